package ads;

import android.app.Activity;

import com.syravio.remote.control.universal.foralldvd.dvdremote.MainApplication;

public class AdPreloader {

    /**
     * Loads an interstitial when none is loaded or loading, so that the next showInterstitial can
     * show one.
     */
    public static void preload(Activity activity) {
        MainApplication application = MainApplication.getInstance();
        if (!application.isInterstitialLoaded() && application.interstitialAdLoader == null) {
            application.loadInterstitial();
        }
    }
}
