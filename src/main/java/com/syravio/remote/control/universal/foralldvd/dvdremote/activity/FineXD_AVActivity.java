/*
 * Shows the AV remote screen in portrait with a banner ad, a "not working" link to the ticket
 * screen and an interstitial on back. Its only click handler vibrates, so onCreate has to fetch
 * the vibrator before any click arrives.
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

import tracker.ActivityTracker;

public class FineXD_AVActivity extends AppCompatActivity{
    Vibrator vibrator;

    @Override
    public void onBackPressed() {

        // An interstitial is preloaded first. The activity finishes only once onComplete runs.
        ads.AdPreloader.preload(this);
        ads.AdHelper.showInterstitial(this, new ads.AdHelper.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    /**
     * Not an interface override. It buzzes for 100 ms for whatever view is passed, with no state
     * check.
     */
    public void onClick(View view) {
        vibrator.vibrate(100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_avremote);

        ads.AdHelper.loadBanner(this);
        ads.AdHelper.loadInterstitial(this);

        TextView textView= (TextView)findViewById(R.id.txt_notworking);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FineXD_AVActivity.this, FineXD_AddTicketActivity.class));

            }
        });
        // onClick depends on this field, which stays null until this line runs.
        this.vibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ActivityTracker is loaded only when its entries are empty.
        if (ActivityTracker.entries.size() == 0) {
            ActivityTracker.load();
        }    }
}
