/*
 * Shows the remotes saved as files in a Favourites folder under the app's private files directory,
 * and lets the user open one, delete one or delete them all. On each resume, loadSavedRemotes
 * refills the savedRemotes list from the folder's file names and builds a new adapter over it. It
 * also switches between the list layout and the empty layout and enables or dims the delete-all
 * button. The single-delete dialog and DeleteAllTask update those same views after they remove
 * files. Opening a remote and going back both wait for an interstitial ad's completion callback.
 * Views are set up in onCreate, and the list is loaded in onResume, only when AppConfig reports
 * the app verified and not blocked.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import adapter.SavedRemoteAdapter;
import ads.AdHelper;
import ads.AdPreloader;
import common.AppConfig;
import listener.OnItemClickListener;
import listener.OnItemLongClickListener;
import model.SavedRemote;
import tracker.ActivityTracker;

public class FineXD_SaveActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance. It is written only in openSavedRemote's ad
     * callback, right before startRemoteActivity runs.
     */
    public static SavedRemote lastSelectedRemote = null;

    ImageView deleteButton;
    LinearLayout addRemoteLayout;
    RecyclerView remoteList;
    LinearLayout yesRemoteLayout;
    LinearLayout noRemoteLayout;

    /**
     * This one list object is refilled in place by loadSavedRemotes and is trimmed by the
     * single-delete dialog. Positions reported by the adapter index into it.
     */
    ArrayList<SavedRemote> savedRemotes = new ArrayList<>();
    SavedRemoteAdapter savedRemoteAdapter;

    /**
     * Runs once from onCreate, before the first onResume, so remoteList, the two layouts and
     * deleteButton are found before loadSavedRemotes first touches them.
     */
    private void initViews() {
        ((ImageView) findViewById(R.id.id_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        addRemoteLayout = (LinearLayout) findViewById(R.id.layout_add_remote);
        addRemoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished here, so onResume reloads the list when the user
                // comes back.
                Intent intent = new Intent(FineXD_SaveActivity.this, FineXD_MainActivity.class);
                startActivity(intent);
            }
        });
        remoteList = (RecyclerView) findViewById(R.id.listSavedRemote);
        yesRemoteLayout = (LinearLayout) findViewById(R.id.yes_remote);
        noRemoteLayout = (LinearLayout) findViewById(R.id.no_remote);
        deleteButton = (ImageView) findViewById(R.id.del);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FineXD_SaveActivity.this);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure want to delete all remotes ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The Yes button only starts the task; the file deletion itself runs off
                        // the main thread.
                        new DeleteAllTask().execute();
                    }
                });
                builder.setNegativeButton("No", null);
                builder.show();
            }
        });
    }

    /**
     * Deletes every file in the Favourites folder in the background while a non-cancellable
     * progress dialog covers the screen. Back on the main thread it reloads the list from disk.
     */
    public class DeleteAllTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FineXD_SaveActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Same folder path that loadSavedRemotes and the single-delete dialog use, built from
            // the application context.
            String path = new ContextWrapper(FineXD_SaveActivity.this.getApplicationContext()).getFilesDir().getAbsolutePath() + "/Favourites/";
            File folder = new File(path);
            // The folder is created when absent, so that listFiles below lists an existing
            // directory.
            if (!folder.exists()) {
                folder.mkdir();
            }
            // Each file is one saved remote. The results of delete are not checked; the reload in
            // onPostExecute shows whatever files remain.
            for (File savedFile : folder.listFiles()) {
                savedFile.delete();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Rebuilds savedRemotes from the files that remain on disk rather than simply clearing
            // the list. The branch below then sets the same view states that loadSavedRemotes has
            // just set.
            FineXD_SaveActivity.this.loadSavedRemotes();
            if (FineXD_SaveActivity.this.savedRemotes.size() != 0) {
                FineXD_SaveActivity.this.yesRemoteLayout.setVisibility(View.VISIBLE);
                FineXD_SaveActivity.this.deleteButton.setEnabled(true);
                FineXD_SaveActivity.this.deleteButton.setAlpha(1.0f);
                FineXD_SaveActivity.this.noRemoteLayout.setVisibility(View.GONE);
            } else {
                FineXD_SaveActivity.this.deleteButton.setAlpha(0.5f);
                FineXD_SaveActivity.this.deleteButton.setEnabled(false);
                FineXD_SaveActivity.this.yesRemoteLayout.setVisibility(View.GONE);
                FineXD_SaveActivity.this.noRemoteLayout.setVisibility(View.VISIBLE);
            }
            // Shown after either branch, whatever the reload found.
            Toast.makeText(FineXD_SaveActivity.this, "All Remote Deleted Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The lookup by position is deferred until the ad flow completes, so it reads savedRemotes as
     * it stands at that moment.
     */
    private void openSavedRemote(final int position) {
        AdPreloader.preload(this);
        AdHelper.showInterstitial(this, new AdHelper.AdCallback() {
            @Override
            public void onComplete() {
                SavedRemote savedRemote = savedRemotes.get(position);
                lastSelectedRemote = savedRemote;
                startRemoteActivity(savedRemote);
            }
        });
    }

    /**
     * Parses each file name. The category and icon come from the first keyword that matches,
     * checked in the order shown. The name is the second '@' part and the index is the last. For
     * example, 'objects@Brand@12' gives category tv, icon ic_tv, name Brand and index 12. A name
     * matching no keyword gets no category or icon set here.
     */
    private void loadSavedRemotes() {
        String path = new ContextWrapper(getApplicationContext()).getFilesDir().getAbsolutePath() + "/Favourites/";
        // The list is cleared rather than replaced, so the same object is reused for the new
        // adapter.
        if (this.savedRemotes != null) {
            this.savedRemotes.clear();
        }
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File[] listFiles = folder.listFiles();
        for (int i = 0; i < listFiles.length; i++) {
            SavedRemote savedRemote = new SavedRemote();
            // The saved file's name tells the remote's category
            if (listFiles[i].getName().contains("animations")) {
                savedRemote.setCategory("av");
                savedRemote.setImageName("ic_speaker");
            } else if (listFiles[i].getName().contains("controls")) {
                savedRemote.setCategory("camera");
                savedRemote.setImageName("ic_camera");
            } else if (listFiles[i].getName().contains("fonts")) {
                savedRemote.setCategory("ac");
                savedRemote.setImageName("ic_ac");
            } else if (listFiles[i].getName().contains("objects")) {
                savedRemote.setCategory("tv");
                savedRemote.setImageName("ic_tv");
            } else if (listFiles[i].getName().contains("proj")) {
                savedRemote.setCategory("project");
                savedRemote.setImageName("ic_projector");
            } else if (listFiles[i].getName().contains("sounds")) {
                savedRemote.setCategory("stb");
                savedRemote.setImageName("ic_set_top_box");
            } else if (listFiles[i].getName().contains("customs")) {
                savedRemote.setCategory("dvd");
                savedRemote.setImageName("iv_dvd");
            }
            // Splitting 'objects@Brand@12' on '@' gives [objects, Brand, 12], so the index is
            // '12'. With only two parts, such as 'x@y', the index and the name are both 'y'.
            String index = listFiles[i].getName().split("@")[listFiles[i].getName().split("@").length - 1];
            Log.e("filename", "==>" + index);
            savedRemote.setIndex(index);
            savedRemote.setName(listFiles[i].getName().split("@")[1]);
            // The full file name is kept so the single-delete dialog can match the file again and
            // the remote screen receives it as the 'file' extra.
            savedRemote.setFile(listFiles[i].getName());
            this.savedRemotes.add(savedRemote);
        }
        // Reverses the order that listFiles returned; adapter positions refer to this reversed
        // order.
        Collections.reverse(this.savedRemotes);
        // A non-empty list shows the list layout and enables delete-all at full opacity. An empty
        // list shows the no-remote layout and disables the button at half opacity.
        if (this.savedRemotes.size() != 0) {
            if (this.yesRemoteLayout != null) {
                this.yesRemoteLayout.setVisibility(View.VISIBLE);
            }
            if (this.noRemoteLayout != null) {
                this.noRemoteLayout.setVisibility(View.GONE);
            }
            if (this.deleteButton != null) {
                this.deleteButton.setEnabled(true);
                this.deleteButton.setAlpha(1.0f);
            }
        } else {
            if (this.deleteButton != null) {
                this.deleteButton.setAlpha(0.5f);
                this.deleteButton.setEnabled(false);
            }
            if (this.yesRemoteLayout != null) {
                this.yesRemoteLayout.setVisibility(View.GONE);
            }
            if (this.noRemoteLayout != null) {
                this.noRemoteLayout.setVisibility(View.VISIBLE);
            }
        }
        // A fresh adapter replaces the previous one on every load. The click and long-click
        // listeners are attached again below.
        this.savedRemoteAdapter = new SavedRemoteAdapter(this, this.savedRemotes);
        if (this.remoteList != null) {
            this.remoteList.setLayoutManager(new LinearLayoutManager(this));
            // The list is reloaded on every resume; add the divider only once
            if (this.remoteList.getItemDecorationCount() == 0) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.remoteList.getContext(), LinearLayoutManager.VERTICAL);
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.horizontal_divider));
                this.remoteList.addItemDecoration(dividerItemDecoration);
            }
            this.remoteList.setAdapter(this.savedRemoteAdapter);
            this.savedRemoteAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The flag is set before the ad and the activity launch happen in
                    // openSavedRemote.
                    AppConfig.openedFromSaved = true;
                    FineXD_SaveActivity.this.openSavedRemote(position);
                }
            });
            this.savedRemoteAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, final int position) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(FineXD_SaveActivity.this);
                    builder.setMessage("Do you want to delete?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes every file whose name equals the chosen remote's stored file
                            // name, ignoring case.
                            String path = new ContextWrapper(FineXD_SaveActivity.this).getFilesDir().getAbsolutePath() + "/Favourites/";
                            File folder = new File(path);
                            if (!folder.exists()) {
                                folder.mkdir();
                            }
                            for (File savedFile : folder.listFiles()) {
                                if (savedFile.getName().equalsIgnoreCase(FineXD_SaveActivity.this.savedRemotes.get(position).getFile())) {
                                    savedFile.delete();
                                }
                            }
                            // The in-memory list is trimmed rather than reloaded. The position must
                            // still point at the same remote here.
                            FineXD_SaveActivity.this.savedRemotes.remove(position);
                            // Same view states as at the end of loadSavedRemotes, applied to the
                            // trimmed list.
                            if (FineXD_SaveActivity.this.savedRemotes.size() != 0) {
                                if (FineXD_SaveActivity.this.yesRemoteLayout != null) {
                                    FineXD_SaveActivity.this.yesRemoteLayout.setVisibility(View.VISIBLE);
                                }
                                if (FineXD_SaveActivity.this.noRemoteLayout != null) {
                                    FineXD_SaveActivity.this.noRemoteLayout.setVisibility(View.GONE);
                                }
                                if (FineXD_SaveActivity.this.deleteButton != null) {
                                    FineXD_SaveActivity.this.deleteButton.setEnabled(true);
                                    FineXD_SaveActivity.this.deleteButton.setAlpha(1.0f);
                                }
                            } else {
                                if (FineXD_SaveActivity.this.deleteButton != null) {
                                    FineXD_SaveActivity.this.deleteButton.setAlpha(0.5f);
                                    FineXD_SaveActivity.this.deleteButton.setEnabled(false);
                                }
                                if (FineXD_SaveActivity.this.yesRemoteLayout != null) {
                                    FineXD_SaveActivity.this.yesRemoteLayout.setVisibility(View.GONE);
                                }
                                if (FineXD_SaveActivity.this.noRemoteLayout != null) {
                                    FineXD_SaveActivity.this.noRemoteLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            // Redraws the rows after the removal, without reading the folder
                            // again.
                            FineXD_SaveActivity.this.savedRemoteAdapter.notifyDataSetChanged();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
            });
        }
    }

    /**
     * Maps the category to its activity, ignoring case. Both 'project' and 'camera' open
     * FineXD_CAMERActivity. A category that matches none of the branches starts nothing.
     */
    void startRemoteActivity(SavedRemote savedRemote) {
        Intent intent = null;
        if (savedRemote.getCategory().equalsIgnoreCase("ac")) {
            intent = new Intent(this, FineXD_ACActivity.class);
        } else if (savedRemote.getCategory().equalsIgnoreCase("tv")) {
            intent = new Intent(this, FineXD_TVActivity.class);
        } else if (savedRemote.getCategory().equalsIgnoreCase("project")) {
            intent = new Intent(this, FineXD_CAMERActivity.class);
        } else if(savedRemote.getCategory().equalsIgnoreCase("stb")) {
            intent = new Intent(this, FineXD_STBActivity.class);
        } else if(savedRemote.getCategory().equalsIgnoreCase("dvd")) {
            intent = new Intent(this, FineXD_DVDActivity.class);
        } else if(savedRemote.getCategory().equalsIgnoreCase("CAMERA")) {
            intent = new Intent(this, FineXD_CAMERActivity.class);
        } else if(savedRemote.getCategory().equalsIgnoreCase("av")) {
            intent = new Intent(this, FineXD_AVActivity.class);
        }

        if (intent != null) {
            // The category is put in three extras: id, categoryname and tofrom.
            intent.putExtra("index", savedRemote.getIndex());
            intent.putExtra("id", savedRemote.getCategory());
            intent.putExtra("name", savedRemote.getName());
            intent.putExtra("file", savedRemote.getFile());
            intent.putExtra("imagename", savedRemote.getImageName());
            intent.putExtra("categoryname", savedRemote.getCategory());
            intent.putExtra("tofrom", savedRemote.getCategory());
            startActivity(intent);
        }
    }

    /**
     * Finishing waits for the interstitial's completion callback, so the screen stays until the ad
     * flow ends.
     */
    @Override
    public void onBackPressed() {
        AdPreloader.preload(this);
        AdHelper.showInterstitial(this, new AdHelper.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The unverified and blocked cases call the same handler and skip setContentView and
        // initViews. onResume checks the same two conditions before it loads the list.
        if(!AppConfig.isVerified(this)){
            AppConfig.handleUnverified(this);
        } else if(AppConfig.isBlocked()){
            AppConfig.handleUnverified(this);
        } else {
            setContentView(R.layout.activity_save_remote);
            AdHelper.loadBanner(this);
            AdHelper.loadInterstitial(this);
            initViews();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracker entries are loaded only while the list is empty, so later resumes do not load
        // them again.
        if (ActivityTracker.entries.size() == 0) {
            ActivityTracker.load();
        }

        if(AppConfig.isVerified(this) && !AppConfig.isBlocked()) {
            // Reloading on every resume picks up files that were added or removed while another
            // activity was in front.
            loadSavedRemotes();
        }
    }
}
