/*
 * Connects a game host to the RevMob ad SDK. The host calls the public RevMob_* methods, and the
 * SDK's callbacks come back as named events through the listener field. RevMob_Initialize must run
 * first because it assigns revmob, and every method except RevMob_basicUsageFullscreen calls
 * revmob without checking it. Fullscreen, video, rewarded video and native link each use a
 * cache/show pair: the cache method's received or loaded callback sets a shouldShow flag, and the
 * show method uses that flag and clears it. All banner view work is posted to ViewHandler. The
 * standard banner and the custom banner each keep their own view, overlay layout, owning activity
 * and loaded flag.
 */
package com.revmob.gms;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.revmob.ads.link.RevMobLink;
import com.revmob.client.RevMobClient;

public class revmobgms {
    public RevMobGMSInterface listener;              //Listener given by GMS for AsyncFunction calls    
    
    private final String TAG = "RevMob";	
    private RevMob revmob;                 //RevMob object of SDK ads
    
    /**
     * Every ad is created against this activity, and each banner overlay is added to its content
     * view.
     */
    private Activity CurrentActivity = null;
    /**
     * Each is set once its banner's overlay has been attached, and the hide, release and
     * orientation methods check it to know an overlay exists. RevMob_releaseCustomBanner clears
     * customBannerActivity. RevMob_releaseBanner leaves bannerActivity set, but it nulls banner,
     * which the same checks also test.
     */
    Activity customBannerActivity, bannerActivity;
    /**
     * Every view creation, show, hide and removal in this class runs inside a Runnable posted
     * here, so layout changes happen on this handler's thread.
     */
    private Handler ViewHandler = null;
       
    private RevMobFullscreen video;               	    // to check video status
    private RevMobFullscreen rewardedVideo;  		
    private RevMobLink link;                     	    // to check status nativeLink
    /**
     * Set by RevMob_cacheFullscreen and shown by RevMob_showLoadedFullscreen. It is replaced only
     * when no cached fullscreen is waiting.
     */
    private RevMobFullscreen revmobFullscreen;
    
    // Banners
    private RelativeLayout bannerRelativeLayout;
    private LayoutParams bannerParams;
    private RevMobBanner banner;
    
    /**
     * This is a separate overlay and view for the positioned banner, so it can coexist with the
     * bottom banner.
     */
    private RelativeLayout customBannerRelativeLayout;
    private LayoutParams customBannerParams;
    private RevMobBanner customBanner;
    
    //Controllers
    private boolean shouldShowFullscreen = false, shouldShowVideo = false,
			shouldShowRewardedVideo = false, shouldShowLink = false;
        
	
    /**
     * Only stores the activity and handler. No SDK work happens until RevMob_Initialize is called.
     */
    public revmobgms (Activity TheActivity, Handler ActView) {
            CurrentActivity = TheActivity;	
            ViewHandler = ActView;
    }
    
    /**
     * The parameter shadows the field, so the host listener is reached through this.listener. The
     * host receives the constant's name and a fixed 1 whatever extended_data holds. The listener
     * field must be assigned before any callback fires.
     */
    private void callToGMSSocialAsyncEvent(RevMobListeners listener, int extended_data) {
        this.listener.callToGMSSocialAsyncEvent(listener.name(), 1);
    }
    
    /**
     * Each constant's name() is sent to the host verbatim as the event identifier, so renaming a
     * constant changes the event the host sees.
     */
    enum RevMobListeners {
        onRevMobAdClicked, 
	onRevMobAdDismissed, 
	onRevMobAdDisplayed, 
	onRevMobAdNotReceived, 
	onRevMobAdReceived, 
	onRevMobEulaIsShown, 
	onRevMobEulaWasRejected, 
	onRevMobEulaWasAcceptedAndDismissed, 
	onRevMobRewardedPreRollDisplayed, 
	onRevMobRewardedVideoFinished, 
	onRevMobRewardedVideoNotCompletelyLoaded, 
	onRevMobVideoFinished, 
	onRevMobVideoNotCompletelyLoaded, 
	onRevMobAdIsLoading,
		
