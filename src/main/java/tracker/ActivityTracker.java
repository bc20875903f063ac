package tracker;

import java.util.ArrayList;

/**
 * The ad settings the screens share. load() fills entries with the ad unit ids held here; no
 * server is asked. isPurchaseItem "0" keeps the purchase gate of LetsStartActivity in force.
 */
public class ActivityTracker {

    public static ArrayList<String> entries = new ArrayList<>();

    public static String nativeAdUnitId = "native";
    public static String appOpenId = "app_open";
    public static String bannerAdUnitId = "banner";
    public static String interstitialAdUnitId = "interstitial";
    public static String isPurchaseItem = "0";

    public static void load() {
        entries.clear();
        entries.add(nativeAdUnitId);
        entries.add(appOpenId);
        entries.add(bannerAdUnitId);
        entries.add(interstitialAdUnitId);
    }
}
