/*
 * Shows the DVD remote layout with native and banner ads. Taps routed to onClick vibrate for 100
 * ms, the not-working link opens the ticket form, and back preloads and shows an interstitial
 * before finishing.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import ads.AdHelper;
import ads.AdHelper.AdCallback;
import ads.AdPreloader;
import tracker.ActivityTracker;

public class FineXD_DVDActivity extends AppCompatActivity {
    Vibrator vibrator;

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
     * Uses vibrator, which is assigned only at the end of onCreate, so this must not be reached
     * before the activity is created.
     */
    public void onClick(View v) {
        vibrator.vibrate(100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_dvdremote);
        AdHelper.setUpNativeAd(this);
        AdHelper.loadBanner(this);
        
        ((TextView) findViewById(R.id.txt_notworking)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FineXD_DVDActivity.this, FineXD_AddTicketActivity.class));
            }
        });
        
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
