/*
 * Static helpers that place Google Mobile Ads into the current screen: a banner added to the view
 * R.id.adll, a native ad that replaces the contents of R.id.fl_adplaceholder, and the interstitial
 * owned by MainApplication. The ad unit ids are read from ActivityTracker's static fields on each
 * load. showInterstitial takes a callback so the caller's next step runs after the ad closes or
 * fails to show, or at once when no ad is ready.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.syravio.remote.control.universal.foralldvd.dvdremote.MainApplication;
import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import tracker.ActivityTracker;

/**
 * The screens' glue to the ad SDK: the banner in R.id.adll, the native ad in
 * R.id.fl_adplaceholder, and MainApplication's interstitial.
 */
public class AdHelper {

    public interface AdCallback {
        void onComplete();
    }

    public static void initialize(Context context) {
        MobileAds.initialize(context);
    }

    public static void loadBanner(Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // The unit id is read from ActivityTracker at call time, so changes to that field affect
        // later banners only.
        adView.setAdUnitId(ActivityTracker.bannerAdUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        ((ViewGroup) activity.findViewById(R.id.adll)).addView(adView);
    }

    public static void loadInterstitial(Activity activity) {
        MainApplication.getInstance().loadInterstitial();
    }

    public static void setUpNativeAd(final Activity activity) {
        new AdLoader.Builder(activity, ActivityTracker.nativeAdUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                NativeAdView adView = new NativeAdView(activity);
                adView.setNativeAd(nativeAd);
                FrameLayout placeholder = activity.findViewById(R.id.fl_adplaceholder);
                // Clearing the placeholder first makes a later load replace the previous native ad
                // instead of adding one beside it.
                placeholder.removeAllViews();
                placeholder.addView(adView);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Calls onComplete once the interstitial closes or fails to show, or at once when none is
     * loaded.
     */
    public static void showInterstitial(Activity activity, final AdCallback callback) {
        final MainApplication application = MainApplication.getInstance();
        // When MainApplication holds no interstitial, nothing is shown and the caller continues
        // immediately.
        if (!application.showInterstitial(activity)) {
            callback.onComplete();
            return;
        }
        application.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show continues without clearing interstitialAd, so the application
                // keeps holding the same ad object.
                callback.onComplete();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad before loadInterstitial makes isInterstitialLoaded report false
                // until the new ad arrives. A show requested in between then continues immediately
                // instead of reusing the spent ad.
                application.interstitialAd = null;
                application.loadInterstitial();
                callback.onComplete();
            }
        });
    }
}
