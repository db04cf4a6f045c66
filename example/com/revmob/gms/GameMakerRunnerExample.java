package com.revmob.gms;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays GameMaker's Android runner: it creates the extension with its Activity and a UI-thread
 * Handler, prints each async event, and makes the calls a game would. It is an example, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMakerRunnerExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The handler runs on the main looper, so whatever the extension posts runs only when that
        // looper is idled.
        revmobgms extension = new revmobgms(activity, new Handler(Looper.getMainLooper()));
        extension.listener = new RevMobGMSInterface() {
            public void callToGMSSocialAsyncEvent(String jsonResponse, int q) {
                System.out.println("async event " + jsonResponse + " " + q);
            }
        };

        extension.RevMob_Initialize("example-media-id");
        // Runs the callbacks posted to the main looper, so each call's events print before the
        // next call is made.
        shadowOf(getMainLooper()).idle();
        // No banner was loaded first. As the tests show, showing one loads it and reports it
        // received before displayed.
        extension.RevMob_showBanner();
        shadowOf(getMainLooper()).idle();
        extension.RevMob_cacheFullscreen();
        shadowOf(getMainLooper()).idle();
        extension.RevMob_showLoadedFullscreen();
        shadowOf(getMainLooper()).idle();
        extension.RevMob_cacheRewardedVideo();
        shadowOf(getMainLooper()).idle();
        extension.RevMob_showRewardedVideo();
        shadowOf(getMainLooper()).idle();
    }
}
