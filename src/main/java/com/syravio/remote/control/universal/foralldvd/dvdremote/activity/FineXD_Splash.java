/*
 * Shows the splash layout and moves to FineXD_MainMenuActivity after seven seconds, finishing
 * itself. A delayed Runnable posted to a Handler performs the move. onPause, onStop and onDestroy
 * remove that Runnable and set paused, and onResume opens the menu at once when paused is set.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import java.util.ArrayList;
import java.util.List;

import model.AdApp;
import tracker.ActivityTracker;

public class FineXD_Splash extends AppCompatActivity {

    public static boolean isReady = false;
    public static boolean isFirstLaunch = true;
    public static int launchCount = 0;
    public static String screenLabel;
    public static List<AdApp> adAppList = new ArrayList<>();

    Runnable delayedStart;
    private Handler handler = new Handler();
    /**
     * Set whenever the delayed start is cancelled, and read by onResume to continue immediately.
     */
    private boolean paused = false;

    private void openMainMenu() {
        startActivity(new Intent(FineXD_Splash.this, FineXD_MainMenuActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window feature and fullscreen flags are applied before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        delayedStart = new Runnable() {
            @Override
            public void run() {
                    openMainMenu();

            }
        };
        // Runs openMainMenu after 7000 ms, that is, seven seconds.
        handler.postDelayed(delayedStart, 7000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        paused = true;
        handler.removeCallbacks(delayedStart);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(delayedStart);
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (ActivityTracker.entries.size() == 0) {
            ActivityTracker.load();
        }
        // Coming back after the delayed start was cancelled: go on at once
        if (paused) {
            paused = false;
            openMainMenu();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        paused = true;
        handler.removeCallbacks(delayedStart);
    }

    static {
        // Loads the native library once, when the class is first initialized.
        System.loadLibrary("native-lib");
    }
}
