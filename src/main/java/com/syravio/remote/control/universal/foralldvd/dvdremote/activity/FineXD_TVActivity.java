/*
 * Shows a portrait TV remote screen in which no button sends anything. Most buttons vibrate the
 * device for 200 ms, the twelve keypad keys show an "IR not supported" toast and vibrate, and the
 * info button toggles a mute/unmute icon. onCreate inflates the layout, binds the shared click
 * listener (which also captures muteIcon) and then starts the ads. Back presses close the screen
 * only after the interstitial callback completes, and onResume reloads ActivityTracker entries
 * when the list is empty.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import ads.AdHelper;
import ads.AdPreloader;
import tracker.ActivityTracker;

public class FineXD_TVActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned inside the array initializer of bindClickListeners, so it stays null until onCreate
     * has run that method; the imginfo branch of onClick relies on it.
     */
    ImageView muteIcon;
    /**
     * Tracks only the icon state; starting false means the first tap shows the unmute drawable.
     */
    boolean isMuted=false;

    /**
     * Binds click listeners for all the buttons
     */
    private void bindClickListeners() {
        // Every id listed must exist in activity_tvremote, or findViewById yields null and the
        // loop below throws; the assignment expression both stores muteIcon and places it in the
        // array.
        ImageView[] views = {
                findViewById(R.id.imgpower),
                muteIcon = findViewById(R.id.imginfo),
                findViewById(R.id.imgsetting),
                findViewById(R.id.imgchup),
                findViewById(R.id.imgvlminus),
                findViewById(R.id.imageView2),
                findViewById(R.id.imgvlplus),
                findViewById(R.id.imgchdown),
                findViewById(R.id.iv_one),
                findViewById(R.id.iv_two),
                findViewById(R.id.iv_three),
                findViewById(R.id.iv_four),
                findViewById(R.id.iv_five),
                findViewById(R.id.iv_six),
                findViewById(R.id.iv_seven),
                findViewById(R.id.iv_eight),
                findViewById(R.id.iv_nine),
                findViewById(R.id.iv_plus_minus),
                findViewById(R.id.iv_zero),
                findViewById(R.id.iv_enter),
                findViewById(R.id.btnPlus),
                findViewById(R.id.btnMinus),
                findViewById(R.id.volUp),
                findViewById(R.id.volDown),
                findViewById(R.id.btnR),
                findViewById(R.id.btnG),
                findViewById(R.id.btnB),
                findViewById(R.id.btnY),
        };

        // Each button shares this activity as its listener, so all dispatch happens by view id in
        // onClick.
        for (ImageView view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Displays message when infrared is not supported
     */
    private void showIrNotSupported() {
        Toast.makeText(this, "Your Devise Is Not Support Infrared(IR)", Toast.LENGTH_SHORT).show();
        vibrateDevice();
    }

    public void vibrateDevice() {
        // Any exception from getting or using the vibrator service is caught and printed, so a
        // click never crashes the screen.
        try {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes this screen once the ad helper is done
     */
    @Override
    public void onBackPressed() {
        // finish() runs only from onComplete, so the screen stays open until the ad helper reports
        // back.
        AdPreloader.preload(this);
        AdHelper.showInterstitial(this, new AdHelper.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    /**
     * Handles click events for all the buttons
     */
    @Override
    public void onClick(View view) {

        // Ids not listed here fall through and do nothing; txt_notworking has its own listener set
        // in onCreate.
        switch (view.getId()) {
          

            // Channel up/down and btnPlus only give haptic feedback.
            case R.id.imgchdown:
            case R.id.imgchup:
            case R.id.btnPlus:

                vibrateDevice();
                break;

            case R.id.btnMinus:

                vibrateDevice();
                break;


            // The nine digits, plus/minus, zero and enter all route to the IR-not-supported toast
            // plus vibration.
            case R.id.iv_one:
            case R.id.iv_two:
            case R.id.iv_three:
            case R.id.iv_four:
            case R.id.iv_five:
            case R.id.iv_six:
            case R.id.iv_seven:
            case R.id.iv_eight:
            case R.id.iv_nine:
            case R.id.iv_plus_minus:
            case R.id.iv_zero:
            case R.id.iv_enter:

                showIrNotSupported();
                break;

            case R.id.imgsetting:

                vibrateDevice();
                break;
            case R.id.imginfo:

                vibrateDevice();
                // Toggle example: isMuted false becomes true and shows the unmute drawable; the
                // next tap sets it false and shows mute again.
                if (!isMuted) {
                    isMuted = true;
                    muteIcon.setImageDrawable(getResources().getDrawable(R.drawable.unmute));
                }
                else {
                    isMuted = false;
                    muteIcon.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                }
                break;
            // Power, volume and colour buttons only vibrate.
            case R.id.volUp:
            case R.id.volDown:
            case R.id.imgpower:
            case R.id.imgvlminus:
            case R.id.imgvlplus:
            case R.id.btnR:
            case R.id.btnG:
            case R.id.btnB:
            case R.id.btnY:

                vibrateDevice();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_tvremote);


        // Must follow setContentView, because findViewById needs the inflated layout.
        bindClickListeners();
        AdHelper.initialize(this);
        AdHelper.loadBanner(this);
        ((TextView)findViewById(R.id.txt_notworking)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FineXD_TVActivity.this, FineXD_AddTicketActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Loads only when the list is empty, so a list that is already filled is left untouched on
        // every resume.
        if (ActivityTracker.entries.size() == 0) {
            ActivityTracker.load();
        }
    }
}
