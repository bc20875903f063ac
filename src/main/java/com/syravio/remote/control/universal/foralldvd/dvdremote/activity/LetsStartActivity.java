/*
 * Runs the screen that comes before remote matching. onCreate first passes two AppConfig checks.
 * It then loads a banner, starts a BillingProcessor and fills the header, icon and texts from the
 * launching intent's "id", "name" and "filename" extras. Tapping the start text tries an
 * interstitial, then a Unity video, and then applies the purchase gate before opening
 * FineXD_MatchActivity with the same extras plus "type". The animated more-app icon runs the same
 * ad chain but ends in an in-house ad dialog, and the back key shows a similar dialog whose close
 * button finishes the screen. The preferences, deviceType and billingHelper fields set during
 * onCreate are read later by click, ad and billing callbacks.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.syravio.remote.control.universal.foralldvd.dvdremote.MainApplication;
import com.syravio.remote.control.universal.foralldvd.dvdremote.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

import common.AppConfig;
import tracker.ActivityTracker;

/**
 * Screen shown before remote matching. It shows the chosen brand and device type, and puts ads
 * and, when ActivityTracker.isPurchaseItem is "0", a purchase step between the user and
 * FineXD_MatchActivity. The BillingProcessor.IBillingHandler callbacks are the four methods at
 * the end.
 */
