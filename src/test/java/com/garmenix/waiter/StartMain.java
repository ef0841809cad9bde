package com.garmenix.waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: launches the app under Robolectric, types -Dcode and -Dhost, taps pair and
 * prints what the screen shows. An example, left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

    @Test
    public void start() throws Exception {
        MainActivity activity = MainActivityTest.pair(System.getProperty("code", ""), System.getProperty("host", ""));
        String url = MainActivityTest.loadedUrl(activity);
        System.out.println(url != null ? "Web view loaded " + url : "Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
