/*
 * Feeds YTParser.parseJsonData small JSON strings and checks that it builds one SingleVideo for
 * each entry under data.items. It also checks that a snippet without a title makes it throw
 * JSONException.
 */
package com.norvivo.sash.loudsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YTParserTest {

    @Test
    public void eachItemGivesOneVideo() throws Exception {
        // Each snippet carries only a title, so the parser needs no other field to build a
        // SingleVideo.
        ArrayList videos = YTParser.parseJsonData("{\"data\":{\"items\":["
                + "{\"snippet\":{\"title\":\"One\"}},{\"snippet\":{\"title\":\"Two\"}}]}}");
        assertEquals(2, videos.size());
        assertTrue(videos.get(0) instanceof SingleVideo);
        assertTrue(videos.get(1) instanceof SingleVideo);
    }

    @Test(expected = JSONException.class)
    public void itemWithoutTitleThrows() throws Exception {
        YTParser.parseJsonData("{\"data\":{\"items\":[{\"snippet\":{\"name\":\"One\"}}]}}");
    }
}
