/*
 * Drives the app's web screens under Robolectric and checks which addresses their web views load.
 * Each test first calls the inherited choose with a number, then works on views. assertOpens taps
 * each view in turn, expects a WebViewFragment showing the matching address, and closes it back to
 * the given screen. assertStepsBackAndForward fills a web view's history by hand so its back and
 * forward buttons have entries to move between.
 */
package com.norvivo.sash.loudsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebPagesTest extends AppTestBase {

    /**
     * Only ever pushed into history as the second entry; no test loads it.
     */
    private static final String NEXT_PAGE = "http://amt-russia.ru/next";

    /**
     * Reads the shadow's record of the last loadUrl call, so the address is known even though no
     * page is fetched.
     */
    private String loadedUrl(int webViewId) {
        return shadowOf((WebView) view(webViewId)).getLastLoadedUrl();
    }

    /**
     * Follows a link, then steps back to the first page and forward again. The host loads no
     * pages, so the two visits are entered in its history as a page engine would.
     */
    private void assertStepsBackAndForward(int webViewId, int backId, int forwardId) {
        WebView wv = view(webViewId);
        String first = wv.getUrl();
        // Both entries are needed: back must move from NEXT_PAGE to the first address and forward
        // must return to NEXT_PAGE, and getUrl is checked after each click.
        shadowOf(wv).pushEntryToHistory(first);
        shadowOf(wv).pushEntryToHistory(NEXT_PAGE);
        view(backId).performClick();
        assertEquals(first, wv.getUrl());
        view(forwardId).performClick();
        assertEquals(NEXT_PAGE, wv.getUrl());
    }

    /** Taps each view and checks that the web view opens its address and closes to the screen. */
    private void assertOpens(int[] ids, String[] urls, Class screen) {
        // ids and urls are paired by index; if urls is shorter than ids, urls[i] throws
        // ArrayIndexOutOfBoundsException partway through the loop.
        for (int i = 0; i < ids.length; i++) {
            view(ids[i]).performClick();
            idle();
            assertEquals(WebViewFragment.class, shown().getClass());
            assertEquals(urls[i], loadedUrl(R.id.newsWebView));
            // Each page is closed before the next tap, so every id is clicked from the starting
            // screen and not from inside the web view.
            view(R.id.closeWebButton).performClick();
            idle();
            assertEquals(screen, shown().getClass());
        }
    }

    @Test
    public void competitionButtonsOpenTheirPagesAndCloseReturns() {
        choose(3);
        assertOpens(new int[] {R.id.amt_s_button, R.id.amt_r_button, R.id.amt_rules_button,
                        R.id.p_s_button, R.id.p_r_button, R.id.p_rules_button,
                        R.id.e_s_button, R.id.e_r_button, R.id.e_rules_button,
                        R.id.d_s_button, R.id.d_r_button, R.id.d_rules_button},
                new String[] {"http://amt-russia.ru/Steps", "http://amt-russia.ru/Rezultaty",
                        "http://amt-russia.ru/rules", "http://xn--80aa3awg.xn--p1ai/?page_id=819",
                        "http://xn--80aa3awg.xn--p1ai/?page_id=1245",
                        "http://xn--80aa3awg.xn--p1ai/?page_id=2392",
                        "http://emma-russia.ru/sorevnovaniya", "http://emma-russia.ru/results/",
                        "http://emma-russia.ru/rules", "http://dbbattle.com/?s=calendar",
                        "http://dbbattle.com/?s=results", "http://dbbattle.com/?s=rules"},
                GamesFragment.class);
    }

    @Test
    public void webViewShowsProgressAndStepsThroughHistory() {
        choose(3);
        view(R.id.amt_s_button).performClick();
        idle();
        WebView wv = view(R.id.newsWebView);
        ShadowWebView shadow = shadowOf(wv);
        // The chrome client's progress callback is called directly, once below 100 and once at
        // 100, to check the bar is visible while loading and gone when done.
        shadow.getWebChromeClient().onProgressChanged(wv, 40);
        assertEquals(View.VISIBLE, view(R.id.newsProgressBar).getVisibility());
        shadow.getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.GONE, view(R.id.newsProgressBar).getVisibility());
        // This screen has its own back and forward ids, separate from the news and video screens'
        // buttons.
        assertStepsBackAndForward(R.id.newsWebView, R.id.webBackButton, R.id.webForwardButton);
    }

    @Test
    public void newsPageLoadsAndStepsThroughHistory() {
        choose(2);
        assertEquals("http://amt-russia.ru/", loadedUrl(R.id.newsWebView));
        // Besides the start address, the news web view must have JavaScript turned on.
        assertTrue(((WebView) view(R.id.newsWebView)).getSettings().getJavaScriptEnabled());
        assertStepsBackAndForward(R.id.newsWebView, R.id.newsBackButton, R.id.newsForwardButton);
    }

    @Test
    public void videoPageLoadsAndStepsThroughHistory() {
        choose(4);
        assertEquals("https://www.youtube.com/", loadedUrl(R.id.ytWebView));
        assertStepsBackAndForward(R.id.ytWebView, R.id.videoBackButton, R.id.videoForwardButton);
    }

    @Test
    public void linkRowsOpenTheirPages() {
        choose(5);
        assertOpens(new int[] {R.id.shop_row, R.id.shop_vk_row, R.id.forum_row,
                        R.id.instagram_row, R.id.twitter_row, R.id.music_row, R.id.anti_music_row},
                new String[] {"http://dbbattle.com/", "https://vk.com/", "http://emma-russia.ru/",
                        "https://www.instagram.com/", "https://twitter.com/",
                        "https://www.youtube.com/", "http://xn--80aa3awg.xn--p1ai/"},
                LinksFragment.class);
    }
}
