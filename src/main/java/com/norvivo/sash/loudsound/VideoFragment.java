/*
 * Shows one fixed page with JavaScript on and back and forward buttons linked to the WebView's
 * history by Utils.setHistoryButtons. Like the other sections, onCreate registers it as the host's
 * focus-fix listener and onAttach reports its section number from the arguments. That means it
 * must be made by newInstance and hosted by a MyNavDrawerActivity that implements the nested
 * listener. There is no progress display.
 */
package com.norvivo.sash.loudsound;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the video page in a WebView with back and forward buttons.
 */
public class VideoFragment extends Fragment implements MyFocusFixListener {

	/**
	 * Always create through this factory, because onAttach reads the section number from the
	 * arguments.
	 */
	public static VideoFragment newInstance(int sectionNumber) {
		VideoFragment fragment = new VideoFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public VideoFragment() {
	}

	/**
	 * Written in newInstance and read in onAttach; both must use this same key.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number5";

	/**
	 * Loaded again each time onCreateView runs, so a new view starts at this page with no history.
	 */
	private static final String VIDEO_URL = "https://www.youtube.com/";

	private OnFragmentInteractionListener mListener;

	/**
	 * Replaced by the WebView of each newly created view.
	 */
	private WebView wv = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyNavDrawerActivity) getActivity()).setFocusFixListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_video, container, false);

		wv = (WebView) v.findViewById(R.id.ytWebView);
		wv.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView.
		wv.setWebViewClient(new WebViewClient());

		Utils.setHistoryButtons(wv, v.findViewById(R.id.videoBackButton), v.findViewById(R.id.videoForwardButton));

		wv.loadUrl(VIDEO_URL);

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host of the wrong type makes either cast throw, and the catch rethrows with the
			// host's toString.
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
}
