/*
 * Checks movement across the six sections. SCREENS and TITLES are indexed by drawer position, and
 * assertSection compares the shown fragment's class, the action bar title and the drawer's checked
 * row with them. Tests cover the start screen, moving by the drawer, the back path and exit
 * confirmation, and the about dialog. They also cover hiding the keyboard on an outside touch and
 * keeping the section and back path through restart and recreation.
 */
package com.norvivo.sash.loudsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class NavigationTest extends AppTestBase {

    /**
     * The order must match the drawer rows: index 0 is the first list entry and index 5 the last.
     */
    private static final Class[] SCREENS = {TGFragment.class, CalcFragment.class,
            NewsFragment.class, GamesFragment.class, VideoFragment.class, LinksFragment.class};
    private static final int[] TITLES = {R.string.title_section1, R.string.title_section2,
            R.string.title_section3, R.string.title_section4, R.string.title_section5,
            R.string.title_section6};

    private void assertSection(int position) {
        assertEquals(SCREENS[position], shown().getClass());
        assertEquals(activity.getString(TITLES[position]), title());
        // Also checks the drawer mark, so a screen and title that change while the mark stays
        // behind still fail.
        assertEquals(position, ((ListView) activity.findViewById(R.id.navigation_drawer)).getCheckedItemPosition());
    }

    private void backTo(int position) {
        activity.onBackPressed();
        idle();
        assertSection(position);
    }

    @Test
    public void startShowsToneGeneratorAndDrawerOfSixSections() {
        assertSection(0);
        assertEquals(6, ((ListView) activity.findViewById(R.id.navigation_drawer)).getAdapter().getCount());
    }

    @Test
    public void drawerShowsEachSectionWithItsTitle() {
        // 0 comes last, so the start section is reached from another section and not only checked
        // at launch.
        for (int position : new int[] {1, 2, 3, 4, 5, 0}) {
            choose(position);
            assertSection(position);
        }
    }

    @Test
    public void backReturnsToPreviousSectionsThenConfirmsExit() {
        // Reopening a section that back left, twice over, keeps one back step per screen.
        for (int round = 0; round < 2; round++) {
            choose(1);
            backTo(0);
            choose(1);
            // Two sections deep, back must step from 2 to 1 to 0 in that order.
            choose(2);
            backTo(1);
            backTo(0);
        }

        // Back at the first section asks for confirmation instead of leaving.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // The negative button keeps the app open; the positive one below finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutItemOpensAboutDialog() {
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.aboutContent),
                ((TextView) shadowOf(dialog).getView()).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void touchOutsideFocusedFieldHidesKeyboardAndClearsFocus() {
        choose(1);
        EditText u = view(R.id.uEditText);
        focus(u);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the later check proves the touch hid it.
        imm.showSoftInput(u, 0);
        // A visible cursor is taken as the sign that the field is being edited.
        assertTrue(u.isCursorVisible());

        touchOutside();

        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertFalse(u.isCursorVisible());
    }

    @Test
    public void recreateShowsSavedContentFragment() {
        ((TextView) view(R.id.midButton)).performClick();
        // Recreation rebuilds the activity from saved state; the same fragment and the mid
        // preset's level 125 must come back.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals(TGFragment.class, shown().getClass());
        assertEquals("125", ((TextView) view(R.id.soundValue)).getText().toString());

        // Leaving the app and coming back, or turning it, keeps the section shown and its way back.
        choose(1);
        choose(2);
        // A full stop and restart without recreation must leave section 2 showing.
        controller.pause().stop().restart().start().resume();
        idle();
        assertSection(2);
        controller.recreate();
        activity = controller.get();
        idle();
        // After recreation the back path from 2 to 1 to 0 still holds.
        backTo(1);
        backTo(0);
    }
}
