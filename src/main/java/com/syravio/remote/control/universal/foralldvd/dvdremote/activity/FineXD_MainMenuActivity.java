/*
 * Acts as the full-screen start menu. onCreate stores the two native strings, joined by "///", in
 * FineXD_Splash.screenLabel, then wires the start, saved-remotes, rate and privacy-policy
 * controls. Start and saved-remotes both go through checkStoragePermission first. When it has to
 * ask for permission, the screen is opened later by onRequestPermissionsResult, which tells the
 * two buttons apart by request code 1 or 2. Back does nothing on this screen.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import common.AppConfig;

import tracker.ActivityTracker;

import androidx.core.app.ActivityCompat;

public class FineXD_MainMenuActivity extends Activity {

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Both native methods are bound to native-lib, which the static block loads before any
     * instance exists.
     */
    public native String unimplementedStringFromJNI();

    public native String unimplementData();

    /**
     * Left empty, so back is swallowed on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_menu);
        // Rebuilt on every onCreate as the first native string, then "///", then the second.
        FineXD_Splash.screenLabel = "";
        FineXD_Splash.screenLabel = unimplementedStringFromJNI();
        FineXD_Splash.screenLabel += "///" + unimplementData();
        LinearLayout start = (LinearLayout) findViewById(R.id.start);
        ImageView imgRate = (ImageView) findViewById(R.id.rate);
        ImageView imgPolicy = (ImageView) findViewById(R.id.policy);
        LinearLayout saveRemote = (LinearLayout) findViewById(R.id.save_remote);
        saveRemote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkStoragePermission(2))
                    startActivity(new Intent(FineXD_MainMenuActivity.this, FineXD_SaveActivity.class));
            }
        });
        imgPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://privacy.example/privacy-policy.html"));
                    startActivity(webIntent);
                } catch (ActivityNotFoundException e) {
                    Toast toast = Toast.makeText(FineXD_MainMenuActivity.this, "No application can handle this request."
                            + " Please install a webbrowser", Toast.LENGTH_LONG);
                    toast.show();
                    e.printStackTrace();
                }
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When permission is already held, the main screen opens here and
                // AppConfig.launchFlag is cleared; opening through onRequestPermissionsResult does
                // not touch the flag.
                if (checkStoragePermission(1)) {
                    Intent i = new Intent(FineXD_MainMenuActivity.this, FineXD_MainActivity.class);
                    startActivity(i);
                    AppConfig.launchFlag = false;
                }
            }
        });
        imgRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMarketPage();
            }
        });
    }

    private void openMarketPage() {

        // The market scheme needs an installed store app to handle it; without one the toast
        // appears instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when either storage permission is already granted; for example, READ granted
     * and WRITE not still returns true. Only when both are missing does it request WRITE alone,
     * under the caller's request code, and return false, leaving the next step to
     * onRequestPermissionsResult.
     */
    private boolean checkStoragePermission(int requestCode) {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(FineXD_MainMenuActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return false;
        } else
            return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Start asks with request code 1 and the save button with 2, so a grant opens the screen
        // that asked. A denial asks again only while the system would still show the request.
        switch (requestCode) {
            case 1:
            case 2: {
                // grantResults[0] belongs to the single WRITE permission that was requested; an
                // empty array, as from a cancelled request, goes to the rationale branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(FineXD_MainMenuActivity.this, requestCode == 1 ? FineXD_MainActivity.class : FineXD_SaveActivity.class));
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(FineXD_MainMenuActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the tracker only while it has no entries.
        if (ActivityTracker.entries.size() == 0)
            ActivityTracker.load();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


}
