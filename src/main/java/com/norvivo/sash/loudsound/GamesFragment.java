/*
 * Shows twelve buttons in four groups of three, each opening one fixed web address by passing it
 * to the host's showWebFragmentForURL. The addresses are constants grouped the same way, and
 * onCreateView wires each button to its constant with its own click listener. In onCreate the
 * fragment registers with the host as a focus-fix listener, and in onAttach it reports its section
 * number. It has no input fields, so its forseLostFocus does nothing.
 */
package com.norvivo.sash.loudsound;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class GamesFragment extends Fragment implements MyFocusFixListener {

	/**
	 * Use this factory so onAttach can read the section number argument.
	 */
	public static GamesFragment newInstance(int sectionNumber) {
		GamesFragment fragment = new GamesFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public GamesFragment() {
	}

	/**
	 * Argument key read back in onAttach to report which section this fragment is.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number4";

	// URL фестивалей

	// Амтовские чемпионаты
	private static final String AMT_CAL = "http://amt-russia.ru/Steps";
	/**
	 * Each constant group holds three addresses, one for each button of a group in onCreateView.
	 */
	private static final String AMT_RES = "http://amt-russia.ru/Rezultaty";
	private static final String AMT_PRA = "http://amt-russia.ru/rules";

	// Rascal
	private static final String RASCA_CAL = "http://xn--80aa3awg.xn--p1ai/?page_id=819";
	private static final String RASCA_RES = "http://xn--80aa3awg.xn--p1ai/?page_id=1245";
	private static final String RASCA_PRA = "http://xn--80aa3awg.xn--p1ai/?page_id=2392";

    private static final String EMMA_CAL = "http://emma-russia.ru/sorevnovaniya";
    private static final String EMMA_RES = "http://emma-russia.ru/results/";
    private static final String EMMA_PRA = "http://emma-russia.ru/rules";

	// * DBBattle
	private static final String DBB_CAL = "http://dbbattle.com/?s=calendar";
	private static final String DBB_RES = "http://dbbattle.com/?s=results";
	private static final String DBB_PRA = "http://dbbattle.com/?s=rules";

	private OnFragmentInteractionListener mListener;

	// амтовские чемпионаты
	private Button aSB = null;
	/**
	 * These fields stay null until onCreateView finds them in the layout.
	 */
	private Button aRB = null;
	private Button aRulesB = null;

	// эмма фест
	private Button eSB = null;
	private Button eRB = null;
	private Button eRulesB = null;

	// Rascal
	private Button pSB = null;
	private Button pRB = null;
	private Button pRulesB = null;

	// дабл би баттл
	private Button dSB = null;
	private Button dRB = null;
	private Button dRulesB = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The registration below casts the host to MyNavDrawerActivity, so another host type
		// throws ClassCastException.
		if (getArguments() != null) {
		}
		((MyNavDrawerActivity) getActivity()).setFocusFixListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_games, container, false);

		// Each id must exist in fragment_games, since findViewById returns null otherwise and the
		// setOnClickListener calls below would throw NullPointerException.
		aSB = (Button) v.findViewById(R.id.amt_s_button);
		aRB = (Button) v.findViewById(R.id.amt_r_button);
		aRulesB = (Button) v.findViewById(R.id.amt_rules_button);

		pSB = (Button) v.findViewById(R.id.p_s_button);
		pRB = (Button) v.findViewById(R.id.p_r_button);
		pRulesB = (Button) v.findViewById(R.id.p_rules_button);

		eSB = (Button) v.findViewById(R.id.e_s_button);
		eRB = (Button) v.findViewById(R.id.e_r_button);
		eRulesB = (Button) v.findViewById(R.id.e_rules_button);

		dSB = (Button) v.findViewById(R.id.d_s_button);
		dRB = (Button) v.findViewById(R.id.d_r_button);
		dRulesB = (Button) v.findViewById(R.id.d_rules_button);

		// *** Amt Battle Championats (http://amt-russia.ru/)
		aSB.setOnClickListener(new View.OnClickListener() {
			// Each listener passes its own constant, so clicking does no lookup.
			@Override
			public void onClick(View v) {
				showURL(AMT_CAL);
			}
		});

		aRB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showURL(AMT_RES);
			}
		});

		aRulesB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showURL(AMT_PRA);
			}
		});
		// *** Amt Battle Championats (http://amt-russia.ru/)

		// *** Rascal Battle
		pSB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showURL(RASCA_CAL);
			}
		});

		pRB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showURL(RASCA_RES);
			}
		});

		pRulesB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                showURL(RASCA_PRA);
			}
		});
		// *** Rascal Battle

        // *** Emma Russia (http://emma-russia.ru/)
        eSB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showURL(EMMA_CAL);
            }
        });

        eRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showURL(EMMA_RES);
            }
        });

        eRulesB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showURL(EMMA_PRA);
            }
        });
        // *** Emma Russia (http://emma-russia.ru/)

		// *** DBBattle (http://dbbattle.com/)
		dSB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showURL(DBB_CAL);
			}
		});

		dRB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showURL(DBB_RES);
			}
		});

		dRulesB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                showURL(DBB_PRA);
			}
		});
		// *** DBBattle (http://dbbattle.com/)

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any ClassCastException from either cast is rethrown with the listener message.
		try {
			mListener = (OnFragmentInteractionListener) activity;
			((MyNavDrawerActivity) activity)
					.onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * Nothing here takes text input, so there is no focus to give up; the method exists to satisfy
	 * MyFocusFixListener.
	 */
	@Override
	public void forseLostFocus() {

	}

	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

    /**
     * The host is cast to MyNavDrawerActivity on every click; this is reached only from the button
     * listeners.
     */
    private void showURL(String url) {
        MyNavDrawerActivity activity = (MyNavDrawerActivity)getActivity();
        activity.showWebFragmentForURL(url);
    }
}
