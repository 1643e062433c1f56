/*
 * Parses a JSON string shaped as data.items[] into a list with one SingleVideo per item, logging
 * each item's snippet.title. Before parsing, it rebuilds the shared output date format with a
 * Russian locale when Utils.isRussian is true and the default locale otherwise. A missing key
 * makes the JSON call throw, and that exception reaches the caller.
 */
package com.norvivo.sash.loudsound;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class YTParser {

    private static SimpleDateFormat FORMATTER_FROM = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
    private static SimpleDateFormat FORMATTER_TO;

    public static ArrayList<SingleVideo> parseJsonData( String data ) throws Exception {

        ArrayList<SingleVideo> result = new ArrayList<SingleVideo>();
        JSONObject json = new JSONObject(data);

        if (Utils.isRussian()) {
            Locale RU_LOCALE = new Locale("ru", "RU");
            FORMATTER_TO = new SimpleDateFormat("dd MMM yyyy HH:mm", RU_LOCALE);
        } else {
            FORMATTER_TO = new SimpleDateFormat("dd MMM yyyy HH:mm");
        }

        JSONArray jsonArray = json.getJSONObject("data").getJSONArray("items");
        JSONObject jsonObject;

        // An empty items array gives an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);

            SingleVideo sv = new SingleVideo();

            // getString throws if an item has no snippet or no title, which ends the whole parse.
            String title = jsonObject.getJSONObject("snippet").getString("title");
            Log.d(Utils.LOG_TAG, "TITLE: " + title);

            result.add(sv);
        }

        return result;
    }
}
