// Stand-in for the RevMob ad SDK: serves no real ads; it only lets the extension's code run.
package com.revmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.revmob.ads.link.RevMobLink;

/**
 * A session, started with a media id. Ads asked for in a started session arrive; without one they
 * are not received. Every callback is posted to the main looper.
 */
public class RevMob {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean sessionStarted;

    private RevMob(boolean sessionStarted) {
        this.sessionStarted = sessionStarted;
    }

    /** A non-empty media id starts the session; an empty one does not. */
    public static RevMob startWithListenerForWrapper(Activity activity, String mediaId, final RevMobAdsListener listener) {
        final RevMob revmob = new RevMob(mediaId != null && mediaId.length() > 0);
        revmob.handler.post(new Runnable() {
            public void run() {
                if (revmob.sessionStarted) {
                    listener.onRevMobSessionStarted();
                } else {
                    listener.onRevMobSessionNotStarted("No media id was given");
                }
            }
        });
        return revmob;
    }

    public RevMobFullscreen createFullscreen(Activity activity, String placementId, final RevMobAdsListener listener) {
        load(listener, new Runnable() {
            public void run() {
                listener.onRevMobAdReceived();
            }
        });
        return new RevMobFullscreen(listener);
    }

    /** Creates a fullscreen and shows it once it has arrived. */
    public void showFullscreen(Activity activity, String placementId, final RevMobAdsListener listener) {
        final RevMobFullscreen fullscreen = new RevMobFullscreen(listener);
        load(listener, new Runnable() {
            public void run() {
                listener.onRevMobAdReceived();
                fullscreen.show();
            }
        });
    }

    public RevMobFullscreen createVideo(Activity activity, String placementId, final RevMobAdsListener listener) {
        load(listener, new Runnable() {
            public void run() {
                listener.onRevMobVideoLoaded();
            }
        });
        return new RevMobFullscreen(listener);
    }

    public RevMobFullscreen createRewardedVideo(Activity activity, String placementId, final RevMobAdsListener listener) {
        load(listener, new Runnable() {
            public void run() {
                listener.onRevMobRewardedVideoLoaded();
            }
        });
        return new RevMobFullscreen(listener);
    }

    public RevMobBanner createBanner(Activity activity, String placementId, RevMobAdsListener listener) {
        return new RevMobBanner(activity, listener, sessionStarted);
    }

    public RevMobLink createLink(Activity activity, String placementId, final RevMobAdsListener listener) {
        load(listener, new Runnable() {
            public void run() {
                listener.onRevMobAdReceived();
            }
        });
        return new RevMobLink(listener);
    }

    /** Creates a link and opens it once it has arrived. */
    public void openLink(Activity activity, String placementId, final RevMobAdsListener listener) {
        final RevMobLink link = new RevMobLink(listener);
        load(listener, new Runnable() {
            public void run() {
                listener.onRevMobAdReceived();
                link.open();
            }
        });
    }

    /** Runs arrived in a started session; otherwise the ad is not received. */
    private void load(final RevMobAdsListener listener, final Runnable arrived) {
        handler.post(new Runnable() {
            public void run() {
                if (sessionStarted) {
                    arrived.run();
                } else {
                    listener.onRevMobAdNotReceived("No session was started");
                }
            }
        });
    }
}
