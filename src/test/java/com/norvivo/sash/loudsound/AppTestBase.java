/*
 * Base for the Robolectric tests. Before each test it clears the ResultsStore singleton by
 * reflection and builds MyNavDrawerActivity with setup(), keeping the controller so subclasses can
 * recreate or cycle it. Helpers act as a user would: choose opens the drawer and taps a row, idle
 * advances the main looper while drawing frames, and focus and touchOutside simulate taps. shown,
 * view and title read the fragment in R.id.container, its views and the action bar title.
 */
package com.norvivo.sash.loudsound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MyNavDrawerActivity as the launcher would and drives it as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MyNavDrawerActivity> controller;
    protected MyNavDrawerActivity activity;

    @Before
    public void startApp() throws Exception {
        // A new process starts with no results loaded.
        Field store = ResultsStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        // A null target sets the static field, so each test starts with no store object left over
        // from an earlier test in the same JVM.
        store.set(null, null);
        // setup() runs create, start, postCreate, resume and visible, so the first section is
        // already showing when a test begins.
        controller = Robolectric.buildActivity(MyNavDrawerActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Runs two seconds of frames. The host draws no window, so each frame draws the screen into a
     * bitmap, which runs the drawer's slide as a real frame does.
     */
    protected void idle() {
        View decor = activity.getWindow().getDecorView();
        // Sized from the decor view, which must already be laid out, because createBitmap rejects
        // a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888));
        // 120 frames of 16 ms each advance the clock 1920 ms, about two seconds.
        for (int frame = 0; frame < 120; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Opens the drawer, taps the row at position and lets the drawer close. */
    protected void choose(int position) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(activity.findViewById(R.id.navigation_drawer));
        idle();
        ListView list = (ListView) activity.findViewById(R.id.navigation_drawer);
        // getChildAt counts visible children, which matches the adapter position only while all
        // six rows are on screen from the top.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    protected Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    protected String title() {
        return String.valueOf(activity.getActionBar().getTitle());
    }

    protected <T extends View> T view(int id) {
        // T comes from the caller's assignment, so a view of another type throws
        // ClassCastException there.
        return (T) shown().getView().findViewById(id);
    }

    /** Taps the field; the host's own focus record is told of it, as a real window is. */
    protected void focus(View field) {
        field.requestFocus();
        field.performClick();
        shadowOf(activity).setCurrentFocus(field);
    }

    /** A tap that goes down and up in the middle of the screen's bottom row of pixels. */
    protected void touchOutside() {
        View decor = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one time and point, x = width / 2 and y = height - 1, for example
            // (540, 1919) on a 1080 by 1920 screen.
            MotionEvent event = MotionEvent.obtain(now, now, action,
                    decor.getWidth() / 2f, decor.getHeight() - 1, 0);
            activity.dispatchTouchEvent(event);
            // obtain takes events from a shared pool, so each is returned after dispatch.
            event.recycle();
        }
        idle();
    }
}
