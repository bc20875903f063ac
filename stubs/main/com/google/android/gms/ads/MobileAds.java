// Stand-in for the ad SDK's MobileAds: initialize only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("Ads", "MobileAds.initialize (stand-in: no ads are served)");
    }
}
