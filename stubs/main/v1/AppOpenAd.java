// Stand-in for the ad SDK's AppOpenAd: every load answers no fill, so none is ever shown.
package v1;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import t1.LoadedNativeAd;

public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request,
            int orientation, LoadCallback callback) {
        callback.onAdFailedToLoad(new LoadedNativeAd(3, "No fill"));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public abstract static class LoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadedNativeAd error) {
        }
    }
}
