/*
 * Smoke run that builds MyNavDrawerActivity through its launch lifecycle and prints the action bar
 * title and the class of the fragment in R.id.container. It asserts nothing, so it fails only if
 * startup throws or no fragment is shown.
 */
package com.norvivo.sash.loudsound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, which stands in for Android here:
 * mvn -B test -Dtest=LoudSoundStart
 */
@RunWith(RobolectricTestRunner.class)
public class LoudSoundStart {

    @Test
    public void start() {
        MyNavDrawerActivity activity = Robolectric.buildActivity(MyNavDrawerActivity.class)
                .create().start().resume().visible().get();
        System.out.println("Title: " + activity.getActionBar().getTitle());
        System.out.println("Screen: " + activity.getFragmentManager()
                .findFragmentById(R.id.container).getClass().getSimpleName());
    }
}
