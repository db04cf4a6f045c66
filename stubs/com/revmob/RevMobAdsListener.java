// Stand-in for the RevMob ad SDK: serves no real ads; it only lets the extension's code run.
package com.revmob;

/**
 * Receives the stand-in's callbacks. Each method is empty, so a listener overrides only the ones
 * it needs. Callbacks always run on the main looper, after the call that asked for them returned.
 */
public abstract class RevMobAdsListener {
    public void onRevMobSessionStarted() {}
    public void onRevMobSessionNotStarted(String reason) {}
    public void onRevMobAdReceived() {}
    public void onRevMobAdNotReceived(String reason) {}
    public void onRevMobAdDisplayed() {}
    public void onRevMobAdClicked() {}
    public void onRevMobVideoLoaded() {}
    public void onRevMobVideoStarted() {}
    public void onRevMobRewardedVideoLoaded() {}
    public void onRevMobRewardedVideoStarted() {}
    public void onRevMobRewardedVideoCompleted() {}
}