	//gms ones only
	//Session
	onRevMobSessionStarted,
	onRevMobSessionNotStarted,

	//Fullscreen
	onRevMobBasicUsageFullscreenReceived,
	onRevMobBasicUsageFullscreenNotReceived,
	onRevMobBasicUsageFullscreenDisplayed,
	onRevMobBasicUsageFullscreenDismissed,
	onRevMobBasicUsageFullscreenClicked,
						
	onRevMobFullscreenReceived,
	onRevMobFullscreenNotReceived,
	onRevMobFullscreenDisplayed,
	onRevMobFullscreenDismissed,
	onRevMobFullscreenClicked,
	onRevMobFullscreenNotPreloaded,	//Fullscreen error for the user using exposed controllers API
						
	//Standard banners
	onRevMobBannerReceived,
	onRevMobBannerNotReceived,
	onRevMobBannerDisplayed,
	onRevMobBannerDismissed,	
	onRevMobBannerClicked,		
						
	// Custom banners
	onRevMobCustomBannerReceived,
	onRevMobCustomBannerNotReceived,
	onRevMobCustomBannerDisplayed,
	onRevMobCustomBannerDismissed,	
	onRevMobCustomBannerClicked,		
						
	//Native link
	onRevMobLinkReceived,
	onRevMobLinkNotReceived,
	onRevMobLinkClicked,
						
	//Video
	onRevMobVideoLoaded,
	onRevMobVideoNotReceived,
	onRevMobVideoStarted,
	onRevMobVideoClicked,
	onRevMobVideoDismissed,
	onRevMobVideoNotPreloaded,

	//Rewarded video
	onRevMobRewardedVideoLoaded,
	onRevMobRewardedVideoNotReceived,
	onRevMobRewardedVideoStarted,
	onRevMobRewardedVideoCompleted,
	onRevMobRewardedVideoNotPreloaded

    }
    
    /*
    Lives methods: Session
    */
    public void RevMob_Initialize(String mediaId) {
        Log.v(TAG, "RevMob initialize with media id " + mediaId);
        //Listener for RevMOB Client -------- Session Listener
        RevMobClient.setSDKName("gamemaker-android");
        RevMobClient.setSDKVersion("9.2.1");

        // revmob is assigned from the return value, while the session callbacks arrive later. The
        // failure reason string is only logged; the host gets just the NotStarted event.
        revmob = RevMob.startWithListenerForWrapper(CurrentActivity, mediaId, new RevMobAdsListener() {
            @Override
            public void onRevMobSessionStarted() {
                callToGMSSocialAsyncEvent(RevMobListeners.onRevMobSessionStarted, 1);
            }

            @Override
            public void onRevMobSessionNotStarted(String s) {
                Log.v(TAG, "RevMobSessionNotStarted - " + s);
                callToGMSSocialAsyncEvent(RevMobListeners.onRevMobSessionNotStarted, 1);
            }
        });
    }
    
