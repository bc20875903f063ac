/*
 * Shows a full-screen app-open ad whenever the whole app returns to the foreground. The
 * constructor registers this object for activity callbacks, which keep currentActivity pointing at
 * the latest started or resumed activity, and for process-level ON_START. onStart calls
 * showAdIfAvailable, which shows the cached ad if it is under four hours old and no ad is showing;
 * otherwise it starts a load. The load callback caches the ad and its time, and on the splash's
 * first launch it shows the ad at once. Dismissal clears the ad and loads the next one, with the
 * static isShowingAd and FineXD_Splash fields as shared state.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.finex_dvd_ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_Splash;

import java.util.Date;

import ads.AdHelper;

import tracker.ActivityTracker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks,
        LifecycleObserver {

    /**
     * Cached ad; null means none is ready, and it is cleared after a dismissal or a failed show.
     */
    public AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private Activity currentActivity;

    private final Application application;

    /**
     * Static, so it is shared by every instance; it becomes true only once the SDK reports the ad
     * as shown.
     */
    public static boolean isShowingAd = false;

    /**
     * Time of the last successful load in epoch milliseconds; 0 until the first load succeeds.
     */
    public long loadTime = 0;

    public AppOpenManager(Application myApplication) {
        this.application = myApplication;
        AdHelper.initialize(myApplication.getApplicationContext());
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }


    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Example with numHours 4: the limit is 14,400,000 ms, so an ad loaded 3 h ago (10,800,000 ms)
     * is fresh and one loaded 5 h ago is not.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void loadAd() {


        // Skips loading while a fresh ad is cached; a stale ad is replaced only when a new load
        // succeeds.
        if (!isAdAvailable()) {
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d("AppOpenManager", "error in loading");
                            // On a failed first-launch load, the flag is cleared and launchCount
                            // is set to 1 without showing anything.
                            if(FineXD_Splash.isFirstLaunch){
                                FineXD_Splash.isFirstLaunch = false;
                                FineXD_Splash.launchCount = 1;
                            }
                        }


                        @Override

                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            loadTime = (new Date()).getTime();
                            // Only the first successful load during first launch shows at once;
                            // later loads just cache the ad for the next onStart.
                            if(FineXD_Splash.isFirstLaunch){
                                FineXD_Splash.isFirstLaunch = false;
                                showAdIfAvailable();
                            }
                        }
                    };
            // Requests a portrait ad using the unit id held in ActivityTracker.appOpenId.
            AppOpenAd.load(application, ActivityTracker.appOpenId,
                    createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

    }


    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void showAdIfAvailable() {
        // Both the "already showing" case and the "nothing fresh" case fall to the else branch,
        // where loadAd does nothing if a fresh ad is cached.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad and flag before loadAd lets the reload pass the
                            // isAdAvailable check, so the next ad is ready for the next foreground
                            // start.
                            FineXD_Splash.launchCount = 1;
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                            Log.i("DEV", "onAdDismissedFullScreenContent: ");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The failed ad is dropped, so the next foreground start loads a new
                            // one; isShowingAd keeps its value.
                            FineXD_Splash.launchCount = 1;
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shown over whichever activity last started or resumed.
            appOpenAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.i("DEV", "onActivityStarted: " + activity);
        // Updated on both start and resume so that show targets the foreground activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the tracked one, so a newer activity's
        // reference survives.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app as a whole enters the foreground, not once
     * per activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

}
