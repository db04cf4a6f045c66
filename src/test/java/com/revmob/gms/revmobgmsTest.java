/*
 * Tests the revmobgms extension under Robolectric by making its RevMob_ calls and checking the
 * async events it reports through its listener, along with the banner views it adds over the
 * activity's content. setUp builds an activity, an extension bound to a main-looper Handler, and a
 * listener that appends each reported string to events. Each test starts a session, makes a call,
 * then uses eventsAfterIdle to run the queued main-looper work and take only the events since the
 * previous check, so every batch must be checked in call order. lastOverlay and assertPlaced read
 * the newest overlay and a banner's margins and size.
 */
package com.revmob.gms;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Joins the extension to its host as GameMaker's runner does, and records the async events. */
@RunWith(RobolectricTestRunner.class)
public class revmobgmsTest {
    /**
     * Filled by the listener in arrival order and emptied by eventsAfterIdle, so it only ever
     * holds the events of the current step.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private revmobgms extension;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Work posted to this main-looper Handler stays queued until a test idles the looper, so
        // no event arrives before eventsAfterIdle runs.
        extension = new revmobgms(activity, new Handler(Looper.getMainLooper()));
        // The listener is a field set after construction; the assertions below see only what
        // reaches it.
        extension.listener = new RevMobGMSInterface() {
            public void callToGMSSocialAsyncEvent(String jsonResponse, int q) {
                events.add(jsonResponse);
            }
        };
    }

    /** Lets the main looper run, then hands over the events that arrived since the last call. */
    private List<String> eventsAfterIdle() {
        // Tasks posted by callbacks during the run also execute before idle returns, which is why
        // one call can yield two events in a single batch, as with the basic usage fullscreen.
        shadowOf(getMainLooper()).idle();
        // Copying before clearing keeps the returned list intact once events is emptied.
        List<String> arrived = new ArrayList<>(events);
        events.clear();
        return arrived;
    }

    private void startSession() {
        extension.RevMob_Initialize("media-id");
        // Asserting here also drains the session event, so each test's later asserts see only
        // events from their own calls.
        assertEquals(asList("onRevMobSessionStarted"), eventsAfterIdle());
    }

