/*
 * Shows a set-top-box remote whose buttons send infrared codes read from a per-remote JSON file.
 * onCreate runs the AppConfig access checks, binds the views and builds the IrSender plus a
 * SignalEncoder for the sender's own transmitter type. It then loads the JSON named by the "file"
 * extra into remoteConfig and hides the buttons the config leaves empty or zero. Taps go through
 * onClick or back, which call sendCommand when the config has a "type" key and sendRawCode
 * otherwise; both encode an IrSignal and hand it to the sender. The sender is started in onResume
 * and stopped in onDestroy, and leaving the screen passes through an interstitial, then a Unity
 * video, before finish.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.syravio.remote.control.universal.foralldvd.dvdremote.MainApplication;
import com.syravio.remote.control.universal.foralldvd.dvdremote.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import irprotocol.ProtocolSignal;
import irsender.IrSender;
import irpattern.IrSignal;
import irpattern.SignalEncoder;
import irpattern.PatternType;
import irtransmit.TransmitterType;
import irtransmit.IrTransmission;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdHelper;
import common.AppConfig;
import tracker.ActivityTracker;

public class RemoteSTBActivity extends AppCompatActivity {
    /**
     * Null until loadRemoteData parses the file; it stays null if loading fails, and then onClick,
     * back and the visibility pass all do nothing.
     */
    JSONObject remoteConfig = null;
    /**
     * Created in onCreate only after the access checks pass, so it is still null when onCreate
     * returned early; onResume and onDestroy test for that before using it.
     */
    private IrSender irTransmitter;
    Vibrator vibrator;
    ImageView menuButton, muteButton, extraButton, indexButton, backButton;
    TextView headerText, switchButton;
    RelativeLayout arrowControl;
    LinearLayout extraButtonLayout;
    /**
     * Overwritten by every sendCommand call; it only holds the most recently built protocol
     * signal.
     */
    ProtocolSignal irSignal;
    Boolean is_all_on = false;
    ArrayList<String> command_list = new ArrayList<>();
    Boolean isDeactivated = true;
    /**
     * Built from the same TransmitterType that was passed to createTransmitter, so what it encodes
     * is shaped for the transmitter actually in use.
     */
    SignalEncoder irEncoder;
    private FirebaseAnalytics analytics;

    /**
     * Initializes Unity Ads, registers a listener that closes the screen when the video ends or
     * fails, requests a load, and shows the placement only if it reports ready. isReady is checked
     * right after load is requested, so when the placement is not ready yet the activity finishes
     * at once without any video.
     */
    private void showUnityAd() {
        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                // Runs for every finish state, so a skipped video closes the screen the same way
                // as a completed one.
                finish();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                finish();
            }
        });
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(RemoteSTBActivity.this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {

            finish();
        }
    }

    /**
     * Any exception is only printed and remoteConfig keeps its earlier value, which is null on the
     * first call from onCreate.
     */
    private void loadRemoteData(String fileName) {
        try {
            remoteConfig = AppConfig.loadJson(this, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads FineXD_SaveActivity.lastSelectedRemote, which must be set before the dialog is confirmed.
     * The shortcut relaunches this activity with the same "index", "id", "name" and "file" extras.
     */
    private void createShortcut() {
        // getIdentifier returns 0 when no drawable matches the image name, and that 0 is then used
        // as the shortcut icon on both paths.
        int drawableRes = getResources().getIdentifier(FineXD_SaveActivity.lastSelectedRemote.getImageName(), "drawable", getApplicationContext().getPackageName());
        // Below Android O the shortcut is requested through the launcher's install broadcast; from
        // O on it goes through a ShortcutManager pin request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent shortcutIntent = new Intent(this, RemoteSTBActivity.class);
            shortcutIntent.putExtra("index", FineXD_SaveActivity.lastSelectedRemote.getIndex());
            shortcutIntent.putExtra("id", FineXD_SaveActivity.lastSelectedRemote.getCategory());
            shortcutIntent.putExtra("name", FineXD_SaveActivity.lastSelectedRemote.getName());
            shortcutIntent.putExtra("file", FineXD_SaveActivity.lastSelectedRemote.getFile());

            Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
            addIntent.putExtra("android.intent.extra.shortcut.NAME", FineXD_SaveActivity.lastSelectedRemote.getName());
            // Asks the launcher not to add a second shortcut when one with the same name already
            // exists.
            addIntent.putExtra("duplicate", false);
            addIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this, drawableRes));

            sendBroadcast(addIntent);
            // The toast appears as soon as the broadcast is sent; the broadcast reports no result,
            // so the toast shows whether or not a launcher handles it.
            Toast.makeText(this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();

        } else {
            Intent shortcutIntent = new Intent(this, RemoteSTBActivity.class);
            // ShortcutInfo requires its intent to carry an action, so an action is set even though
            // the activity does not read it.
            shortcutIntent.setAction("android.intent.action.CREATE_SHORTCUT");
            shortcutIntent.putExtra("index", FineXD_SaveActivity.lastSelectedRemote.getIndex());
            shortcutIntent.putExtra("id", FineXD_SaveActivity.lastSelectedRemote.getCategory());
            shortcutIntent.putExtra("name", FineXD_SaveActivity.lastSelectedRemote.getName());
            shortcutIntent.putExtra("file", FineXD_SaveActivity.lastSelectedRemote.getFile());

            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // The remote's name serves as both the shortcut id and its label, so two remotes
                // with the same name map to the same pinned-shortcut id.
                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(this, FineXD_SaveActivity.lastSelectedRemote.getName()).setIntent(shortcutIntent).setIcon(Icon.createWithResource(this, drawableRes)).setShortLabel(FineXD_SaveActivity.lastSelectedRemote.getName()).build();
                // No callback is passed, so the println below only records that the request was
                // made, not that the user accepted it.
                shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                System.out.println("added_to_homescreen");
            } else {
                System.out.println("failed_to_add");
            }
        }
    }

    /**
     * Sends the code stored under the view's tag, falling back to the "back" entry when the tag's
     * entry is an empty string. For example, a tag "exit" mapped to "" sends the "back" code
     * instead. Nothing is sent when remoteConfig is null or has no key for the tag, and any JSON
     * error is only printed.
     */
    public void back(View view) {
        try {
            if (remoteConfig != null && remoteConfig.has(view.getTag().toString())) {
                if (!remoteConfig.getString(view.getTag().toString()).equalsIgnoreCase("")) {
                    vibrator.vibrate(100);
                    // The "type" key picks the encoding for the whole remote: present means
                    // numeric protocol codes read with getInt, absent means raw code strings.
                    if (remoteConfig.has("type")) {
                        sendCommand(remoteConfig.getInt(view.getTag().toString()));
                    } else {
                        sendRawCode(remoteConfig.getString(view.getTag().toString()));
                    }
                } else {
                    if (!remoteConfig.getString("back").equalsIgnoreCase("")) {
                        vibrator.vibrate(100);
                        if (remoteConfig.has("type")) {
                            sendCommand(remoteConfig.getInt("back"));
                        } else {
                            sendRawCode(remoteConfig.getString("back"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the protocol from the config's "type", compared case-insensitively. "rc5" and "rc6"
     * build the pattern using the config's "freq" value; any other type uses Generic.build with
     * 32. Each branch wraps the pattern as a Cycles IrSignal, encodes it and transmits it. Callers
     * only reach this method when remoteConfig has a "type" key, and every exception is only
     * printed.
     */
    public void sendCommand(int code) {

        try {
            if (remoteConfig.getString("type").equalsIgnoreCase("rc5")) {
                irSignal = ProtocolSignal.Rc5.build(remoteConfig.getInt("freq"), code);
                IrSignal command = new IrSignal(PatternType.Cycles, irSignal.frequency, irSignal.pattern);
                IrTransmission result = irEncoder.encode(command);
                Log.e("transmit0", result.toString());
                irTransmitter.transmit(result);
            } else if (remoteConfig.getString("type").equalsIgnoreCase("rc6")) {
                irSignal = ProtocolSignal.Rc6.build(remoteConfig.getInt("freq"), code);
                Log.e("freq", "freq==>" + irSignal.frequency);
                IrSignal command = new IrSignal(PatternType.Cycles, irSignal.frequency, irSignal.pattern);
                IrTransmission result = irEncoder.encode(command);
                Log.e("transmit0", result.toString());
                irTransmitter.transmit(result);
            } else {
                // This branch does not read the "freq" key; the frequency comes from the built
                // signal.
                irSignal = ProtocolSignal.Generic.build(32, code);
                IrSignal command = new IrSignal(PatternType.Cycles, irSignal.frequency, irSignal.pattern);
                IrTransmission result = irEncoder.encode(command);
                Log.e("transmit0", result.toString());
                irTransmitter.transmit(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When showInterstitial returns false, the Unity video is tried instead. When it returns
        // true, the callback below is attached after that call, and finish waits for the ad to be
        // dismissed or to fail.
        if (!MainApplication.getInstance().showInterstitial(this)) {
            showUnityAd();
        } else {
            MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    showUnityAd();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("MMM", "The ad was dismissed.");
                    // Clears the ad references shared through MainApplication before calling
                    // loadInterstitial, so that call starts a fresh load.
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().interstitialAdLoader = null;
                    MainApplication.getInstance().loadInterstitial();
                    finish();

                }

            // Showing the ad needs no action here; the screen closes only from the dismiss or
            // failure callbacks.
            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
        }

    }

    /**
     * Vibrates once before any check and again when the tag maps to a non-empty code, so a mapped
     * button buzzes twice and an unmapped one once. Unlike back, an empty entry sends nothing.
     */
    public void onClick(View view) {
        vibrator.vibrate(100);
        try {
            if (remoteConfig != null && remoteConfig.has(view.getTag().toString())) {
                if (!remoteConfig.getString(view.getTag().toString()).equalsIgnoreCase("")) {
                    vibrator.vibrate(100);
                    if (remoteConfig.has("type")) {
                        sendCommand(remoteConfig.getInt(view.getTag().toString()));
                    } else {
                        sendRawCode(remoteConfig.getString(view.getTag().toString()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // When blocked, FineXD_Splash.screenLabel is filled from the two native methods, joined by
        // "///", before the access checks below run.
        if (AppConfig.isBlocked()) {
            FineXD_Splash.screenLabel = "";
            FineXD_Splash.screenLabel = unimplementedStringFromJNI();
            FineXD_Splash.screenLabel = FineXD_Splash.screenLabel + "///" + unimplementData();
        }
        // Verification is checked first, then the blocked flag. Either one hands off to
        // handleUnverified and returns before setContentView, so every view field and the sender
        // stay null.
        if (!AppConfig.isVerified(this)) {
            AppConfig.handleUnverified(this);
            return;
        }
        if (AppConfig.isBlocked()) {
            AppConfig.handleUnverified(this);
            return;
        }
        setContentView(R.layout.activity_stbremote);
        ((TextView) findViewById(R.id.txt_notworking)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(RemoteSTBActivity.this, FineXD_AddTicketActivity.class));
            }
        });
        headerText = (TextView) findViewById(R.id.id_header);
        switchButton = (TextView) findViewById(R.id.switch_button);
        ImageView powerButton = (ImageView) findViewById(R.id.powerOnOff);
        this.menuButton = (ImageView) findViewById(R.id.menu_full);
        this.muteButton = (ImageView) findViewById(R.id.id_mute);
        this.extraButton = (ImageView) findViewById(R.id.id_extra);
        this.arrowControl = (RelativeLayout) findViewById(R.id.arrow_control);
        this.extraButtonLayout = (LinearLayout) findViewById(R.id.id_extra_button);
        this.backButton = (ImageView) findViewById(R.id.id_back_btn);
        this.indexButton = (ImageView) findViewById(R.id.id_index);
        AdHelper.loadBanner(this);
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Built with the application context; the transmitter is created from the type the sender
        // reports itself, and transmission starts only when onResume calls start.
        irTransmitter = new IrSender(getApplication());
        TransmitterType config = irTransmitter.getTransmitterType();
        irTransmitter.createTransmitter(config);
        irEncoder = new SignalEncoder(config);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // Analytics values are built from the "Company", "remote", "filename" and "index" extras.
        // A missing string extra is concatenated as "null", and a missing index is logged as 0.
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("remote"));
        params.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("filename") + "==>" + getIntent().getIntExtra("index", 0));
        this.analytics.logEvent("ACRemote_STB_Remote_Data", params);
        Log.e("STB_Remote_Data", "params_for_tvremote" + params);
        // The header uses the "name" extra, which shortcuts made by createShortcut also supply.
        headerText.setText(getIntent().getStringExtra("name"));
        ImageView backArrow = (ImageView) findViewById(R.id.id_back);
        ImageView moreButton = (ImageView) findViewById(R.id.id_more);
        backArrow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent addTicket = new Intent(RemoteSTBActivity.this, FineXD_AddTicketActivity.class);
                startActivity(addTicket);
            }
        });
        // Must run before the visibility pass below, which reads remoteConfig; shortcuts supply
        // the same "file" extra so the same JSON is reloaded.
        loadRemoteData(getIntent().getStringExtra("file"));
        // One-shot static flag: it is reset here, so only this launch swaps the more button for
        // the shortcut button.
        if (AppConfig.openedFromSaved) {
            AppConfig.openedFromSaved = false;
            moreButton.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
        }
        switchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RemoteSTBActivity.this);
                builder.setTitle("Shortcut");
                builder.setMessage("Are you sure want to create shortcut ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        RemoteSTBActivity.this.createShortcut();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        // Typed configs treat 0 as "no code" and untyped configs treat an empty string that way;
        // for most buttons a missing key also hides them. The arrow pad is the exception: a
        // missing key leaves it visible, while any one of up, down, left or right being empty or 0
        // hides the whole pad.
        try {
            if (remoteConfig != null) {
                if (remoteConfig.has("type")) {
                    if (remoteConfig.has("mute")) {
                        if (remoteConfig.getInt("mute") == 0) {
                            muteButton.setVisibility(View.GONE);
                        }
                    } else {
                        muteButton.setVisibility(View.GONE);
                    }
                    if (remoteConfig.has("menu")) {
                        if (remoteConfig.getInt("menu") == 0) {
                            menuButton.setVisibility(View.GONE);
                        }
                    } else {
                        menuButton.setVisibility(View.GONE);
                    }
                    if (remoteConfig.has("extra")) {
                        if (remoteConfig.optInt("extra") == 0) {
                            extraButton.setVisibility(View.GONE);
                        }
                    } else {
                        extraButton.setVisibility(View.GONE);
                    }
                    if (remoteConfig.has("up")) {
                        if (remoteConfig.getInt("up") == 0) {
                            arrowControl.setVisibility(View.GONE);
                        }
                    }
                    if (remoteConfig.has("down")) {
                        if (remoteConfig.getInt("down") == 0) {
                            arrowControl.setVisibility(View.GONE);
                        }
                    }
                    if (remoteConfig.has("left")) {
                        if (remoteConfig.getInt("left") == 0) {
                            arrowControl.setVisibility(View.GONE);
                        }
                    }
                    if (remoteConfig.has("right")) {
                        if (remoteConfig.getInt("right") == 0) {
                            arrowControl.setVisibility(View.GONE);
                        }
                    }
                    // Without a "raw" key the back button is always hidden. With "raw", it is
                    // hidden only when "exit" exists and is empty or 0, and "back" is absent or
                    // also empty or 0; a config with "raw" but no "exit" keeps it visible.
                    // INVISIBLE keeps the button's space in the layout, unlike GONE.
                    if (remoteConfig.has("raw")) {
                        if (remoteConfig.has("exit")) {
                            if (remoteConfig.getInt("exit") == 0) {
                                if (remoteConfig.has("back")) {
                                    if (remoteConfig.getInt("back") == 0) {
                                        backButton.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    backButton.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    } else {
                        backButton.setVisibility(View.INVISIBLE);
                    }
                    if (remoteConfig.has("index")) {
                        if (remoteConfig.getInt("index") == 0) {
                            indexButton.setVisibility(View.INVISIBLE);
                            indexButton.setClickable(false);
                        }
                    } else {
                        indexButton.setVisibility(View.INVISIBLE);
                        indexButton.setClickable(false);
                    }
                    // Any colour set to 0 hides the whole colour row. If one of the four keys is
                    // missing, getInt throws JSONException, the catch below takes it, and the row
                    // stays visible.
                    if (remoteConfig.getInt("blue") == 0 || remoteConfig.getInt("red") == 0 || remoteConfig.getInt("green") == 0 || remoteConfig.getInt("yellow") == 0) {
                        extraButtonLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (remoteConfig.has("mute")) {
                        if (remoteConfig.getString("mute").equalsIgnoreCase("")) {
                            muteButton.setVisibility(View.GONE);
                        }
                    } else {
                        muteButton.setVisibility(View.GONE);
                    }
                    if (remoteConfig.has("menu")) {
                        if (remoteConfig.getString("menu").equalsIgnoreCase("")) {
                            menuButton.setVisibility(View.GONE);
                        }
                    } else {
                        menuButton.setVisibility(View.GONE);
                    }
                    if (remoteConfig.has("extra")) {
                        if (remoteConfig.getString("extra").equalsIgnoreCase("")) {
                            extraButton.setVisibility(View.GONE);
                        }
                    } else {
                        extraButton.setVisibility(View.GONE);
                    }
                    if (remoteConfig.has("up")) {
                        if (remoteConfig.getString("up").equalsIgnoreCase("")) {
                            arrowControl.setVisibility(View.GONE);
                        }
                    }
                    if (remoteConfig.has("down")) {
                        if (remoteConfig.getString("down").equalsIgnoreCase("")) {
                            arrowControl.setVisibility(View.GONE);
                        }
                    }
                    if (remoteConfig.has("left")) {
                        if (remoteConfig.getString("left").equalsIgnoreCase("")) {
                            arrowControl.setVisibility(View.GONE);
                        }
                    }
                    if (remoteConfig.has("right")) {
                        if (remoteConfig.getString("right").equalsIgnoreCase("")) {
                            arrowControl.setVisibility(View.GONE);
                        }
                    }
                    if (remoteConfig.has("raw")) {
                        if (remoteConfig.has("exit")) {
                            if (remoteConfig.getString("exit").equalsIgnoreCase("")) {
                                if (remoteConfig.has("back")) {
                                    if (remoteConfig.getString("back").equalsIgnoreCase("")) {
                                        backButton.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    backButton.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    } else {
                        backButton.setVisibility(View.INVISIBLE);
                    }
                    if (remoteConfig.has("index")) {
                        if (remoteConfig.getString("index").equalsIgnoreCase("")) {
                            indexButton.setVisibility(View.INVISIBLE);
                            indexButton.setClickable(false);
                        }
                    } else {
                        indexButton.setVisibility(View.INVISIBLE);
                        indexButton.setClickable(false);
                    }
                    // Same rule as the typed branch: any empty colour hides the row, and a missing
                    // colour key throws, leaving the row visible.
                    if (remoteConfig.getString("blue").equalsIgnoreCase("") || remoteConfig.getString("red").equalsIgnoreCase("") || remoteConfig.getString("green").equalsIgnoreCase("") || remoteConfig.getString("yellow").equalsIgnoreCase("")) {
                        extraButtonLayout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSONException, such as a non-numeric "mute" in a typed config, ends the
            // visibility pass early, and the remaining buttons keep their layout visibility.
            e.printStackTrace();
        }
        // This listener only vibrates; no infrared code is sent from the extra button.
        extraButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                vibrator.vibrate(100);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // irTransmitter stays null when onCreate returned early.
        if (irTransmitter != null) {
            irTransmitter.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads ActivityTracker's static entries whenever they are empty, for example after the
        // process was recreated.
        if (ActivityTracker.entries.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            ActivityTracker.load();
        }
        // Requests an interstitial in advance so one can be ready when onBackPressed calls
        // showInterstitial.
        if (!MainApplication.getInstance().isInterstitialLoaded()) {
            MainApplication.getInstance().loadInterstitial();
        }
        if (irTransmitter != null) {
            // start runs on every resume, while stop runs only in onDestroy, so the sender stays
            // started while the activity is paused.
            irTransmitter.start();
        }
    }

    /**
     * Expects "freq,t1,t2,..." with every value an integer. For example, "38000,342,171,21,21"
     * sends at 38000 with pattern [342, 171, 21, 21]. A code starting with "0000 " is first
     * converted by AppConfig.convertPronto into that form. Any value that is not an integer,
     * including an empty code, throws before transmit; the exception is only printed and nothing
     * is sent.
     */
    public void sendRawCode(String code) {
        try {
            String[] parts;
            // The prefix includes the trailing space, so only space-separated codes beginning with
            // "0000 " go through convertPronto.
            if (code.startsWith("0000 ")) {
                parts = AppConfig.convertPronto(code).split(",");
            } else {
                parts = code.split(",");
            }
            // First value is the carrier frequency, the rest is the pattern
            List<String> list = new ArrayList<>();
            // Skips index 0, which is the frequency, and copies every later value in order into
            // the pattern list.
            for (int i = 0; i < parts.length; i++) {
                if (i != 0) {
                    list.add(parts[i]);
                }
            }
            // Parsed after the pattern list is built. An empty code gives parts[0] = "", and
            // parsing it throws here before anything is encoded.
            int freq = Integer.parseInt(parts[0]);
            String[] patternParts = list.toArray(new String[list.size()]);
            // The pattern length is one less than the number of parts. For example, "38000" alone
            // gives an empty pattern, which is still encoded and transmitted.
            int[] pattern = new int[patternParts.length];
            for (int i = 0; i < patternParts.length; i++) {
                pattern[i] = Integer.parseInt(patternParts[i]);
            }
            // Raw values are wrapped as PatternType.Cycles, the same pattern type sendCommand
            // uses.
            IrSignal command = new IrSignal(PatternType.Cycles, freq, pattern);
            IrTransmission result = irEncoder.encode(command);
            Log.e("transmit0", result.toString());
            irTransmitter.transmit(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Native method; in this class its result is used only in onCreate, appended after "///" to
     * FineXD_Splash.screenLabel.
     */
    public native String unimplementData();

    /**
     * Native method whose result becomes the first part of FineXD_Splash.screenLabel in onCreate.
     */
    public native String unimplementedStringFromJNI();
}
