/*
 * Lists the remote types in a two-column grid and opens the one the user picks. onCreate first
 * runs AppConfig's verification and block checks. If both pass, it sets the layout, starts the
 * interstitial ads, wires the share and back buttons and configures the shared DownloadManager.
 * onResume repeats the same checks and then rebuilds the list: a remote counts as downloaded when
 * its zip exists in the app's external files directory, and the list is saved through
 * RemoteRepository. A tap or a back press shows an interstitial, and only its onComplete callback
 * moves on to FineXD_OtherActivity or FineXD_MainMenuActivity.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import ads.AdHelper;
import ads.AdPreloader;

import downloader.DownloadConfig;
import downloader.DownloadManager;

import java.io.File;
import java.util.ArrayList;

import adapter.RemoteAdapter;
import common.AppConfig;
import common.RemoteRepository;

import tracker.ActivityTracker;

import listener.DownloadListener;

import model.RemoteItem;

import androidx.core.app.ActivityCompat;

public class FineXD_MainActivity extends AppCompatActivity {
    static {
        // Runs once, when the class is first initialized, before any instance exists.
        System.loadLibrary("native-lib");
    }

    /**
     * Added to DownloadManager in onCreate and removed in onDestroy; it stays null when the checks
     * in onCreate stop early.
     */
    private DownloadListener downloadListener;
    /**
     * Builder kept in a field; onCreate passes its build() result to DownloadManager.init.
     */
    DownloadConfig.Builder downloadConfig;
    /**
     * Set to the running screen only after the checks in onCreate pass and the layout is set;
     * until then it keeps whatever it held before.
     */
    public static FineXD_MainActivity instance;
    ImageView removeAdsButton;
    /**
     * Key of the last tapped remote, taken from keys at AppConfig.selectedPosition.
     */
    String selectedKey = "";
    /**
     * The list shown in the grid; loadRemoteList replaces it with the stored list and saves it
     * back after refreshing the downloaded flags.
     */
    ArrayList<RemoteItem> remotes = new ArrayList<>();

    /**
     * displayNames, keys and imageNames are parallel arrays: index i of each describes one remote,
     * e.g. index 5 holds the name "Projector", the key "project" and the image "projector". All
     * three must keep the same length and order, because loadRemoteList walks up to
     * displayNames.length and indexes the other two arrays with the same i.
     */
    String[] displayNames = {"DVD Player", "AC", "TV", "Set-Top Box", "Camera", "Projector"};

    /**
     * Each key names the zip that checkRemoteFileExists looks for and is passed on as the "id"
     * extra.
     */
    String[] keys = new String[]{"dvd", "ac", "tv", "stb", "camera", "project"};
    String[] imageNames = new String[]{"dvd", "ac", "tv", "stb", "camera", "projector"};

    RemoteAdapter adapter;
    RecyclerView remoteList;
    RemoteRepository storage;

    /**
     * Must run before loadRemoteList, which attaches the adapter only when remoteList has already
     * been found.
     */
    private void initViews() {
        remoteList = findViewById(R.id.remote_list);
        remoteList.setLayoutManager(new GridLayoutManager(this, 2));
        removeAdsButton = (ImageView) findViewById(R.id.ivRemoveAds);

        // The shake plays once: a repeat count of 0 means it does not repeat after the first run.
        Animation ani = AnimationUtils.loadAnimation(FineXD_MainActivity.this, R.anim.shake_anim);
        ani.setRepeatCount(0);
        removeAdsButton.startAnimation(ani);
        // A tap opens a share chooser whose text names the app and links to its Play Store page,
        // built from getPackageName(); any exception is only printed.
        removeAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, FineXD_MainActivity.this.getResources().getString(R.string.app_name));
                    String shareBody = "Download this amazing " + FineXD_MainActivity.this.getString(R.string.app_name).toLowerCase() + " app from play store\n\n\n";
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + FineXD_MainActivity.this.getPackageName() + "\n\n");
                    FineXD_MainActivity.this.startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds or refreshes the remote list, saves it and installs a new adapter. When nothing is
     * stored, it builds one item for each entry of displayNames from the parallel arrays;
     * otherwise it recomputes each stored item's downloaded flag from the zip files on disk.
     */
    private void loadRemoteList() {
        storage = new RemoteRepository(this);

        remotes = storage.getRemotes(AppConfig.remotesKey);
        // An empty result means nothing has been saved yet under AppConfig.remotesKey.
        if (remotes.size() == 0) {

            for (int i = 0; i < displayNames.length; i++) {

                RemoteItem item = new RemoteItem();

                // Only the keys "fan" and "wifidevice" start as downloaded; neither appears in the
                // keys array as it stands, so every freshly built item starts as not downloaded.
                if (keys[i].equalsIgnoreCase("fan") || keys[i].equalsIgnoreCase("wifidevice")) {
                    item.setDownloaded(true);
                } else {
                    item.setDownloaded(false);
                }
                item.setImageName(imageNames[i]);
                item.setKey(keys[i]);
                item.setName(displayNames[i]);

                remotes.add(item);
            }
        } else {
            //check if all remote is dowanloaded
            for (int i = 0; i < remotes.size(); i++) {
                RemoteItem item = remotes.get(i);

                // Each known key checks its own zip, so an item is downloaded exactly when
                // <key>.zip exists; "fan" and "wifidevice" are marked downloaded whatever the
                // check returns, and an unknown key keeps its stored flag.
                try {

                    if (item.getKey().equalsIgnoreCase("tv")) {
                        if (checkRemoteFileExists("tv")) {
                            item.setDownloaded(true);
                        } else {
                            item.setDownloaded(false);
                        }
                    } else if (item.getKey().equalsIgnoreCase("stb")) {
                        if (checkRemoteFileExists("stb")) {
                            item.setDownloaded(true);
                        } else {
                            item.setDownloaded(false);
                        }
                    } else if (item.getKey().equalsIgnoreCase("ac")) {
                        if (checkRemoteFileExists("ac")) {
                            item.setDownloaded(true);
                        } else {
                            item.setDownloaded(false);
                        }
                    } else if (item.getKey().equalsIgnoreCase("camera")) {
                        if (checkRemoteFileExists("camera")) {
                            item.setDownloaded(true);
                        } else {
                            item.setDownloaded(false);
                        }
                    } else if (item.getKey().equalsIgnoreCase("av")) {
                        if (checkRemoteFileExists("av")) {
                            item.setDownloaded(true);
                        } else {
                            item.setDownloaded(false);
                        }
                    } else if (item.getKey().equalsIgnoreCase("project")) {
                        if (checkRemoteFileExists("project")) {
                            item.setDownloaded(true);
                        } else {
                            item.setDownloaded(false);
                        }
                    } else if (item.getKey().equalsIgnoreCase("dvd")) {
                        if (checkRemoteFileExists("dvd")) {
                            item.setDownloaded(true);
                        } else {
                            item.setDownloaded(false);
                        }
                    } else if (item.getKey().equalsIgnoreCase("fan")) {
                        checkRemoteFileExists("fan");
                        item.setDownloaded(true);
                    } else if (item.getKey().equalsIgnoreCase("wifidevice")) {
                        checkRemoteFileExists("wifidevice");
                        item.setDownloaded(true);
                    }
                } catch (NullPointerException e) {
                    // A null key, or a null from getExternalFilesDir when external storage is
                    // unavailable, lands here and leaves that item's flag as it was.
                    e.printStackTrace();
                }
                // Puts the item back at the same index, so the list keeps its order and size.
                remotes.remove(i);
                remotes.add(i, item);
            }
        }

        // Saved in both branches, so the first run stores the default list and later runs store
        // the refreshed flags.
        storage.saveRemotes(AppConfig.remotesKey, remotes);

        // The listener ignores the item it receives and reads AppConfig.selectedPosition instead,
        // using it to index both keys and remotes. A stored list must therefore keep the order of
        // keys, or the key and the image name sent on would describe different remotes.
        adapter = new RemoteAdapter(this, remotes, new RemoteAdapter.OnRemoteClickListener() {
            @Override
            public void onRemoteClick(RemoteItem item) {
                selectedKey = keys[AppConfig.selectedPosition];
                openRemote(selectedKey, remotes.get(AppConfig.selectedPosition).getImageName());
                Log.e("MAAAA", "onItemClick: " + selectedKey);
                Log.e("MAAAA", "onItemClick: " + remotes.get(AppConfig.selectedPosition).getImageName());
            }
        });
        // Guards against initViews not having run; the list is then still built and saved, but not
        // shown.
        if (remoteList != null) {
            remoteList.setAdapter(adapter);
        }

    }

    private void setupBackButton() {
        ((ImageView) findViewById(R.id.id_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds <external files dir>/Remotes/<key>.zip (e.g. key "tv" gives .../Remotes/tv.zip), logs
     * the path and the result, and reports whether the file exists. A null external files
     * directory throws NullPointerException, which loadRemoteList catches.
     */
    public boolean checkRemoteFileExists(String key) {

        String path = getApplicationContext().getExternalFilesDir(null)
                .getAbsolutePath()
                + "/Remotes/" + key + ".zip";

        File file = new File(path);
        Log.e("file path", "path==>" + path);

        Log.e("file resent", "path==>" + file.exists());
        return file.exists();
    }

    /**
     * The next screen starts only from the interstitial's onComplete callback. FineXD_OtherActivity
     * reads the "id" and "imagename" extras set here.
     */
    public void openRemote(String id, String imageName) {
        try {
            // The extras are set before the ad is shown, so the callback only has to start the
            // Intent. The catch covers exceptions thrown while building the Intent or starting the
            // ad; one thrown later inside onComplete falls outside this try.
            Intent nextIntent = new Intent(this, FineXD_OtherActivity.class);
            nextIntent.putExtra("id", id);
            nextIntent.putExtra("imagename", imageName);
            AdPreloader.preload(this);
            AdHelper.showInterstitial(FineXD_MainActivity.this, new AdHelper.AdCallback() {
                @Override
                public void onComplete() {
                    startActivity(nextIntent);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        AdPreloader.preload(this);
        AdHelper.showInterstitial(this, new AdHelper.AdCallback() {
            @Override
            public void onComplete() {
                startActivity(new Intent(FineXD_MainActivity.this, FineXD_MainMenuActivity.class));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the app is unverified or blocked, none of the layout, ads, views or downloader is
        // set up and AppConfig.handleUnverified takes over; onResume repeats both checks before
        // loading the list.
        if (!AppConfig.isVerified(FineXD_MainActivity.this)) {
            AppConfig.handleUnverified(FineXD_MainActivity.this);
        } else {
            if (AppConfig.isBlocked())
                AppConfig.handleUnverified(FineXD_MainActivity.this);
            else {
                setContentView(R.layout.activity_main);

                instance = this;

                // Ads are initialized and an interstitial requested before any tap or back press
                // can call showInterstitial.
                AdHelper.initialize(this);
                AdHelper.loadInterstitial(FineXD_MainActivity.this);

                initViews();
                setupBackButton();

                // Points the downloader at a Remotes directory under the external storage root,
                // with 7 threads, no retries, logging on and a timeout of 25000; init runs before
                // the listener is added.
                downloadConfig = new DownloadConfig.Builder(FineXD_MainActivity.this);
                downloadConfig.setDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Remotes");
                downloadConfig.setThreadCount(7);
                downloadConfig.setRetryCount(0);
                downloadConfig.setLoggingEnabled(true);
                downloadConfig.setTimeout(25000);

                DownloadManager.init(downloadConfig.build());

                // The anonymous listener overrides nothing; it is kept in a field so onDestroy can
                // remove this same instance.
                downloadListener = new DownloadListener() {
                };
                DownloadManager.addListener(downloadListener);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when onCreate stopped at the checks, in which case nothing was added.
        if (downloadListener != null)
            DownloadManager.removeListener(downloadListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Handles a storage permission result for any request code. With no permissions, as from a
     * cancelled request, it returns at once; with permissions but no results, everything counts as
     * granted and nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }

        // For each permission that is still denied: if a rationale may be shown, both storage
        // permissions are requested again with code 1, once per such permission; if the permission
        // is granted it is only logged; otherwise it is treated as denied for good.
        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("denied", permission);
                    ActivityCompat.requestPermissions(FineXD_MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("allowed", permission);
                    } else {
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            // A permanent denial shows a dialog that back or an outside tap cannot dismiss. The
            // button labelled "Ok" opens this app's system settings page in a new task; the one
            // labelled "Cancel" only closes the dialog.
            if (somePermissionsForeverDenied) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                        .setTitle("Permissions Required")
                        .setMessage("Please allow permission for storage.")
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings
                                        .ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts
                                        ("package", FineXD_MainActivity.this.getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                FineXD_MainActivity.this.startActivity(intent);
                            }
                        })
                        .setCancelable(false);
                alertDialogBuilder.create().show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tracker is loaded only while it holds no entries, so each resume tries again until
        // it has some.
        if (ActivityTracker.entries.size() == 0)
            ActivityTracker.load();

        // The list is rebuilt on every resume, so zips downloaded while away from this screen show
        // as downloaded when it returns.
        if (AppConfig.isVerified(FineXD_MainActivity.this)) {
            if (!AppConfig.isBlocked()) {
                loadRemoteList();
            }
        }
    }
}
