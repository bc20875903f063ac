/*
 * An Application subclass that exposes itself through a static instance set in onCreate, so
 * getInstance returns null until onCreate has run. It owns the one interstitial that the screens
 * share. loadInterstitial stores a callback in interstitialAdLoader, and that callback sets
 * interstitialAd on success and clears the loader on success or failure. A non-null loader
 * therefore means a load is still running.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.syravio.remote.control.universal.foralldvd.dvdremote.finex_dvd_ads.AppOpenManager;

import tracker.ActivityTracker;

/**
 * Holds the interstitial the screens share; interstitialAdLoader is set while one is loading.
 * Creating the AppOpenManager initializes the ads.
 */
public class MainApplication extends Application {

    private static MainApplication instance;
    public static boolean unityTestMode = false;

    public InterstitialAd interstitialAd;
    /**
     * Non-null only while a request is running, because each outcome of the load callback sets it
     * back to null.
     */
    public InterstitialAdLoadCallback interstitialAdLoader;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created after instance is assigned, so getInstance already returns this object while the
        // manager is being constructed.
        new AppOpenManager(this);
    }

    public void loadInterstitial() {
        // The field is assigned before InterstitialAd.load starts, so a check made during the load
        // sees the field as non-null.
        interstitialAdLoader = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAdLoader = null;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAdLoader = null;
            }
        };
        InterstitialAd.load(this, ActivityTracker.interstitialAdUnitId, new AdRequest.Builder().build(), interstitialAdLoader);
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd != null;
    }

    /**
     * True when an interstitial was shown.
     */
    public boolean showInterstitial(Activity activity) {
        // Null when no load has finished, when the load failed, or after AdHelper cleared it on
        // dismissal.
        if (interstitialAd == null) {
            return false;
        }
        interstitialAd.show(activity);
        return true;
    }
}
