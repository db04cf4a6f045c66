// Stand-in for the RevMob ad SDK: serves no real ads; it only lets the extension's code run.
package com.revmob.ads.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.revmob.RevMobAdsListener;

/** A fullscreen, video or rewarded video ad that has been asked for. */
public class RevMobFullscreen {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RevMobAdsListener listener;

    public RevMobFullscreen(RevMobAdsListener listener) {
        this.listener = listener;
    }

    public void show() {
        handler.post(new Runnable() {
            public void run() {
                listener.onRevMobAdDisplayed();
            }
        });
    }

    public void showVideo() {
        handler.post(new Runnable() {
            public void run() {
                listener.onRevMobVideoStarted();
            }
        });
    }

    /** The video is watched to its end, so the reward is earned. */
    public void showRewardedVideo() {
        handler.post(new Runnable() {
            public void run() {
                listener.onRevMobRewardedVideoStarted();
                listener.onRevMobRewardedVideoCompleted();
            }
        });
    }
}
