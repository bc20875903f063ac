/*
 * Introduces remote testing for one brand and device type given by the intent extras "id", "name"
 * and "filename". onCreate runs the verification checks, loads the layout and ads, and stores
 * itself in the static instance. It then calls setupToolbar, bindViews and setupRemoteView in that
 * order. setupRemoteView maps the id to an icon and a display type and fills the count and hint
 * texts. Let's Start shows an interstitial, then opens the match screen with the same extras plus
 * the type; back shows an interstitial, then opens the main screen.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import common.AppConfig;
import ads.AdHelper;
import ads.AdHelper.AdCallback;
import ads.AdPreloader;
import tracker.ActivityTracker;

public class FineXD_LetsStartActivity extends AppCompatActivity {
    /**
     * Refers to the live screen from onCreate until onDestroy clears it.
     */
    public static FineXD_LetsStartActivity instance;
    TextView remoteIconLabel;
    TextView headerText;
    int deviceCount;
    ImageView moreAppsIcon;
    ImageView remoteIcon;
    TextView letsStartButton;
    TextView instructionText;
    TextView testHintText;
    /**
     * Stays empty when the id matches no branch; the texts then end with a trailing space, and the
     * match screen receives an empty type.
     */
    String deviceType = "";

    /**
     * Must run before setupRemoteView, which writes to these fields.
     */
    private void bindViews() {
        letsStartButton = (TextView) findViewById(R.id.id_letsStart);
        remoteIcon = (ImageView) findViewById(R.id.id_remote_icon);
        instructionText = (TextView) findViewById(R.id.id_text1);
        testHintText = (TextView) findViewById(R.id.id_text2);
        remoteIconLabel = (TextView) findViewById(R.id.id_remote_icon_lable);
        headerText = (TextView) findViewById(R.id.id_header);
    }

    private void setupRemoteView() {
        int iconResId = 0;
        String deviceId = getIntent().getStringExtra("id");
        
        // Comparisons ignore case, so "TV" and "tv" both match; a null "id" extra would throw
        // here.
        if (deviceId.equalsIgnoreCase("tv")) {
            iconResId = getResources().getIdentifier("ic_tv", "drawable", getApplicationContext().getPackageName());
            deviceType = "Tv";
        } else if (deviceId.equalsIgnoreCase("stb")) {
            iconResId = getResources().getIdentifier("ic_set_top_box", "drawable", getApplicationContext().getPackageName());
            deviceType = "STB";
        } else if (deviceId.equalsIgnoreCase("ac")) {
            iconResId = getResources().getIdentifier("ic_ac", "drawable", getApplicationContext().getPackageName());
            deviceType = "AC";
        } else if (deviceId.equalsIgnoreCase("camera")) {
            iconResId = getResources().getIdentifier("ic_camera", "drawable", getApplicationContext().getPackageName());
            deviceType = "Camera";
        } else if (deviceId.equalsIgnoreCase("av")) {
            iconResId = getResources().getIdentifier("ic_speaker", "drawable", getApplicationContext().getPackageName());
            deviceType = "AV Receiver";
        } else if (deviceId.equalsIgnoreCase("project")) {
            iconResId = getResources().getIdentifier("ic_projector", "drawable", getApplicationContext().getPackageName());
            deviceType = "Projector";
        } else if (deviceId.equalsIgnoreCase("dvd")) {
            iconResId = getResources().getIdentifier("iv_dvd", "drawable", getApplicationContext().getPackageName());
            deviceType = "DVD";
        } else if (deviceId.equalsIgnoreCase("fan")) {
            iconResId = getResources().getIdentifier("ic_fan", "drawable", getApplicationContext().getPackageName());
            deviceType = "Fan";
        } else if (deviceId.equalsIgnoreCase("wifidevice")) {
            iconResId = getResources().getIdentifier("ic_wifi", "drawable", getApplicationContext().getPackageName());
            deviceType = "Wifi Device";
        }
        
        // getIdentifier returns 0 when no drawable has that name, and an unmatched id also leaves
        // 0; in both cases the layout's own icon is kept.
        if (iconResId != 0) {
            remoteIcon.setImageResource(iconResId);
        }

        // deviceCount is the number of remotes in the company's data file; for name "X", id "tv"
        // and 3 remotes this reads "3 Remote found for X Tv". A missing file leaves it at 0.
        try {
            deviceCount = AppConfig.getRemoteCodes(this, getIntent().getStringExtra("filename"), deviceId).length();
        } catch (Exception e) {
            // On failure deviceCount keeps its current value, and the texts below are still set.
            e.printStackTrace();
        }
        instructionText.setText(deviceCount + " Remote found for " + getIntent().getStringExtra("name") + " " + deviceType);
        testHintText.setText("Point remote at " + deviceType + " and tap button. Make sure your " + deviceType.toLowerCase() + " responds. Let's test one by one.");
        remoteIconLabel.setText(getIntent().getStringExtra("name") + " " + deviceType);
        // Overwrites the header that setupToolbar set, since both use id_header, so the brand and
        // type text is what remains.
        headerText.setText(getIntent().getStringExtra("name") + " " + deviceType);
        
        letsStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdPreloader.preload(FineXD_LetsStartActivity.this);
                AdHelper.showInterstitial(FineXD_LetsStartActivity.this, new AdCallback() {
                    @Override
                    public void onComplete() {
                        // Passes the incoming extras through unchanged and adds type in display
                        // form, for example "AV Receiver" for id "av".
                        Intent intent = new Intent(FineXD_LetsStartActivity.this, FineXD_MatchActivity.class);
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                        intent.putExtra("filename", getIntent().getStringExtra("filename"));
                        intent.putExtra("name", getIntent().getStringExtra("name"));
                        intent.putExtra("type", deviceType);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    private void setupToolbar() {
        ImageView backButton = (ImageView) findViewById(R.id.id_back);
        TextView headerView = (TextView) findViewById(R.id.id_header);
        String deviceId = getIntent().getStringExtra("id");
        
        // The header chosen here is replaced later in setupRemoteView; "av" sets it empty, and fan
        // or wifidevice leave the layout text.
        if (deviceId.equalsIgnoreCase("tv")) {
            headerView.setText("Select TV");
        } else if (deviceId.equalsIgnoreCase("stb")) {
            headerView.setText("Select Set-Top Box");
        } else if (deviceId.equalsIgnoreCase("ac")) {
            headerView.setText("Select AC");
        } else if (deviceId.equalsIgnoreCase("camera")) {
            headerView.setText("Select Camera");
        } else if (deviceId.equalsIgnoreCase("av")) {
            headerView.setText("");
        } else if (deviceId.equalsIgnoreCase("project")) {
            headerView.setText("Select Projector");
        } else if (deviceId.equalsIgnoreCase("dvd")) {
            headerView.setText("Select DVD");
        }
        
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        moreAppsIcon = (ImageView) findViewById(R.id.iv_more_app);
        ImageView blastIcon = (ImageView) findViewById(R.id.iv_blast);
        
        // The filling animation is attached and started only when ads are enabled.
        if (AppConfig.isAdsEnabled(this)) {
            moreAppsIcon.setBackgroundResource(R.drawable.animation_list_filling);
            ((AnimationDrawable) moreAppsIcon.getBackground()).start();
        }
        
        moreAppsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        AdPreloader.preload(this);
        // finish is never called here: after the ad flow it starts the main screen, and this
        // activity is not closed.
        AdHelper.showInterstitial(this, new AdCallback() {
            @Override
            public void onComplete() {
                startActivity(new Intent(FineXD_LetsStartActivity.this, FineXD_MainActivity.class));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each check hands off to handleUnverified and returns before setContentView, so on those
        // paths no views exist and instance stays unset.
        if (!AppConfig.isVerified(this)) {
            AppConfig.handleUnverified(this);
            return;
        }
        if (AppConfig.isBlocked()) {
            AppConfig.handleUnverified(this);
            return;
        }
        // The keyboard is not shown on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_lets_start);
        AdHelper.setUpNativeAd(this);
        AdHelper.loadBanner(this);
        instance = this;
        
        setupToolbar();
        bindViews();
        setupRemoteView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only while it still refers to this activity, so a newer screen that
        // already replaced it is kept.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ActivityTracker is loaded only while its entries list is empty.
        if (ActivityTracker.entries.size() == 0) {
            ActivityTracker.load();
        }
    }
}
