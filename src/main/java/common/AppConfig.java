package common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_Splash;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * App-wide flags, the company lists of each remote type, the launch checks and the loading of IR
 * codes: a type's codes ship as assets <id>/<Company>.json, a saved remote's codes lie in
 * <filesDir>/Favourites/<name>.
 */
public class AppConfig {

    public static boolean launchFlag = true;
    public static String remotesKey = "remotes_list";
    public static int selectedPosition = 0;
    public static boolean openedFromSaved = false;

    public static String[] tvCompanies = {"Sony", "Samsung", "LG", "Panasonic", "Philips", "Toshiba", "Sharp", "Hitachi"};
    public static String[] stbCompanies = {"Humax", "Arris", "Pace", "Technicolor", "Motorola"};
    public static String[] acCompanies = {"Daikin", "Voltas", "Carrier", "Hitachi", "Blue Star", "Whirlpool"};
    public static String[] cameraCompanies = {"Canon", "Nikon", "Pentax", "Olympus"};
    public static String[] avCompanies = {"Yamaha", "Denon", "Onkyo", "Marantz"};
    public static String[] projectorCompanies = {"Epson", "BenQ", "Optoma", "ViewSonic"};
    public static String[] dvdCompanies = {"Sony", "Philips", "Panasonic", "Pioneer"};
    public static String[] fanCompanies = {"Havells", "Orient", "Usha"};
    public static String[] wifiDeviceCompanies = {"TP-Link", "Netgear", "D-Link"};

    /**
     * True only when the store installed the app.
     */
    public static boolean isVerified(Context context) {
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /**
     * True while the native data has not been read.
     */
    public static boolean isBlocked() {
        return FineXD_Splash.screenLabel == null || FineXD_Splash.screenLabel.isEmpty();
    }

    public static void handleUnverified(Activity activity) {
        Toast.makeText(activity, "This copy of the app cannot run.", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * False once the ad product was bought.
     */
    public static boolean isAdsEnabled(Context context) {
        return !context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getString("INAPP", "").equals("Yes");
    }

    /**
     * The remotes of one company: element i is {"<i>": {codes}}.
     */
    public static JSONArray getRemoteCodes(Context context, String fileName, String id) throws IOException, JSONException {
        return new JSONArray(readText(context.getAssets().open(id + "/" + fileName)));
    }

    public static JSONObject loadJson(Context context, String name) throws IOException, JSONException {
        return new JSONObject(readText(new FileInputStream(context.getFilesDir().getAbsolutePath() + "/Favourites/" + name)));
    }

    /**
     * Pronto hex ("0000 <base> <n1> <n2> <bursts>...") to "<carrier>,<bursts>...", the bursts
     * counted in carrier cycles.
     */
    public static String convertPronto(String pronto) {
        String[] words = pronto.trim().split(" +");
        StringBuilder raw = new StringBuilder();
        raw.append(Math.round(1000000 / (Integer.parseInt(words[1], 16) * 0.241246)));
        for (int i = 4; i < words.length; i++) {
            raw.append(',').append(Integer.parseInt(words[i], 16));
        }
        return raw.toString();
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
