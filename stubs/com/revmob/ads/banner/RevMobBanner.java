// Stand-in for the RevMob ad SDK: serves no real ads; it only lets the extension's code run.
package com.revmob.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.revmob.RevMobAdsListener;

/**
 * A banner ad. No ad image is served, so it is drawn as a solid blue placeholder. It stays hidden
 * until it is shown, or until it arrives with auto-show on.
 */
public class RevMobBanner extends View {
    public static final int DEFAULT_WIDTH_IN_DIP = 320;
    public static final int DEFAULT_HEIGHT_IN_DIP = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RevMobAdsListener listener;
    private boolean autoShow, released;

    public RevMobBanner(Activity activity, final RevMobAdsListener listener, final boolean sessionStarted) {
        super(activity);
        this.listener = listener;
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                report(new Runnable() {
                    public void run() {
                        listener.onRevMobAdClicked();
                    }
                });
            }
        });
        report(new Runnable() {
            public void run() {
                if (!sessionStarted) {
                    listener.onRevMobAdNotReceived("No session was started");
                    return;
                }
                listener.onRevMobAdReceived();
                if (autoShow) {
                    show();
                }
            }
        });
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /** Gives the banner the default 320 by 50 dip, in pixels, as its minimum size. */
    public void determineDefaultDimensions() {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(DEFAULT_WIDTH_IN_DIP * density));
        setMinimumHeight(Math.round(DEFAULT_HEIGHT_IN_DIP * density));
    }

    public void show() {
        setVisibility(VISIBLE);
        report(new Runnable() {
            public void run() {
                listener.onRevMobAdDisplayed();
            }
        });
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** After release the banner makes no more callbacks. */
    public void release() {
        released = true;
    }

    private void report(final Runnable callback) {
        handler.post(new Runnable() {
            public void run() {
                if (!released) {
                    callback.run();
                }
            }
        });
    }
}