public class LetsStartActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    /**
     * Static handle to the activity, assigned in onCreate only after both AppConfig checks pass,
     * so it stays null (or keeps an older activity) when they fail.
     */
    public static LetsStartActivity instance;
    /**
     * Opened on the "MyPREFERENCES" file in onCreate. Its "INAPP" key is read by every purchase
     * gate and set to "Yes" in onProductPurchased.
     */
    SharedPreferences preferences;
    TextView headerText, letsStartText, infoText, instructionText, remoteIconLabel;
    /**
     * Filled by configureDeviceView from the length of the AppConfig.getRemoteCodes result. If
     * that lookup throws, it keeps its earlier value, which is 0 on a fresh activity.
     */
    int remoteCount;
    /**
     * Display label chosen from the "id" extra in configureDeviceView, for example "stb" gives
     * "STB". It stays empty for an unmatched id. It is forwarded to FineXD_MatchActivity as the
     * "type" extra.
     */
    String deviceType = "";
    ImageView remoteIconView, moreAppView;
    /**
     * Both keys are read from string resources in onCreate. The license key goes to the
     * BillingProcessor constructor, and the product key is the item bought by launchPurchase.
     */
    String adsProductKey = "", licenseKey = "";
    /**
     * Shared by showRandomAdDialog and showExitAdDialog. Each call replaces it with a new Dialog,
     * and the close buttons dismiss whichever one was built last.
     */
    Dialog adDialog;
    /**
     * Stays null when onCreate stops at a failed check. launchPurchase and onActivityResult test
     * for null before use.
     */
    BillingProcessor billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stop here when the environment check fails
        if (!AppConfig.isVerified(LetsStartActivity.this)) {
            // A failed check returns here without setContentView, so none of the views,
            // preferences or billing fields below are set up.
            AppConfig.handleUnverified(LetsStartActivity.this);

        } else {
            // A blocked state goes to the same handler as a failed verification, with the same
            // result that no layout or fields are set up.
            if (AppConfig.isBlocked()) {
                AppConfig.handleUnverified(LetsStartActivity.this);
            } else {
                // setContentView must run before any findViewById below, including the banner
                // container and the views looked up by the helper methods.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setContentView(R.layout.activity_lets_start);
                // Only the instance lookup is done here. The local is not read again in this
                // class.
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                instance = this;
                // Must be assigned before any navigation callback runs, since every gate reads
                // "INAPP" from it.
                preferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);

                LinearLayout ll = findViewById(R.id.adll);
                // The banner goes into the adll container of the layout set just above.
                loadBannerAd(ll);
                adsProductKey = getString(R.string.ads_product_key);
                licenseKey = getString(R.string.licenseKey);
                // Passing this as the handler routes billing events to onBillingInitialized,
                // onPurchaseHistoryRestored, onProductPurchased and onBillingError below.
                billingHelper = new BillingProcessor(this, licenseKey, this);
                billingHelper.initialize();
                // Order matters. setupHeaderAndBack writes a "Select ..." header, and bindViews
                // must run before configureDeviceView because that method uses the fields it
                // fills. configureDeviceView then overwrites the same header view with name plus
                // deviceType, so its text is the one left showing.
                setupHeaderAndBack();
                bindViews();
                configureDeviceView();
            }
        }

    }

    /**
     * In-house full-screen ad for a random entry of FineXD_Splash.adAppList. An empty list
     * shows nothing, and any exception is swallowed, so a failure also shows nothing.
     */
    private void showRandomAdDialog() {
        try {
            if (FineXD_Splash.adAppList.size() > 0) {
                final int min = 0;
                int max = FineXD_Splash.adAppList.size();
                Random rand = new Random();
                // With min 0 this is nextInt(size), so the index is in 0..size-1. For example, 4
                // entries give an index from 0 to 3.
                int adIndex = rand.nextInt(max - min) + min;
                final ImageView ad_img;
                final LinearLayout ad_main_layout;
                final RelativeLayout ad_layout;
                final Button ad_del, ad_download;
                final ImageView corner_ad_img;
                Animation anim1, anim3, aniShake;
                final ProgressBar loader;
                final TextView ad_title;
                final RelativeLayout imageLayout, relativeLayout;
                // A light full-screen theme with no title and a transparent window background.
                // Because it is not cancelable, the back key does not close it, and only the
                // cancel button dismisses it.
                adDialog = new Dialog(this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                adDialog.setCancelable(false);
                ad_img = adDialog.findViewById(R.id.iv_ad_image);
                ad_layout = adDialog.findViewById(R.id.fl_ad_image);
                corner_ad_img = adDialog.findViewById(R.id.iv_corner_ad);
                loader = adDialog.findViewById(R.id.progressBar);
                ad_title = adDialog.findViewById(R.id.tv_app_name);
                ad_main_layout = adDialog.findViewById(R.id.sfl_main);
                imageLayout = adDialog.findViewById(R.id.rll_ad_image);

                ad_del = adDialog.findViewById(R.id.btn_cancel);
                ad_download = adDialog.findViewById(R.id.btn_download);
                relativeLayout = adDialog.findViewById(R.id.relative);
                // Hidden until the image callback onSuccess() shows it and hides the loader. If
                // onError() runs instead, the loader keeps spinning.
                ad_layout.setVisibility(View.INVISIBLE);
                // The title is set at once but only becomes visible together with the image in
                // onSuccess.
                ad_title.setText(FineXD_Splash.adAppList.get(adIndex).name);
                ViewTreeObserver vto = imageLayout.getViewTreeObserver();
                // The listener removes itself on the first layout pass and does nothing else. The
                // SDK check picks removeOnGlobalLayoutListener on Jelly Bean and later, and the
                // older method name below that.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                            imageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            imageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
                // Picasso loads imgurl asynchronously into ad_img, and the Callback runs once the
                // image either loads or fails.
                Picasso.with(this).load(FineXD_Splash.adAppList.get(adIndex).imgurl).into(ad_img, new Callback() {
                    @Override
                    public void onSuccess() {
                        System.gc();
                        ad_layout.setVisibility(View.VISIBLE);
                        loader.setVisibility(View.INVISIBLE);
                        ad_title.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {


                    }
                });
                // The index is copied to a final local so the click listeners below can read it.
                // Both the image and the download button open the same entry's playurl.
                final int finalAd = adIndex;
                ad_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens playurl with ACTION_VIEW in a new task. If no app can handle the
                        // URI, startActivity throws here inside the click, outside the surrounding
                        // try.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FineXD_Splash.adAppList.get(finalAd).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));


                    }
                });

                anim1 = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                anim3 = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                aniShake = AnimationUtils.loadAnimation(this, R.anim.shake);
                // The listener below restarts aniShake each time it ends, so the download button
                // keeps shaking for as long as it is animated.
                ad_download.setAnimation(aniShake);
                aniShake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ad_download.startAnimation(aniShake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The zoom animations are never started, so these listeners do not run
                anim1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        ((ImageView) null).startAnimation(anim3);
                    }
                });
                anim3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(anim1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                ad_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FineXD_Splash.adAppList.get(finalAd).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));


                    }
                });
                ad_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only dismisses. The activity stays open, unlike the close button of the
                        // exit dialog.
                        adDialog.dismiss();

                    }
                });
                adDialog.show();

            }
        } catch (Exception e) {
        }
    }

    private void bindViews() {
        letsStartText = findViewById(R.id.id_letsStart);
        remoteIconView = findViewById(R.id.id_remote_icon);
        infoText = findViewById(R.id.id_text1);
        instructionText = findViewById(R.id.id_text2);
        remoteIconLabel = findViewById(R.id.id_remote_icon_lable);
        headerText = findViewById(R.id.id_header);
    }


    private void configureDeviceView() {

        // 0 means no drawable. getIdentifier returns 0 when the name is not found, and then the
        // layout's own icon is left in place.
        int img = 0;

        // Compared case-insensitively against nine ids. An id that matches none leaves deviceType
        // empty and img at 0.
        String id = getIntent().getStringExtra("id");
        if (id.equalsIgnoreCase("tv")) {
            // The drawable is looked up by name at runtime in this app's package, not through an
            // R.drawable constant.
            img = getResources().getIdentifier("ic_tv", "drawable", getApplicationContext().getPackageName());
            deviceType = "Tv";

        } else if (id.equalsIgnoreCase("stb")) {

            img = getResources().getIdentifier("ic_set_top_box", "drawable", getApplicationContext().getPackageName());
            deviceType = "STB";

        } else if (id.equalsIgnoreCase("ac")) {

            img = getResources().getIdentifier("ic_ac", "drawable", getApplicationContext().getPackageName());
            deviceType = "AC";

        } else if (id.equalsIgnoreCase("camera")) {

            img = getResources().getIdentifier("ic_camera", "drawable", getApplicationContext().getPackageName());
            deviceType = "Camera";

        } else if (id.equalsIgnoreCase("av")) {

            img = getResources().getIdentifier("ic_speaker", "drawable", getApplicationContext().getPackageName());
            deviceType = "AV Receiver";
        } else if (id.equalsIgnoreCase("project")) {

            img = getResources().getIdentifier("ic_projector", "drawable", getApplicationContext().getPackageName());
            deviceType = "Projector";
        } else if (id.equalsIgnoreCase("dvd")) {

            // The dvd icon name starts with "iv_", unlike the other entries that start with "ic_".
            img = getResources().getIdentifier("iv_dvd", "drawable", getApplicationContext().getPackageName());
            deviceType = "DVD";
        } else if (id.equalsIgnoreCase("fan")) {

            img = getResources().getIdentifier("ic_fan", "drawable", getApplicationContext().getPackageName());
            deviceType = "Fan";
        } else if (id.equalsIgnoreCase("wifidevice")) {

            img = getResources().getIdentifier("ic_wifi", "drawable", getApplicationContext().getPackageName());
            deviceType = "Wifi Device";
        }
        if (img != 0) {
            // Only set when a matching drawable was found.
            remoteIconView.setImageResource(img);
        }

        // remoteCount is the number of remotes in the company's data file. Worked example: 3
        // remotes, id "stb", name "N" gives "3 Remote found for N STB".
        try {
            // Takes the "filename" extra and the device id, and counts with length() on whatever
            // AppConfig returns.
            remoteCount = AppConfig.getRemoteCodes(this, getIntent().getStringExtra("filename"), id).length();
        } catch (Exception e) {
            // The failure is only printed, so the texts below still render using the current
            // remoteCount.
            e.printStackTrace();
        }
        infoText.setText(remoteCount + " Remote" + " found for " + getIntent().getStringExtra("name") + " " + deviceType);
        // The second mention is lower-cased. For example, "AV Receiver" reads "Make sure your av
        // receiver responds".
        instructionText.setText("Point remote at " + deviceType + " and tap button. Make sure your " + deviceType.toLowerCase() + " responds. Let's test one by one.");
        remoteIconLabel.setText(getIntent().getStringExtra("name") + " " + deviceType);
        // Overwrites the "Select ..." text written earlier by setupHeaderAndBack, for example "N
        // STB" for name "N" and id "stb".
        headerText.setText(getIntent().getStringExtra("name") + " " + deviceType);

        letsStartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the current gate value each time the start text is tapped.
                Log.e("MMM", "ispurchaseItem: " + ActivityTracker.isPurchaseItem);
                // Three-step fallback. If no interstitial is shown, the video path runs at once.
                // Otherwise the callback on interstitialAd decides: a failed show falls back to
                // the video path, and a dismissal drops the used interstitial, requests a new one and then
                // applies the purchase gate.
                if (!MainApplication.getInstance().showInterstitial(LetsStartActivity.this)) {
                    showVideoAdThenNavigate();
                } else {
                    // This callback is attached to MainApplication's shared interstitial object
                    // and replaces any callback set earlier, such as the one from the more-app
                    // icon.
                    MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            showVideoAdThenNavigate();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("MMM", "The ad was dismissed.");
                            // Both the ad and its loader are cleared before loadInterstitial, so a
                            // fresh ad is requested for the next tap.
                            MainApplication.getInstance().interstitialAd = null;
                            MainApplication.getInstance().interstitialAdLoader = null;
                            MainApplication.getInstance().loadInterstitial();
                            // Gate rule, repeated in every navigation path. When isPurchaseItem is
                            // "0", the user goes on only if the "INAPP" preference is "Yes";
                            // otherwise the purchase flow starts. Any other isPurchaseItem value
                            // goes straight to FineXD_MatchActivity.
                            if (ActivityTracker.isPurchaseItem.equals("0")) {
                                if (preferences.getString("INAPP", "").equals("Yes")) {


                                    // The four incoming extras are copied unchanged from this
                                    // activity's intent, and "type" carries the label derived from
                                    // the id. The same five extras are built in every navigation
                                    // path in this class.
                                    Intent intent = new Intent(LetsStartActivity.this, FineXD_MatchActivity.class);
                                    intent.putExtra("id", getIntent().getStringExtra("id"));
                                    intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                                    intent.putExtra("filename", getIntent().getStringExtra("filename"));
                                    intent.putExtra("name", getIntent().getStringExtra("name"));
                                    intent.putExtra("type", deviceType);
                                    startActivity(intent);
                                } else {

                                    // Navigation does not happen here. It happens in
                                    // onProductPurchased if the purchase completes.
                                    launchPurchase();

                                }

                            } else {
                                Intent intent = new Intent(LetsStartActivity.this, FineXD_MatchActivity.class);
                                intent.putExtra("id", getIntent().getStringExtra("id"));
                                intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                                intent.putExtra("filename", getIntent().getStringExtra("filename"));
                                intent.putExtra("name", getIntent().getStringExtra("name"));
                                intent.putExtra("type", deviceType);
                                startActivity(intent);
                            }
                        }

                        // No action when the ad appears. All decisions are made in the failure and
                        // dismissal callbacks.
                        @Override
                        public void onAdShowedFullScreenContent() {

                        }

                    });
                }


            }
        });

    }

    /**
     * Starts the purchase of adsProductKey with an empty developer payload. When billingHelper is
     * null, an alert with the app name and a generic error message is shown instead.
     */
    private void launchPurchase() {
        if (billingHelper != null) {
            billingHelper.purchase(LetsStartActivity.this, adsProductKey, "");

        } else
            LetsStartActivity.showAlert(LetsStartActivity.this, getString(R.string.app_name),
                    getString(R.string.something_wrong));
    }


    /**
     * Wires the back icon and the animated more-app icon, and writes a header text that
     * configureDeviceView replaces later in onCreate.
     */
    private void setupHeaderAndBack() {
        ImageView back = findViewById(R.id.id_back);
        TextView headerText = findViewById(R.id.id_header);
        // Only seven ids are listed here. "fan" and "wifidevice" leave the header as the layout
        // has it.
        String id = getIntent().getStringExtra("id");

        if (id.equalsIgnoreCase("tv")) {
            headerText.setText("Select TV");
        } else if (id.equalsIgnoreCase("stb")) {
            headerText.setText("Select Set-Top Box");
        } else if (id.equalsIgnoreCase("ac")) {
            headerText.setText("Select AC");
        } else if (id.equalsIgnoreCase("camera")) {
            headerText.setText("Select Camera");
        } else if (id.equalsIgnoreCase("av")) {
            // The "av" id blanks the header rather than giving a "Select ..." text.
            headerText.setText("");
        } else if (id.equalsIgnoreCase("project")) {
            headerText.setText("Select Projector");
        } else if (id.equalsIgnoreCase("dvd")) {
            headerText.setText("Select DVD");
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through onBackPressed, so it shows the exit ad dialog instead
                // of closing directly.
                onBackPressed();
            }
        });

        moreAppView = findViewById(R.id.iv_more_app);
        ImageView blastView = findViewById(R.id.iv_blast);

        // The cast below needs the animation_list_filling resource to inflate as an
        // AnimationDrawable, and start() plays its frames as that resource defines.
        moreAppView.setBackgroundResource(R.drawable.animation_list_filling);
        AnimationDrawable animationDrawable = (AnimationDrawable) moreAppView.getBackground();
        animationDrawable.start();

        moreAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same ad chain as the start text, but no purchase gate. If no interstitial is
                // shown, the video path runs, and it falls back to the in-house dialog.
                if (!MainApplication.getInstance().showInterstitial(LetsStartActivity.this)) {

                    showVideoAdThenDialog();
                } else {
                    MainApplication.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show goes to the video path. A dismissal only reloads the
                            // interstitial and shows no in-house dialog.
                            showVideoAdThenDialog();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("MMM", "The ad was dismissed.");
                            MainApplication.getInstance().interstitialAd = null;
                            MainApplication.getInstance().interstitialAdLoader = null;
                            MainApplication.getInstance().loadInterstitial();

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Initializes Unity Ads with the app id and test-mode flag, installs a listener that navigates
     * through the purchase gate, then shows the video if it is ready. UnityAds.setListener
     * replaces any listener set before, so whichever of the two video methods ran last decides
     * what later Unity events do.
     */
    private void showVideoAdThenNavigate() {

        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // An error from Unity runs the same gate as a completed video, so the user is not
                // stuck on this screen.
                if (ActivityTracker.isPurchaseItem.equals("0")) {
                    if (preferences.getString("INAPP", "").equals("Yes")) {


                        Intent intent = new Intent(LetsStartActivity.this, FineXD_MatchActivity.class);
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                        intent.putExtra("filename", getIntent().getStringExtra("filename"));
                        intent.putExtra("name", getIntent().getStringExtra("name"));
                        intent.putExtra("type", deviceType);
                        startActivity(intent);
                    } else {

                        launchPurchase();

                    }

                } else {
                    Intent intent = new Intent(LetsStartActivity.this, FineXD_MatchActivity.class);
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                    intent.putExtra("filename", getIntent().getStringExtra("filename"));
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    intent.putExtra("type", deviceType);
                    startActivity(intent);
                }
            }

            // The finish state is not checked. A completed, skipped or failed video all lead to
            // the gate.
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                if (ActivityTracker.isPurchaseItem.equals("0")) {
                    if (preferences.getString("INAPP", "").equals("Yes")) {


                        Intent intent = new Intent(LetsStartActivity.this, FineXD_MatchActivity.class);
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                        intent.putExtra("filename", getIntent().getStringExtra("filename"));
                        intent.putExtra("name", getIntent().getStringExtra("name"));
                        intent.putExtra("type", deviceType);
                        startActivity(intent);
                    } else {

                        launchPurchase();

                    }

                } else {
                    Intent intent = new Intent(LetsStartActivity.this, FineXD_MatchActivity.class);
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                    intent.putExtra("filename", getIntent().getStringExtra("filename"));
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    intent.putExtra("type", deviceType);
                    startActivity(intent);
                }
            }
        });

        // isReady is checked right after load. If the placement is not ready yet, the else branch
        // navigates at once instead of waiting for onUnityAdsReady.
        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            // Immediate fallback when no video is ready, using the same gate as the listener.
            if (ActivityTracker.isPurchaseItem.equals("0")) {
                if (preferences.getString("INAPP", "").equals("Yes")) {


                    Intent intent = new Intent(LetsStartActivity.this, FineXD_MatchActivity.class);
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                    intent.putExtra("filename", getIntent().getStringExtra("filename"));
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    intent.putExtra("type", deviceType);
                    startActivity(intent);
                } else {

                    launchPurchase();

                }

            } else {
                Intent intent = new Intent(LetsStartActivity.this, FineXD_MatchActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                intent.putExtra("filename", getIntent().getStringExtra("filename"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("type", deviceType);
                startActivity(intent);
            }
        }

    }


    /**
     * Same Unity setup as showVideoAdThenNavigate, but the outcome is the in-house dialog. An
     * error or a video that is not ready shows it, and a finished video does nothing more.
     */
    private void showVideoAdThenDialog() {

        UnityAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.unity_app_id), MainApplication.unityTestMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // Called from the Unity listener when an error is reported, so the in-house ad
                // stands in for the video.
                showRandomAdDialog();
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            }
        });

        UnityAds.load(getApplicationContext().getResources().getString(R.string.unity_video));
        if (UnityAds.isReady(getApplicationContext().getResources().getString(R.string.unity_video))) {
            UnityAds.show(this, getApplicationContext().getResources().getString(R.string.unity_video));
        } else {
            // No ready video shows the in-house ad at once.
            showRandomAdDialog();
        }

    }


    /**
     * super.onBackPressed is not called, so the activity closes only through the finish calls in
     * showExitAdDialog.
     */
    @Override
    public void onBackPressed() {

        showExitAdDialog();
    }

    /**
     * Builds the same random in-house ad as showRandomAdDialog, but on this path the screen
     * closes. The cancel button dismisses and finishes, and an empty ad list or any exception
     * finishes straight away.
     */
    private void showExitAdDialog() {

        try {
            if (FineXD_Splash.adAppList.size() > 0) {
                final int min = 0;
                int max = FineXD_Splash.adAppList.size();

                Random rand = new Random();
                // Same range as in showRandomAdDialog: index 0 to size-1.
                int adIndex = rand.nextInt(max - min) + min;

                final ImageView ad_img;
                final LinearLayout ad_main_layout;
                final RelativeLayout ad_layout;

                final Button ad_del, ad_download;
                final ImageView corner_ad_img;
                Animation anim1, anim3, aniShake;

                final ProgressBar loader;
                final TextView ad_title;
                final RelativeLayout imageLayout, relativeLayout;

                adDialog = new Dialog(this, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so a second back press while it is showing does not dismiss it.
                // The cancel button is the way out.
                adDialog.setCancelable(false);

                ad_img = adDialog.findViewById(R.id.iv_ad_image);
                ad_layout = adDialog.findViewById(R.id.fl_ad_image);
                corner_ad_img = adDialog.findViewById(R.id.iv_corner_ad);
                loader = adDialog.findViewById(R.id.progressBar);
                ad_title = adDialog.findViewById(R.id.tv_app_name);
                ad_main_layout = adDialog.findViewById(R.id.sfl_main);
                imageLayout = adDialog.findViewById(R.id.rll_ad_image);
                ad_del = adDialog.findViewById(R.id.btn_cancel);
                ad_download = adDialog.findViewById(R.id.btn_download);
                relativeLayout = adDialog.findViewById(R.id.relative);

                ad_layout.setVisibility(View.INVISIBLE);
                ad_title.setText(FineXD_Splash.adAppList.get(adIndex).name);

                ViewTreeObserver
                        vto = imageLayout.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            imageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            imageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                    }
                });
                // If the image fails to load, the loader keeps spinning, but the cancel button
                // still works.
                Picasso.with(this).load(FineXD_Splash.adAppList.get(adIndex).imgurl).into(ad_img, new Callback() {
                    @Override
                    public void onSuccess() {
                        System.gc();
                        ad_layout.setVisibility(View.VISIBLE);
                        loader.setVisibility(View.INVISIBLE);
                        ad_title.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                    }
                });
                final int finalAd = adIndex;
                ad_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FineXD_Splash.adAppList.get(finalAd).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                anim1 = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                anim3 = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                aniShake = AnimationUtils.loadAnimation(this, R.anim.shake);

                // Restarted from onAnimationEnd below, so the shake repeats for as long as the
                // button is animated.
                ad_download.setAnimation(aniShake);
                aniShake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ad_download.startAnimation(aniShake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                // The zoom animations are never started, so these listeners do not run
                anim1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        ((ImageView) null).startAnimation(anim3);
                    }
                });
                anim3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(anim1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                ad_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FineXD_Splash.adAppList.get(finalAd).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));


                    }
                });
                ad_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing before finish removes the dialog window before the activity
                        // that owns it ends.
                        adDialog.dismiss();
                        finish();
                    }
                });
                adDialog.show();
            } else {
                // With no in-house ads to show, back closes the screen directly.
                finish();
            }
        } catch (Exception e) {
            // Any failure while building the dialog also just closes the screen.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Passes results to the BillingProcessor so it can finish purchase flows started by
     * launchPurchase. handleActivityResult returns false when the result is not one it handles.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (billingHelper != null) {
            if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * ActivityTracker.entries is static. It is reloaded whenever it is found empty on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only an empty list triggers ActivityTracker.load, so data already present is kept across
        // resumes.
        if (ActivityTracker.entries.size() == 0) {
            Log.e("MMMMM", "LOAD DATA");
            ActivityTracker.load();
        }
        // Preloads an interstitial on each resume when none is ready, so the next tap on the start
        // text or the more-app icon may show one.
        if (!MainApplication.getInstance().isInterstitialLoaded())
            MainApplication.getInstance().loadInterstitial();
    }

    /**
     * The banner is added to the container right after loadAd is called, with the unit id from
     * ActivityTracker.bannerAdUnitId.
     */
    private void loadBannerAd(LinearLayout myAdView) {
        // Built in code rather than in XML. The unit id comes from ActivityTracker at the time
        // this runs in onCreate.
        BaseAdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ActivityTracker.bannerAdUnitId);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // loadAd is requested before the view is attached. The banner appears in the container
        // once it loads.
        adView.loadAd(adRequestBuilder.build());
        myAdView.addView(adView);
    }

    /**
     * No action on billing setup. A purchase can still be started at any time through
     * launchPurchase.
     */
    @Override
    public void onBillingInitialized() {

    }

    /**
     * No action when purchase history is restored. Only onProductPurchased writes "INAPP".
     */
    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * commit writes "INAPP" = "Yes" synchronously before navigating, so later gate checks on this
     * device let the user through without buying again.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.e("onProductPurchased", "Purchased");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("INAPP", "Yes");
        editor.commit();
        // Opens FineXD_MatchActivity with the same five extras as the ad paths.
        Intent intent = new Intent(LetsStartActivity.this, FineXD_MatchActivity.class);
        intent.putExtra("id", getIntent().getStringExtra("id"));
        intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
        intent.putExtra("filename", getIntent().getStringExtra("filename"));
        intent.putExtra("name", getIntent().getStringExtra("name"));
        intent.putExtra("type", deviceType);
        startActivity(intent);
    }

    /**
     * Billing errors get no handling here, so the user stays on this screen with no message.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    /**
     * Static so it can be called with any Activity. It shows a title, a message and an OK button
     * with no listener, which just closes the alert.
     */
    public static void showAlert(Activity context, String title, String msg) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context,
                R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton("OK", null);
        alertDialog.show();

    }

}
