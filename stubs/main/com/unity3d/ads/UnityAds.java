// Stand-in for Unity Ads: no ad is ever ready; show reports an error to the listener.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class UnityAds {
    private static IUnityAdsListener listener;

    public enum UnityAdsError {
        SHOW_ERROR
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
        // Only logs; real Unity Ads initializes its SDK here.
        Log.i("UnityAds", "initialize " + gameId + " (stand-in: no ads are served)");
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        // Always false, unlike Unity Ads once a placement loads.
        return false;
    }

    public static void show(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
        }
    }
}
