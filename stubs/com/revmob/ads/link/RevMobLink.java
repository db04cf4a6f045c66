// Stand-in for the RevMob ad SDK: serves no real ads; it only lets the extension's code run.
package com.revmob.ads.link;

import android.os.Handler;
import android.os.Looper;

import com.revmob.RevMobAdsListener;

/** A native link that has been asked for. */
public class RevMobLink {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RevMobAdsListener listener;

    public RevMobLink(RevMobAdsListener listener) {
        this.listener = listener;
    }

    /** Follows the link, which counts as a click. */
    public void open() {
        handler.post(new Runnable() {
            public void run() {
                listener.onRevMobAdClicked();
            }
        });
    }
}
