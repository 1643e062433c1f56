/*
 * Shows one fixed page with JavaScript on, a progress bar that follows loading and disappears at
 * 100, and back and forward buttons linked to the WebView's history by Utils.setHistoryButtons. As
 * with the other sections, onCreate registers it as the host's focus-fix listener and onAttach
 * reports its section number from the arguments. It must therefore be made by newInstance inside a
 * MyNavDrawerActivity.
 */
package com.norvivo.sash.loudsound;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the news page in a WebView with a load progress bar and back and forward buttons.
 */
public class NewsFragment extends Fragment implements MyFocusFixListener {

	/**
	 * Always create through this factory, because onAttach reads the section number from the
	 * arguments.
	 */
	public static NewsFragment newInstance(int sectionNumber) {
		NewsFragment fragment = new NewsFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public NewsFragment() {
	}

	private static final String ARG_SECTION_NUMBER = "section_number3";

	/**
	 * Loaded every time onCreateView runs, so a newly created view always starts from this page
	 * with an empty history.
	 */
	private static final String NEWS_URL = "http://amt-russia.ru/";

	private OnFragmentInteractionListener mListener;

	/**
	 * Both fields point into the current layout and are replaced whenever onCreateView runs.
	 */
	private WebView wv = null;
	private ProgressBar progressBar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyNavDrawerActivity) getActivity()).setFocusFixListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_news, container, false);

		progressBar = (ProgressBar) v.findViewById(R.id.newsProgressBar);
		// A max of 100 matches the 0 to 100 scale that onProgressChanged reports.
		progressBar.setMax(100);
		progressBar.setProgress(0);

		wv = (WebView) v.findViewById(R.id.newsWebView);
		wv.getSettings().setJavaScriptEnabled(true);
		// With a plain WebViewClient set, links load inside this WebView rather than being handed
		// to another app.
		wv.setWebViewClient(new WebViewClient());
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar is GONE and takes no space. Any lower value, such as 40 when a
				// later link starts loading, shows it again.
				progressBar.setVisibility(newProgress < 100 ? ProgressBar.VISIBLE : ProgressBar.GONE);
				progressBar.setProgress(newProgress);
			}
		});

		// Buttons are linked before the first load so they already follow the WebView's history
		// for that page.
		Utils.setHistoryButtons(wv, v.findViewById(R.id.newsBackButton), v.findViewById(R.id.newsForwardButton));

		wv.loadUrl(NEWS_URL);

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Either cast throws ClassCastException if the host is the wrong type, which is
			// rethrown with the host's toString. A fragment without arguments fails on
			// getArguments() instead.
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
