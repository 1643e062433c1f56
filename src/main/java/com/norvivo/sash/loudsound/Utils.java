/*
 * Holds static helpers and constants for the app: string insertion used by TGFragment's input
 * filter, a check of the default locale's language, and wiring of back and forward buttons to a
 * WebView's history. It also holds an argument key, a log tag and a list of cipher suite names.
 */
package com.norvivo.sash.loudsound;

import android.view.View;
import android.webkit.WebView;

import java.util.Locale;

public class Utils {
    /**
     * Argument key that WebViewFragment uses for its URL.
     */
    public static final String DESTINATION_URL = "destination_url";
    public static final String LOG_TAG = "LS Log: ";

    private static final String RU_LOCALE = "ru";

    public static final String[] ENABLED_CIPHERS = new String[] { "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",
            "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
            "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
            "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA",
            "TLS_DHE_RSA_WITH_AES_128_CBC_SHA",
            "TLS_DHE_RSA_WITH_AES_256_CBC_SHA",
            "TLS_DHE_DSS_WITH_AES_128_CBC_SHA",
            "TLS_ECDHE_RSA_WITH_RC4_128_SHA",
            "TLS_ECDHE_ECDSA_WITH_RC4_128_SHA",
            "TLS_RSA_WITH_AES_128_CBC_SHA",
            "TLS_RSA_WITH_AES_256_CBC_SHA",
            "SSL_RSA_WITH_3DES_EDE_CBC_SHA",
            "SSL_RSA_WITH_RC4_128_SHA" };

    /**
     * Returns input with ch placed at index; for example, insert("10", "5", 1) gives "150". Null
     * input or an index past the end gives "".
     */
    public static String insert(String input, String ch, int index) {
            if ( (input == null) || (input.length() < 0) || (index > input.length()) )
                    return "";
            String newString = input.substring(0, index) + ch + input.substring(index, input.length());
            return newString;
    }

    /**
     * True when the default locale's language code ends in "ru"; YTParser uses it to pick the
     * locale for its date format.
     */
    public static boolean isRussian(){
        String currentLanguage = Locale.getDefault().getLanguage();

        return currentLanguage.endsWith(RU_LOCALE);
    }

    /**
     * Makes the two buttons step the web view back and forward through its history.
     */
    public static void setHistoryButtons(final WebView wv, View backButton, View forwardButton) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wv.canGoBack())
                    wv.goBack();
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wv.canGoForward())
                    wv.goForward();
            }
        });
    }
}