    /** The newest overlay that the extension added over the game view. */
    private RelativeLayout lastOverlay() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Taking the last child relies on each new overlay being appended after the earlier ones;
        // a last child that is not a RelativeLayout fails with ClassCastException.
        return (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    private static void assertPlaced(View banner, int left, int top, int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // Comparing as lists checks all four values in one assert, and a failure prints both sets.
        assertEquals(asList(left, top, width, height),
                asList(params.leftMargin, params.topMargin, params.width, params.height));
    }

    @Test
    public void sessionStartsOnlyWithAMediaId() {
        startSession();
        // An empty media id after a started session still reports that no session started.
        extension.RevMob_Initialize("");
        assertEquals(asList("onRevMobSessionNotStarted"), eventsAfterIdle());
    }

    @Test
    public void basicUsageFullscreenIsShownOnceReceived() {
        startSession();
        extension.RevMob_basicUsageFullscreen();
        assertEquals(asList("onRevMobBasicUsageFullscreenReceived", "onRevMobBasicUsageFullscreenDisplayed"),
                eventsAfterIdle());
    }

    @Test
    public void cachedFullscreenIsShownOnce() {
        startSession();
        extension.RevMob_showLoadedFullscreen();
        // Showing before caching reports NotPreloaded, and the last show below does too, because
        // one show uses up the cached fullscreen.
        assertEquals(asList("onRevMobFullscreenNotPreloaded"), eventsAfterIdle());
        extension.RevMob_cacheFullscreen();
        assertEquals(asList("onRevMobFullscreenReceived"), eventsAfterIdle());
        extension.RevMob_showLoadedFullscreen();
        assertEquals(asList("onRevMobFullscreenDisplayed"), eventsAfterIdle());
        extension.RevMob_showLoadedFullscreen();
        assertEquals(asList("onRevMobFullscreenNotPreloaded"), eventsAfterIdle());
    }

    /**
     * The qualifiers give 360 by 640 dp at xhdpi, density 2, hence the 720 by 1280 pixels used
     * below.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void standardBannerLoadsHiddenAtTheBottomAndShowsHidesAndReleases() {
        startSession();
        extension.RevMob_loadBanner();
        assertEquals(asList("onRevMobBannerReceived"), eventsAfterIdle());
        RelativeLayout overlay = lastOverlay();
        View banner = overlay.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, overlay.getGravity());
        // 720 by 1280 pixels: the shorter side, and 720 * 50 / 320 = 112.5 cut to 112.
        assertPlaced(banner, 0, 0, 720, 112);
        assertEquals(View.GONE, banner.getVisibility());

        extension.RevMob_showBanner();
        assertEquals(asList("onRevMobBannerDisplayed"), eventsAfterIdle());
        assertEquals(View.VISIBLE, banner.getVisibility());
        extension.RevMob_hideBanner();
        // Hiding the standard banner reports nothing, unlike hiding the custom banner, which
        // reports Dismissed.
        assertEquals(emptyList(), eventsAfterIdle());
        assertEquals(View.GONE, banner.getVisibility());
        extension.RevMob_releaseBanner();
        assertEquals(asList("onRevMobBannerDismissed"), eventsAfterIdle());
        // Release empties the overlay but leaves the overlay itself in place.
        assertEquals(0, overlay.getChildCount());

        extension.RevMob_showBanner();
        // With the banner released, showBanner loads a new one and shows it, so Received and
        // Displayed both arrive, and lastOverlay finds the new banner.
        assertEquals(asList("onRevMobBannerReceived", "onRevMobBannerDisplayed"), eventsAfterIdle());
        assertEquals(View.VISIBLE, lastOverlay().getChildAt(0).getVisibility());
    }

    @Test
    public void customBannerIsPlacedShownHiddenMovedAndReleased() {
        startSession();
        // The x of 10.9 lands as leftMargin 10, so fractional coordinates are cut toward zero.
        extension.RevMob_loadCustomBanner(10.9, 20, 300, 50);
        assertEquals(asList("onRevMobCustomBannerReceived"), eventsAfterIdle());
        RelativeLayout overlay = lastOverlay();
        View banner = overlay.getChildAt(0);
        assertPlaced(banner, 10, 20, 300, 50);
        assertEquals(View.GONE, banner.getVisibility());

        extension.RevMob_showCustomBanner(10, 20, 300, 50);
        assertEquals(asList("onRevMobCustomBannerDisplayed"), eventsAfterIdle());
        assertEquals(View.VISIBLE, banner.getVisibility());
        extension.RevMob_hideCustomBanner();
        assertEquals(asList("onRevMobCustomBannerDismissed"), eventsAfterIdle());
        assertEquals(View.GONE, banner.getVisibility());

        // An orientation change moves the same banner view into a new overlay, empties the old one
        // and reports no event.
        extension.RevMob_customBannerOrientationChanged(5, 40, 200, 30);
        assertEquals(emptyList(), eventsAfterIdle());
        RelativeLayout moved = lastOverlay();
        assertNotSame(overlay, moved);
        assertEquals(moved, banner.getParent());
        assertPlaced(banner, 5, 40, 200, 30);
        assertEquals(0, overlay.getChildCount());

        extension.RevMob_releaseCustomBanner();
        assertEquals(asList("onRevMobCustomBannerDismissed"), eventsAfterIdle());
        assertEquals(0, moved.getChildCount());
        // Once released, an orientation change neither reports an event nor fails.
        extension.RevMob_customBannerOrientationChanged(5, 40, 200, 30);
        assertEquals(emptyList(), eventsAfterIdle());
    }

    @Test
    public void nativeLinkOpensTheCachedLinkThenFetchesANewOne() {
        startSession();
        extension.RevMob_cacheNativeLink();
        assertEquals(asList("onRevMobLinkReceived"), eventsAfterIdle());
        extension.RevMob_showNativeLink();
        assertEquals(asList("onRevMobLinkClicked"), eventsAfterIdle());
        // The cached link was used by the first show, so this one fetches a new link and then
        // opens it.
        extension.RevMob_showNativeLink();
        assertEquals(asList("onRevMobLinkReceived", "onRevMobLinkClicked"), eventsAfterIdle());
    }

    @Test
    public void rewardedVideoIsShownOnlyOnceLoaded() {
        startSession();
        extension.RevMob_showRewardedVideo();
        assertEquals(asList("onRevMobRewardedVideoNotPreloaded"), eventsAfterIdle());
        // Only after Loaded does a show play the video; without it the earlier show reported
        // NotPreloaded.
        extension.RevMob_cacheRewardedVideo();
        assertEquals(asList("onRevMobRewardedVideoLoaded"), eventsAfterIdle());
        extension.RevMob_showRewardedVideo();
        // The extension reports the start itself, and the SDK's started callback reports it again.
        assertEquals(asList("onRevMobRewardedVideoStarted", "onRevMobRewardedVideoStarted",
                "onRevMobRewardedVideoCompleted"), eventsAfterIdle());
    }

    @Test
    public void videoIsShownOnlyOnceLoaded() {
        startSession();
        extension.RevMob_showVideo();
        assertEquals(asList("onRevMobVideoNotPreloaded"), eventsAfterIdle());
        extension.RevMob_cacheVideo();
        assertEquals(asList("onRevMobVideoLoaded"), eventsAfterIdle());
        extension.RevMob_showVideo();
        assertEquals(asList("onRevMobVideoStarted"), eventsAfterIdle());
    }

    @Test
    public void withoutASessionAdsAreNotReceived() {
        // With no session, the NotStarted event is discarded by the next call so that the asserts
        // below see only ad events.
        extension.RevMob_Initialize("");
        eventsAfterIdle();
        extension.RevMob_cacheFullscreen();
        assertEquals(asList("onRevMobFullscreenNotReceived"), eventsAfterIdle());
        extension.RevMob_showLoadedFullscreen();
        assertEquals(asList("onRevMobFullscreenNotPreloaded"), eventsAfterIdle());
        extension.RevMob_loadBanner();
        assertEquals(asList("onRevMobBannerNotReceived"), eventsAfterIdle());
        // With no banner loaded, showBanner tries to load one, so it reports NotReceived rather
        // than a not-preloaded event.
        extension.RevMob_showBanner();
        assertEquals(asList("onRevMobBannerNotReceived"), eventsAfterIdle());
    }
}
