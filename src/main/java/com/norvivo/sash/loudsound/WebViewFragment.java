/*
 * Shows a web page inside the navigation drawer host. newInstance stores the URL in the arguments,
 * and onCreate reads it back before onCreateView builds the view, wires the close, back and
 * forward buttons, and loads the page. Load progress flows from the chrome client into setValue,
 * which shows the progress bar while loading and hides it at 100. Close asks the host activity to
 * remove this fragment.
 */
package com.norvivo.sash.loudsound;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

public class WebViewFragment extends Fragment implements MyFocusFixListener {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number_web";
    /**
     * Uses the same key as Utils.DESTINATION_URL.
     */
    private static final String ARG_DESTINATION_URL = Utils.DESTINATION_URL;

    private String destination_url = null;

    private OnFragmentInteractionListener mListener;

    private WebView wv = null;
    private ProgressBar progressBar = null;
    private Button closeButton = null;
    private Button forwardButton = null;
    private Button backButton = null;

    /**
     * Returns a new instance of this fragment for the given destination URL.
     */
    public static WebViewFragment newInstance(String destination_url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DESTINATION_URL, destination_url);
        fragment.setArguments(args);
        return fragment;
    }

    public WebViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            destination_url = getArguments().getString(ARG_DESTINATION_URL);
            Log.d(Utils.LOG_TAG, "Passed url: " + destination_url);
        }

        ((MyNavDrawerActivity) getActivity()).setFocusFixListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web_view, container, false);

        progressBar = (ProgressBar) v.findViewById(R.id.newsProgressBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        closeButton = (Button) v.findViewById(R.id.closeWebButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMe();
            }
        });

        backButton = (Button) v.findViewById(R.id.webBackButton);
        forwardButton = (Button) v.findViewById(R.id.webForwardButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goForward();
            }
        });

        wv = (WebView) v.findViewById(R.id.newsWebView);

        // With overview mode and a wide viewport, the page lays out at its own width and starts
        // zoomed out to fit the screen.
        wv.setInitialScale(1);
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setUseWideViewPort(true);
        wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wv.setScrollbarFadingEnabled(false);

        // Nothing is read from the cache, so every load goes to the network.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Hardware layer on KitKat and newer, software layer on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Returning false keeps every link inside this WebView rather than passing it to another
        // app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        wv.setWebChromeClient(new SwAWebClient());

        // A missing URL is only logged, and the view stays blank.
        if (destination_url != null)
            wv.loadUrl(destination_url);
        else
            Log.d(Utils.LOG_TAG, "Can not load URL in webViewFragment as destination_url is NULL");

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // newInstance stores only the URL, so getInt finds no section number and returns its
        // default of 0.
        try {
            mListener = (OnFragmentInteractionListener) activity;
            ((MyNavDrawerActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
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
     * This fragment has no editable field, so the focus callback does nothing.
     */
    @Override
    public void forseLostFocus() {
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * Forwards each load progress value to setValue.
     */
    private class SwAWebClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            setValue(newProgress);
        }
    }

    /**
     * For example, a new load that reports 30 while the bar is hidden shows the bar at 30, and a
     * later report of 100 hides it again.
     */
    public void setValue(int progress) {
        if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
        }

        progressBar.setProgress(progress);

        if (progress == 100) {
            progressBar.setVisibility(ProgressBar.GONE);
        }
    }

    /**
     * Requires the host to be a MyNavDrawerActivity, which removes the fragment.
     */
    private void closeMe() {
        MyNavDrawerActivity activity = (MyNavDrawerActivity) getActivity();
        activity.closeWebFragment();
    }

    /**
     * Steps back only when history exists, so a tap on the first page does nothing.
     */
    private void goBack(){
        if (wv.canGoBack() )
            wv.goBack();
    }

    private void goForward(){
        if (wv.canGoForward() )
            wv.goForward();
    }
}