    /*
    Lives methods: Fullscreen Ad
    */
    public void RevMob_basicUsageFullscreen() {
        // This is the only ad method that checks revmob. Before initialization it does nothing and
        // sends no event. The ad is requested and shown in one call, no flag or field is touched,
        // and its callbacks map to the BasicUsage events.
        if(revmob!=null) 
		revmob.showFullscreen(CurrentActivity, null, new RevMobAdsListener() {
                public void onRevMobAdReceived(){
                    Log.v(TAG, "Basic usage fullscreen received");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBasicUsageFullscreenReceived, 1);
                }
                public void onRevMobAdNotReceived(String s){
                    Log.v(TAG, "Basic usage fullscreen not received");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBasicUsageFullscreenNotReceived, 1);
		}
		public void onRevMobAdDisplayed(){
                    Log.v(TAG, "Basic usage fullscreen displayed");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBasicUsageFullscreenDisplayed, 1);
                }
                public void onRevMobAdDismissed(){
                    Log.v(TAG, "Basic usage fullscreen dismissed");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBasicUsageFullscreenDismissed, 1);
                }
                public void onRevMobAdClicked(){
                    Log.v(TAG, "Basic usage fullscreen clicked");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBasicUsageFullscreenClicked, 1);
                }   
            }
        );
    }
	
    public void RevMob_showLoadedFullscreen() {
        // The flag is true only after the cache listener's received callback. Clearing it means
        // each cached fullscreen is shown once, and the next show needs a new
        // RevMob_cacheFullscreen.
        if (shouldShowFullscreen) {
            revmobFullscreen.show();
            shouldShowFullscreen = false;
        } else {
            Log.v(TAG, "Fullscreen not preloaded");
            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobFullscreenNotPreloaded, 1);   
        }
    }
	
    public void RevMob_cacheFullscreen() {
        // Skips the request while a received fullscreen waits to be shown, so a ready ad is not
        // replaced. A failed load leaves the flag false, so caching can simply be called again.
        if (!shouldShowFullscreen) {
            revmobFullscreen = revmob.createFullscreen(CurrentActivity, null, new RevMobAdsListener() {
                public void onRevMobAdReceived(){
                    Log.v(TAG, "Fullscreen received");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobFullscreenReceived, 1);
                    // This is the only place that arms RevMob_showLoadedFullscreen.
                    shouldShowFullscreen = true;
                }
                public void onRevMobAdNotReceived(String s){
                    Log.v(TAG, "Fullscreen not received");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobFullscreenNotReceived, 1);
		}
		public void onRevMobAdDisplayed(){
                    Log.v(TAG, "Fullscreen displayed");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobFullscreenDisplayed, 1);
                }
                public void onRevMobAdDismissed(){
                    Log.v(TAG, "Fullscreen dismissed");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobFullscreenDismissed, 1);
                }
                public void onRevMobAdClicked(){
                    Log.v(TAG, "Fullscreen clicked");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobFullscreenClicked, 1);
                }   
	    });
        }  
    }
    
    /*
    Lives methods: Standard Banner Ad
    */
    private boolean isBannerLoaded, isBannerLoading;
    
    /**
     * Creates the bottom banner hidden. banner is assigned inside the posted runnable, so the
     * runnable checks again and load or show calls made before it runs create one banner.
     */
    public void RevMob_loadBanner() {
        if (banner == null) { 
            ViewHandler.post(new Runnable() {
                public void run () {
                    if (banner != null) return;
                    // The size is read when the runnable runs, not when load was called. Only the
                    // smaller side is used below.
                    int w = CurrentActivity.getWindowManager().getDefaultDisplay().getWidth();
                    int h = CurrentActivity.getWindowManager().getDefaultDisplay().getHeight();
                    isBannerLoading = true;
                    banner = revmob.createBanner(CurrentActivity, null, new RevMobAdsListener() {
                        public void onRevMobAdReceived() {
                            isBannerLoaded = true;
                            isBannerLoading = false;
                            Log.v(TAG, "Banner received");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBannerReceived, 1);
                        }

                        public void onRevMobAdNotReceived(String s){
                            isBannerLoaded = false;
                            isBannerLoading = false;
                            // Nulling banner lets the next load or show call create a fresh
                            // banner.
                            banner = null;
                            Log.v(TAG, "Banner not received");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBannerNotReceived, 1);
                        }

                        public void onRevMobAdDisplayed() {
                            Log.v(TAG, "Banner displayed");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBannerDisplayed, 1);
                        }

                        public void onRevMobAdDismissed() {
                            Log.v(TAG, "Banner dismissed");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBannerDismissed, 1);
                        }

                        public void onRevMobAdClicked() {
                            Log.v(TAG, "Banner clicked");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBannerClicked, 1);
                        }
                    });

                    // Load only. RevMob_showBanner later either calls show() or turns autoShow on.
                    banner.setAutoShow(false);
                    banner.determineDefaultDimensions();

                    // Taking the smaller side gives the same banner width in both orientations.
                    // For example, a 1080x1920 and a 1920x1080 display both give 1080.
                    float bannerWidth = Math.min(w, h);
                    // The height keeps the SDK's default aspect ratio. bannerWidth is a float, so
                    // the multiplication and division happen in float and are only truncated by
                    // the int casts below.
                    float bannerHeight = bannerWidth * RevMobBanner.DEFAULT_HEIGHT_IN_DIP / RevMobBanner.DEFAULT_WIDTH_IN_DIP;

                    bannerRelativeLayout = new RelativeLayout(CurrentActivity.getApplicationContext());
                    bannerParams = new LayoutParams((int)bannerWidth, (int)bannerHeight);

                    // The overlay fills the whole content area, and its gravity places the banner
                    // at the bottom centre. addContentView adds the overlay on top of the existing
                    // content instead of replacing it.
                    bannerRelativeLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    CurrentActivity.addContentView(bannerRelativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    bannerRelativeLayout.addView(banner,bannerParams);
                    // Assigned last, so the hide and release checks see an activity only after the
                    // view is attached.
                    bannerActivity = CurrentActivity;
                }
            });
        }
    }
        
    /**
     * There are three cases. If a banner exists and has loaded, it is shown on the handler. If it
     * exists but has not loaded, autoShow makes it appear when the ad arrives. If there is no
     * banner and none is loaded, one is created with autoShow on.
     */
    public void RevMob_showBanner() {
        if (banner != null) {
            if (isBannerLoaded) {
                ViewHandler.post(new Runnable() {
                    public void run() {
                        banner.show();
                    }
                });
            } else {
                banner.setAutoShow(true);
                Log.v(TAG,"Banner not loaded. Ad will be shown as soon as it's completely loaded");
            }
        } else if (!isBannerLoaded) {
            ViewHandler.post(new Runnable() {
                public void run () {
                    // If an earlier posted load or show already created a banner, this re-enters
                    // through the existing-banner branch instead of making a second banner and
                    // overlay.
                    if (banner != null) { RevMob_showBanner(); return; }
                    int w = CurrentActivity.getWindowManager().getDefaultDisplay().getWidth();
                    int h = CurrentActivity.getWindowManager().getDefaultDisplay().getHeight();
                    isBannerLoading = true;
                    banner = revmob.createBanner(CurrentActivity, null, new RevMobAdsListener() {
                        public void onRevMobAdReceived() {
                            Log.v(TAG, "Banner received");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBannerReceived, 1);
                            isBannerLoaded = true;
                            isBannerLoading = false;
                        }
                        public void onRevMobAdNotReceived(String s){
                            Log.v(TAG, "Banner not received");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBannerNotReceived, 1);
                            isBannerLoaded = false; 
                            isBannerLoading = false;
                            banner = null;
                        }
                        public void onRevMobAdDisplayed() {
                            Log.v(TAG, "Banner displayed");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBannerDisplayed, 1);
                        }
                        public void onRevMobAdDismissed() {
                            Log.v(TAG, "Banner dismissed");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBannerDismissed, 1);
                        }
                        public void onRevMobAdClicked() {
                            Log.v(TAG, "Banner clicked");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBannerClicked, 1);
                        }
                    });

                    // Unlike RevMob_loadBanner, the banner appears as soon as its ad is received.
                    banner.setAutoShow(true);
                    banner.determineDefaultDimensions();

                    float bannerWidth = Math.min(w, h);
                    float bannerHeight = bannerWidth * RevMobBanner.DEFAULT_HEIGHT_IN_DIP / RevMobBanner.DEFAULT_WIDTH_IN_DIP;

                    bannerRelativeLayout = new RelativeLayout(CurrentActivity.getApplicationContext());
                    bannerParams = new RelativeLayout.LayoutParams((int)bannerWidth, (int)bannerHeight);

                    bannerRelativeLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    CurrentActivity.addContentView(bannerRelativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    bannerRelativeLayout.addView(banner,bannerParams);
                    bannerActivity = CurrentActivity;
                }
            });
        }
    }
    
    /**
     * Only hides the view. isBannerLoaded stays true, so a later RevMob_showBanner calls show()
     * directly on the same banner. Unlike the custom banner's hide, no event is sent.
     */
    public void RevMob_hideBanner() {
        ViewHandler.post(new Runnable() {
            public void run() {
                if (banner != null && bannerActivity != null) {
                    Log.v(TAG, "Banner hiding");
                    banner.hide();
                }
            }
        });
    }
    
    /**
     * Removes the banner from its overlay and releases it. The overlay layout itself stays
     * attached to the activity, empty. Nulling banner and isBannerLoaded lets the next load or
     * show build a new one, and this method sends BannerDismissed itself.
     */
    public void RevMob_releaseBanner() {
        ViewHandler.post(new Runnable() {
            public void run() {
                if (banner != null && bannerActivity != null) {
                    bannerRelativeLayout.removeAllViews();
                    banner.release();

                    bannerRelativeLayout = null;
                    banner = null;

                    isBannerLoaded = false;
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobBannerDismissed, 1);
                }
            }
        });
    }
    
    /*
    Lives methods: Custom Banner Ad
    */
    private boolean isCustomBannerLoaded, isCustomBannerLoading;
    
    /**
     * Here the null check sits inside the runnable, so several calls posted before the first one
     * runs still create only one custom banner. Coordinates are used as pixel margins and sizes
     * inside a full-screen overlay.
     */
    public void RevMob_loadCustomBanner(final double doubleLeft,final double doubleTop,final double doubleWidth,final double doubleHeight) {
        ViewHandler.post(new Runnable() {
            public void run() {
                if (customBanner == null) {
                    isCustomBannerLoading = true;
                    customBanner = revmob.createBanner(CurrentActivity, null, new RevMobAdsListener() {

                        public void onRevMobAdReceived() {
                            Log.v(TAG, "Custom banner received");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobCustomBannerReceived, 1);
                            isCustomBannerLoaded = true; 
                            isCustomBannerLoading = false;
                        }
                        public void onRevMobAdNotReceived(String s) {
                            Log.v(TAG, "Custom banner not received");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobCustomBannerNotReceived, 1);
                            // customBanner keeps its value on failure. Later load calls therefore
                            // skip creation, and show calls set autoShow on this same banner until
                            // RevMob_releaseCustomBanner clears it.
                            isCustomBannerLoaded = false;
                            isCustomBannerLoading = false;
                        }
                        public void onRevMobAdDisplayed() {
                            Log.v(TAG, "Custom banner displayed");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobCustomBannerDisplayed, 1);
                        }
                        public void onRevMobAdDismissed() {
                            Log.v(TAG, "Custom banner dismissed");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobCustomBannerDismissed, 1);
                        }
                        public void onRevMobAdClicked() {
                            Log.v(TAG, "Custom banner clicked");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobCustomBannerClicked, 1);
                        }
                    });

                    // The cast truncates toward zero, so 10.9 becomes 10 and -0.5 becomes 0.
                    int left   = (int) doubleLeft;
                    int top    = (int) doubleTop;
                    int width  = (int) doubleWidth;
                    int height = (int) doubleHeight;
                    
                    // Load only, as with the standard banner. RevMob_showCustomBanner shows it or
                    // turns autoShow on.
                    customBanner.setAutoShow(false);
                    customBanner.determineDefaultDimensions();

                    customBannerRelativeLayout = new RelativeLayout(CurrentActivity.getApplicationContext());
                    customBannerParams = new RelativeLayout.LayoutParams(width, height);
                    // Margins are measured from the overlay's top-left corner. For example,
                    // arguments (10.9, 20.0, 320.0, 50.7) give leftMargin 10, topMargin 20 and a
                    // 320x50 view.
                    customBannerParams.leftMargin = left;
                    customBannerParams.topMargin = top;
                    customBannerParams.width = width;
                    customBannerParams.height = height;
                    
                    // TOP gravity keeps the banner anchored at the top of the overlay, so the
                    // margins alone decide where it sits.
                    customBannerRelativeLayout.setGravity(Gravity.TOP);
                    CurrentActivity.addContentView(customBannerRelativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    customBannerRelativeLayout.addView(customBanner,customBannerParams);
                    // Marks the overlay as attached for the hide, orientation and release methods.
                    customBannerActivity = CurrentActivity;
                }
            }
        });
    }    

    /**
     * The coordinates are used only when this call creates the banner. If a custom banner already
     * exists they are ignored, and RevMob_customBannerOrientationChanged is the way to move it.
     */
    public void RevMob_showCustomBanner(final double doubleLeft, final double doubleTop, final double doubleWidth, final double doubleHeight) {
        if (customBanner != null) {
            if (isCustomBannerLoaded) {
                ViewHandler.post(new Runnable() {
                    public void run() {
                        customBanner.show();
                    }
                });
            } else {
                customBanner.setAutoShow(true);
                Log.v(TAG, "Custom banner not loaded. Ad will be shown as soon as it's completely loaded");            
            }

        } else if (!isCustomBannerLoaded) {            
            ViewHandler.post(new Runnable() {
                public void run() { 
                    // Another posted runnable created the banner first, so this re-enters with the
                    // same coordinates and takes the existing-banner branch instead of building a
                    // second overlay.
                    if (customBanner != null) { RevMob_showCustomBanner(doubleLeft, doubleTop, doubleWidth, doubleHeight); return; }
                    isCustomBannerLoading = true;
                    customBanner = revmob.createBanner(CurrentActivity, null, new RevMobAdsListener() {
                        public void onRevMobAdReceived() {
                            Log.v(TAG, "Custom banner received");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobCustomBannerReceived, 1);
                            isCustomBannerLoaded = true;
                            isCustomBannerLoading = false;
                        }
                        public void onRevMobAdNotReceived(String s) {
                            Log.v(TAG, "Custom banner not received");
                            isCustomBannerLoaded = false;
                            isCustomBannerLoading = false;
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobCustomBannerNotReceived, 1);
                        }
                        public void onRevMobAdDisplayed() {
                            Log.v(TAG, "Custom banner displayed");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobCustomBannerDisplayed, 1);
                        }
                        public void onRevMobAdDismissed() {
                            Log.v(TAG, "Custom banner dismissed");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobCustomBannerDismissed, 1);
                        }
                        public void onRevMobAdClicked() {
                            Log.v(TAG, "Custom banner clicked");
                            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobCustomBannerClicked, 1);
                        }
                    });



                    int left = (int) doubleLeft;
                    int top = (int) doubleTop;
                    int width = (int) doubleWidth;
                    int height = (int) doubleHeight;
                    
                    // autoShow is on so the banner appears as soon as it is received, which
                    // separates this path from RevMob_loadCustomBanner.
                    customBanner.setAutoShow(true);
                    customBanner.determineDefaultDimensions();

                    customBannerRelativeLayout = new RelativeLayout(CurrentActivity.getApplicationContext());
                    customBannerParams = new RelativeLayout.LayoutParams(width,height);
                    customBannerParams.leftMargin = left;
                    customBannerParams.topMargin = top;
                    customBannerParams.width = width;
                    customBannerParams.height = height;

                    customBannerRelativeLayout.setGravity(Gravity.TOP);
                    CurrentActivity.addContentView(customBannerRelativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    customBannerRelativeLayout.addView(customBanner,customBannerParams);
                    customBannerActivity = CurrentActivity;
                }
            });
        }
    }
    
    /**
     * Hides the view and sends CustomBannerDismissed itself. isCustomBannerLoaded stays true, so a
     * later show call goes straight to customBanner.show().
     */
    public void RevMob_hideCustomBanner() {
        ViewHandler.post(new Runnable() {
            public void run() {
                if (customBanner != null && customBannerActivity != null) {
                    customBanner.hide();
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobCustomBannerDismissed, 1);
                }
            }
        });
   }
    
    /**
     * Moves the existing banner out of its overlay into a new overlay at the new position. The old
     * overlay stays attached to the activity, but it is empty.
     */
    public void RevMob_customBannerOrientationChanged(final double doubleLeft, final double doubleTop, final double doubleWidth, final double doubleHeight) {
        ViewHandler.post(new Runnable() {
            public void run() {
                // The only guard is the owning activity, which RevMob_releaseCustomBanner clears,
                // so calls after a release do nothing.
                if (customBannerActivity != null) {
                    int left = (int) doubleLeft;
                    int top = (int) doubleTop;
                    int width = (int) doubleWidth;
                    int height = (int) doubleHeight;

                    customBannerRelativeLayout.removeAllViews();
                    customBannerRelativeLayout = new RelativeLayout(customBannerActivity.getApplicationContext());
                    // For example, (0.0, 100.6, 480.0, 75.0) gives leftMargin 0, topMargin 100 and
                    // a 480x75 view in the new overlay.
                    customBannerParams = new RelativeLayout.LayoutParams(width, height);
                    customBannerParams.leftMargin = left;
                    customBannerParams.topMargin = top;
                    
                    customBannerRelativeLayout.setGravity(Gravity.TOP);
                    customBannerActivity.addContentView(customBannerRelativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    // A view can have only one parent, so customBanner was detached from the
                    // previous layout above.
                    customBannerRelativeLayout.addView(customBanner,customBannerParams);
                }
            }
        });
    }
    
    public void RevMob_releaseCustomBanner() {
        ViewHandler.post(new Runnable() {
            public void run() {
                // Removing the views before release() detaches customBanner from its overlay. The
                // overlay itself remains attached, empty.
                if (customBanner != null && customBannerActivity != null) {
                    customBannerRelativeLayout.removeAllViews();
                    customBanner.release();

                    customBannerRelativeLayout = null;
                    customBanner = null;
                    // Clearing the owning activity also stops
                    // RevMob_customBannerOrientationChanged from touching a released banner.
                    customBannerActivity = null;

                    isCustomBannerLoaded = false;
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobCustomBannerDismissed, 1);
                }
            }
        });
    }
    
    /*
    Lives methods: Native Link Ad
    */
    public void RevMob_cacheNativeLink() {
        // Skipped while a received link is waiting to be opened.
        if (!shouldShowLink) {
            // The returned link is kept so RevMob_showNativeLink can open it later.
            link = revmob.createLink(CurrentActivity, null, new RevMobAdsListener() {

                public void onRevMobAdReceived() {
                    Log.v(TAG, "Native link received");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobLinkReceived, 1);
                    // Only this callback arms RevMob_showNativeLink.
                    shouldShowLink = true;
                }
                // The flag stays false, so the caching call can be retried. RevMob_showNativeLink
                // ignores the stored link object until a later received callback arms it.
                public void onRevMobAdNotReceived(String s) {
                    Log.v(TAG, "Native link not received");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobLinkNotReceived, 1);
                }
                public void onRevMobAdClicked() {
                    Log.v(TAG, "Native link clicked");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobLinkClicked, 1);
                }   
            });
        }
    }
    
    public void RevMob_showNativeLink() {
        // Both checks are needed. After opening, both the flag and the field are cleared, so each
        // cached link is opened at most once.
        if (link != null && shouldShowLink) {            
            link.open();
            shouldShowLink = false;
            link = null;

        } else {            
            // Without a cached link, openLink fetches and opens in one step and leaves link and
            // shouldShowLink untouched. Its callbacks send the same Link events as the cached
            // path, so the host cannot tell the two apart.
            revmob.openLink(CurrentActivity, null, new RevMobAdsListener() {
                public void onRevMobAdReceived() {
                    Log.v(TAG, "Native link received");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobLinkReceived, 1);
                }
                public void onRevMobAdNotReceived(String s) {
                    Log.v(TAG, "Native link not received");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobLinkNotReceived, 1);
                }
                public void onRevMobAdClicked() {
                    Log.v(TAG, "Native link clicked");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobLinkClicked, 1);
                }   
	    });
        }
    }
    
    /*
    Lives methods: Rewarded Video Ad
    */
    public void RevMob_cacheRewardedVideo() {
        // Skips caching while a loaded rewarded video waits, so a ready video is not replaced.
        if (!shouldShowRewardedVideo) {
            rewardedVideo = revmob.createRewardedVideo(CurrentActivity, null, new RevMobAdsListener() {

                public void onRevMobAdNotReceived(String s) {
                    Log.v(TAG, "Rewarded video not received");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobRewardedVideoNotReceived, 1);
                }
                // This sends the SDK-named NotCompletelyLoaded event, which is a different event
                // from the RewardedVideoNotPreloaded that RevMob_showRewardedVideo sends when
                // nothing is cached.
                public void onRevMobRewardedVideoNotCompletelyLoaded() {
                    Log.v(TAG,"Rewarded video not preloaded");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobRewardedVideoNotCompletelyLoaded, 1);
                }
                public void onRevMobRewardedVideoLoaded() {
                    Log.v(TAG,"Rewarded video loaded");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobRewardedVideoLoaded, 1);
                    // The flag is armed by the loaded callback, not by ad received, so show waits
                    // until the video itself has loaded.
                    shouldShowRewardedVideo = true;
                }
                public void onRevMobRewardedVideoStarted() {
                    Log.v(TAG,"Rewarded video started");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobRewardedVideoStarted, 1);
                }
                public void onRevMobRewardedVideoCompleted() {
                    Log.v(TAG,"Rewarded video completed");
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobRewardedVideoCompleted, 1);
                }

            });
        }
    }
	
    public void RevMob_showRewardedVideo() {
        if (shouldShowRewardedVideo) {
            // The flag is cleared right after showing, so each cached rewarded video plays once.
            // This method sends RewardedVideoStarted itself, and the cache listener's started
            // callback sends the same event.
            rewardedVideo.showRewardedVideo();
            shouldShowRewardedVideo = false;
            Log.v(TAG,"Rewarded video started");
            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobRewardedVideoStarted, 1); 
        } else {
            Log.v(TAG,"Rewarded video not preloaded");
            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobRewardedVideoNotPreloaded, 1);   
        }
    }
    
  /*
    Lives methods: Video Ad
    */	
    public void RevMob_cacheVideo() {
        // Skips caching while a loaded video waits to be shown.
        if (!shouldShowVideo) {            
            video = revmob.createVideo(CurrentActivity, null, new RevMobAdsListener() {

                public void onRevMobVideoLoaded() {
                    // This is the only place that arms RevMob_showVideo, and it happens on load,
                    // not on ad received.
                    shouldShowVideo = true;
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobVideoLoaded, 1);
                    Log.v(TAG,"Video loaded");
                }
                public void onRevMobAdNotReceived(String s) {
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobVideoNotReceived, 1);
                    Log.v(TAG,"Video not received");
                }
                public void onRevMobVideoNotCompletelyLoaded() {
                    // A partial load is reported with the same VideoNotPreloaded event that
                    // RevMob_showVideo sends when nothing is cached.
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobVideoNotPreloaded, 1);
                    Log.v(TAG,"Video not preloaded");
                }
                public void onRevMobVideoStarted() {
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobVideoStarted, 1);
                    Log.v(TAG,"Video started");
                }
                public void onRevMobAdDismissed() {
                    callToGMSSocialAsyncEvent(RevMobListeners.onRevMobVideoDismissed, 1);
                    Log.v(TAG,"Video dismissed");
                }

                public void onRevMobAdClicked() {
                   callToGMSSocialAsyncEvent(RevMobListeners.onRevMobVideoClicked, 1);
                   Log.v(TAG, "Video clicked");
                }   

            });
        }
    }
	
    public void RevMob_showVideo() {
        // No event is sent here. Started, dismissed and clicked events come from the listener
        // given to createVideo. Clearing the flag requires a new RevMob_cacheVideo before the next
        // show.
        if (shouldShowVideo) {
            Log.v(TAG,"Video displayed");
            video.showVideo();
            shouldShowVideo = false;
        } else {
            Log.v(TAG,"Video not preloaded");
            callToGMSSocialAsyncEvent(RevMobListeners.onRevMobVideoNotPreloaded, 1);   
        }
    }    
    
    
}
