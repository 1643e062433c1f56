/*
 * Tests the calculator section reached with choose(1). Typing voltage and current fills resistance
 * and power, and blank or bad input gives zero. The fields accept only some characters. Saved
 * results are listed newest first, skip repeats, survive a restart through a file, restore both
 * fields when tapped and can be cleared.
 */
package com.norvivo.sash.loudsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;

public class CalcTest extends AppTestBase {

    private static final String U12_I5 = "U (12) I (5) => P (60) R (2.40)";
    private static final String U12_I4 = "U (12) I (4) => P (48) R (3)";

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Focuses the field, which clears its first text, and types each key. */
    private void type(int id, String keys) {
        EditText field = view(id);
        focus(field);
        field.getText().clear();
        // Each character is appended separately, so filters and text watchers run once per key, as
        // when typing.
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
        }
    }

    private void assertResults(String r, String p) {
        // R is checked against omValueText and P against vatValueText, the order of the
        // parameters.
        assertEquals(r, text(R.id.omValueText));
        assertEquals(p, text(R.id.vatValueText));
    }

    @Test
    public void ohmsLawGivesResistanceAndPower() {
        choose(1);
        type(R.id.uEditText, "12");
        type(R.id.iEditText, "5");
        // 12 / 5 = 2.4 is shown with two decimals, while the whole number 60 has none.
        assertResults("2.40", "60");
        type(R.id.iEditText, "4");
        assertResults("3", "48");
        type(R.id.iEditText, "1.5");
        // 12 / 1.5 = 8 and 12 times 1.5 = 18, so a decimal current can give whole results, shown
        // without decimals.
        assertResults("8", "18");
    }

    @Test
    public void blankZeroOrBadInputGivesZeroAndFieldsTakeOnlyDigitsAndPoint() {
        choose(1);
        type(R.id.uEditText, "12");
        type(R.id.iEditText, "5");
        type(R.id.iEditText, "");
        // An empty, zero or lone-point current shows 0.00 for both, so I = 0 never shows a
        // quotient.
        assertResults("0.00", "0.00");
        type(R.id.iEditText, "0");
        assertResults("0.00", "0.00");
        type(R.id.iEditText, ".");
        assertResults("0.00", "0.00");

        // Letters, spaces and the minus sign are dropped as typed, leaving only "2".
        type(R.id.iEditText, "a2 -");
        assertEquals("2", text(R.id.iEditText));
        ((EditText) view(R.id.iEditText)).append("34");
        // After "2" the digits "34" are rejected as well, so the filter limits more than the set
        // of characters.
        assertEquals("2", text(R.id.iEditText));
    }

    @Test
    public void historySavesNewestFirstSkipsRepeatsRestoresAndClears() throws Exception {
        choose(1);
        type(R.id.uEditText, "12");
        type(R.id.iEditText, "5");
        view(R.id.saveButton).performClick();
        // The second save has the same inputs and adds nothing, so slot two stays empty.
        view(R.id.saveButton).performClick();
        assertEquals(U12_I5, text(R.id.saved1Button));
        assertEquals("", text(R.id.saved2Button));
        // Saving writes results_store.obj to the app's files directory.
        assertTrue(new File(activity.getFilesDir(), "results_store.obj").exists());

        type(R.id.iEditText, "4");
        view(R.id.saveButton).performClick();
        assertEquals(U12_I4, text(R.id.saved1Button));
        assertEquals(U12_I5, text(R.id.saved2Button));

        // A restart reads the history back from its file, and keeps it when a result is added
        // before the file is read.
        activity.finish();
        startApp();
        // The new entry goes first and the two read from the file follow in their saved order.
        ResultsStore.getInstance().addNewResult(activity, new SingleResult("2", "6", "U (6) I (2)"));
        choose(1);
        assertEquals("U (6) I (2)", text(R.id.saved1Button));
        assertEquals(U12_I4, text(R.id.saved2Button));
        assertEquals(U12_I5, text(R.id.saved3Button));

        // Tapping the oldest entry fills both fields and recomputes, giving the 12 and 5 results
        // again.
        view(R.id.saved3Button).performClick();
        assertEquals("12", text(R.id.uEditText));
        assertEquals("5", text(R.id.iEditText));
        assertResults("2.40", "60");

        view(R.id.clearButton).performClick();
        assertEquals("", text(R.id.saved1Button));
        assertEquals("", text(R.id.saved2Button));
        // After clearing, a fresh start still shows no history, so the stored file holds the
        // cleared state.
        startApp();
        choose(1);
        assertEquals("", text(R.id.saved1Button));
    }
}
