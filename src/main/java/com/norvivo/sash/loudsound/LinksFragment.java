/*
 * Builds the links screen: each row of the inflated layout gets a click listener that passes that
 * row's fixed address to the host activity, which opens it in its web view. On create the fragment
 * registers as the host's focus-fix listener. On attach it reports the section number from its
 * arguments to the host. The host must be a MyNavDrawerActivity that also implements the nested
 * listener interface, or attach throws.
 */
package com.norvivo.sash.loudsound;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Table of link rows. Every row hands its address to the host activity to show in its web view.
 */
public class LinksFragment extends Fragment implements MyFocusFixListener {

	/**
	 * Always create through this factory, because onAttach reads the section number from the
	 * arguments.
	 */
	public static LinksFragment newInstance(int sectionNumber) {
		LinksFragment fragment = new LinksFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public LinksFragment() {
	}

	/**
	 * newInstance writes this key and onAttach reads it. A fragment built without arguments has a
	 * null bundle there.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number6";

	/**
	 * Fixed row addresses, bound in onCreateView and passed to the host unchanged when a row is
	 * tapped.
	 */
	private static final String SHOP_URL = "http://dbbattle.com/";
	private static final String SHOP_VK_URL = "https://vk.com/";
	private static final String FORUM_URL = "http://emma-russia.ru/";
	private static final String INSTAGRAM_URL = "https://www.instagram.com/";
	private static final String TWITTER_URL = "https://twitter.com/";
	private static final String MUSIC_URL = "https://www.youtube.com/";
	private static final String ANTI_MUSIC_URL = "http://xn--80aa3awg.xn--p1ai/";

	/**
	 * The host cast to the nested listener type, set in onAttach and cleared in onDetach so no
	 * reference to a detached activity is kept.
	 */
	private OnFragmentInteractionListener mListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// onAttach always runs before onCreate, so getActivity() is already set when the next call
		// registers this screen for focus fixes.
		super.onCreate(savedInstanceState);
		((MyNavDrawerActivity) getActivity()).setFocusFixListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to container itself.
		View v = inflater.inflate(R.layout.fragment_links, container, false);

		// Each call binds one row id of fragment_links to one address. A row id missing from the
		// layout makes findViewById return null and setRowURL throw.
		setRowURL(v, R.id.shop_row, SHOP_URL);
		setRowURL(v, R.id.shop_vk_row, SHOP_VK_URL);
		setRowURL(v, R.id.forum_row, FORUM_URL);
		setRowURL(v, R.id.instagram_row, INSTAGRAM_URL);
		setRowURL(v, R.id.twitter_row, TWITTER_URL);
		setRowURL(v, R.id.music_row, MUSIC_URL);
		setRowURL(v, R.id.anti_music_row, ANTI_MUSIC_URL);

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Both casts throw ClassCastException when the host is the wrong type, and the catch
			// rethrows it with the host's toString in the message.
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
	 * This screen binds no input fields, so nothing needs to lose focus.
	 */
	@Override
	public void forseLostFocus() {
	}

	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

	/**
	 * url is captured by the listener, but getActivity() is read at tap time, so the address goes
	 * to whichever activity holds the fragment then.
	 */
	private void setRowURL(View v, int rowId, final String url) {
		v.findViewById(rowId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyNavDrawerActivity) getActivity()).showWebFragmentForURL(url);
			}
		});
	}
}
