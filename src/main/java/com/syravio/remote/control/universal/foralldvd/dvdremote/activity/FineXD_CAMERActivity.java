/*
 * Shows a camera remote screen whose visible button depends on the "tofrom" extra: "camera" shows
 * the camera button and any other value shows the power button. Taps routed to onClick give a 100
 * ms vibration, and the not-working link opens the ticket form. Back preloads and shows an
 * interstitial, then finishes.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import ads.AdHelper;
import ads.AdHelper.AdCallback;
import ads.AdPreloader;
import tracker.ActivityTracker;

public class FineXD_CAMERActivity extends AppCompatActivity {
    Vibrator vibrator;
    String source;
    ImageView cameraButton;
    ImageView powerButton;

    @Override
    public void onBackPressed() {
        AdPreloader.preload(this);
        AdHelper.showInterstitial(this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    /**
     * Public with one View parameter, the form a layout onClick attribute calls; it relies on
     * vibrator having been assigned in onCreate.
     */
    public void onClick(View v) {
        vibrator.vibrate(100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_cameraremote);
        AdHelper.setUpNativeAd(this);
        AdHelper.loadBanner(this);
        
        cameraButton = (ImageView) findViewById(R.id.camera_btn);
        powerButton = (ImageView) findViewById(R.id.power_btn);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // getStringExtra returns null when the extra is absent, and the equals call below would
        // then throw, so whoever starts this screen must supply "tofrom".
        source = getIntent().getStringExtra("tofrom");
        
        ((TextView) findViewById(R.id.txt_notworking)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FineXD_CAMERActivity.this, FineXD_AddTicketActivity.class));
            }
        });
        
        // Exactly one of the two buttons is shown; GONE also removes the hidden one's layout
        // space.
        if (source.equals("camera")) {
            cameraButton.setVisibility(View.VISIBLE);
            powerButton.setVisibility(View.GONE);
        } else {
            cameraButton.setVisibility(View.GONE);
            powerButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ActivityTracker is loaded only while its entries list is empty, so later resumes do not
        // reload it.
        if (ActivityTracker.entries.size() == 0) {
            ActivityTracker.load();
        }
    }
}
