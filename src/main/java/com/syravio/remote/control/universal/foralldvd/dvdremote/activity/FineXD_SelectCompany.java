/*
 * Lists the companies for the device category given by the 'id' extra and filters them as the user
 * types. onCreate runs the AppConfig checks first. It then copies the id and imagename extras into
 * static fields, sets instance, and calls setupHeader, initViews and setupSearch in that order.
 * setupSearch needs the RecyclerView and EditText that initViews finds. The company array is
 * copied, sorted and handed to a CompanyAdapter, and each text change passes a new list of
 * case-insensitive substring matches to updateList. onDestroy clears the static fields only if the
 * screen being destroyed is still the current instance.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import adapter.CompanyAdapter;
import ads.AdHelper;
import ads.AdPreloader;
import common.AppConfig;
import tracker.ActivityTracker;

public class FineXD_SelectCompany extends AppCompatActivity {

    /**
     * Points to the most recently created screen. onDestroy clears it only while it still points
     * to that screen, so destroying an older screen leaves a newer screen's references in place.
     */
    public static FineXD_SelectCompany instance;

    ImageView moreAppButton;
    ImageView clearSearchButton;
    /**
     * Static like noDataView, and set to null together with instance in onDestroy.
     */
    public static RecyclerView remoteList;
    EditText searchEditText;

    CompanyAdapter companyAdapter;

    /**
     * Both are copied from the intent extras in onCreate, before any setup method runs.
     */
    public static String selectedId;
    public static String selectedImageName;
    public static TextView noDataView;

    ArrayList<String> companies = new ArrayList<>();

    // Characters the search box refuses
    private String blockedChars = "\u03c0!\u0178\u0152\u0153~`\u20b9\u20ac@\"$%^&*()_#-+=|\\ ';:,.?/ <>[]{}\u00a2\u00a3\u00a4\u00a5\u00a6\u00a7\u00a8`\u00a9\u00aa\u00ab\u00ac\u00ae\u02c9\u00b0\u00b1\u00b2\u00b3\u00b4\u00b5\u00b6\u00b8\u00b9\u00ba\u00bb\u00bc\u00bd\u00bd\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00c6\u00c7\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d0\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d7\u00d8\u00d9\u00da\u00db\u00dc\u00dd\u00de\u00df\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f0\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f7\u00f8\u00f9\u00fa\u00fb\u00fc\u00fd\u00fe\u00ff";
    /**
     * Tests the whole inserted text, as one string, against blockedChars. A single typed character
     * found there is dropped by returning an empty string. Returning null keeps the input
     * unchanged. A pasted run of several characters is kept unless that exact run appears in
     * blockedChars.
     */
    private InputFilter searchFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source == null || !blockedChars.contains(source + "")) {
                return null;
            }
            return "";
        }
    };

    private void initViews() {
        // The layout manager is set here; setupSearch attaches the adapter afterwards.
        remoteList = (RecyclerView) findViewById(R.id.remote_list);
        remoteList.setLayoutManager(new LinearLayoutManager(this));
        searchEditText = (EditText) findViewById(R.id.ed_search);
        // The cursor stays hidden until the field is tapped; the click listener in setupSearch
        // turns it on.
        searchEditText.setCursorVisible(false);
        noDataView = (TextView) findViewById(R.id.nodata);
        clearSearchButton = (ImageView) findViewById(R.id.id_cross);
    }

    private void setupSearch() {
        // The character filter runs together with a cap of 20 characters on the whole field.
        this.searchEditText.setFilters(new InputFilter[]{this.searchFilter, new InputFilter.LengthFilter(20)});
        // An id that matches none of the branches leaves companies as the empty list from the
        // field initializer, so the screen shows no rows.
        String stringExtra = getIntent().getStringExtra("id");
        Log.e("MMMMMM", "id: " + stringExtra);
        if (stringExtra.equalsIgnoreCase("tv")) {
            this.companies = new ArrayList<>(Arrays.asList(AppConfig.tvCompanies));
        } else if (stringExtra.equalsIgnoreCase("stb")) {
            this.companies = new ArrayList<>(Arrays.asList(AppConfig.stbCompanies));
        } else if (stringExtra.equalsIgnoreCase("ac")) {
            this.companies = new ArrayList<>(Arrays.asList(AppConfig.acCompanies));
        } else if (stringExtra.equalsIgnoreCase("camera")) {
            this.companies = new ArrayList<>(Arrays.asList(AppConfig.cameraCompanies));
        } else if (stringExtra.equalsIgnoreCase("av")) {
            this.companies = new ArrayList<>(Arrays.asList(AppConfig.avCompanies));
        } else if (stringExtra.equalsIgnoreCase("project")) {
            this.companies = new ArrayList<>(Arrays.asList(AppConfig.projectorCompanies));
        } else if (stringExtra.equalsIgnoreCase("dvd")) {
            this.companies = new ArrayList<>(Arrays.asList(AppConfig.dvdCompanies));
        } else if (stringExtra.equalsIgnoreCase("fan")) {
            this.companies = new ArrayList<>(Arrays.asList(AppConfig.fanCompanies));
        } else if (stringExtra.equalsIgnoreCase("wifidevice")) {
            this.companies = new ArrayList<>(Arrays.asList(AppConfig.wifiDeviceCompanies));
        }
        // Natural String order is case-sensitive, so names starting with uppercase letters sort
        // before names starting with lowercase letters.
        Collections.sort(this.companies);
        this.companyAdapter = new CompanyAdapter(this, this.companies);
        remoteList.setAdapter(this.companyAdapter);
        this.searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FineXD_SelectCompany.this.searchEditText.setCursorVisible(true);
                ((InputMethodManager) FineXD_SelectCompany.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged receives the text from before the edit, so this filter uses
                // the old query. onTextChanged below runs the same filter on the new text, and its
                // list is the one left in the adapter.
                try {
                    ArrayList<String> matches = new ArrayList<>();
                    for (String company : companies) {
                        // Case-insensitive substring match. An empty query matches every company,
                        // which restores the full sorted list.
                        if (company.toLowerCase().contains(s.toString().toLowerCase())) {
                            matches.add(company);
                        }
                    }
                    companyAdapter.updateList(matches);
                } catch (Exception e) {
                    // Any exception during filtering is shown to the user as a long toast instead
                    // of being thrown.
                    Toast.makeText(FineXD_SelectCompany.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    ArrayList<String> matches = new ArrayList<>();
                    for (String company : companies) {
                        if (company.toLowerCase().contains(s.toString().toLowerCase())) {
                            matches.add(company);
                        }
                    }
                    companyAdapter.updateList(matches);
                } catch (Exception e) {
                    Toast.makeText(FineXD_SelectCompany.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        this.clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher, and its empty query restores the full
                // list.
                FineXD_SelectCompany.this.searchEditText.setText("");
            }
        });
    }

    /**
     * Picks the title from the same 'id' extra. Ids with no title here, such as fan or wifidevice,
     * keep the layout's own header text.
     */
    private void setupHeader() {
        String header;
        ImageView backButton = (ImageView) findViewById(R.id.id_back);
        TextView headerView = (TextView) findViewById(R.id.id_header);
        String stringExtra = getIntent().getStringExtra("id");
        if (stringExtra.equalsIgnoreCase("tv")) {
            header = "Select TV";
        } else if (stringExtra.equalsIgnoreCase("stb")) {
            header = "Select Set-Top Box";
        } else if (stringExtra.equalsIgnoreCase("ac")) {
            header = "Select AC";
        } else if (stringExtra.equalsIgnoreCase("camera")) {
            header = "Select Camera";
        } else if (stringExtra.equalsIgnoreCase("av")) {
            header = "Select AV Receiver";
        } else if (stringExtra.equalsIgnoreCase("project")) {
            header = "Select Projector";
        } else if (stringExtra.equalsIgnoreCase("dvd")) {
            header = "Select DVD";
        } else {
            header = null;
        }
        if (header != null) {
            headerView.setText(header);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FineXD_SelectCompany.this.onBackPressed();
            }
        });
        moreAppButton = (ImageView) findViewById(R.id.iv_more_app);
        ImageView blastView = (ImageView) findViewById(R.id.iv_blast);
        // The filling animation runs only when AppConfig reports that ads are enabled.
        if (AppConfig.isAdsEnabled(this)) {
            this.moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
            ((AnimationDrawable) this.moreAppButton.getBackground()).start();
        }
        this.moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * After the ad callback, starts a new FineXD_MainActivity with a left-in, right-out transition
     * and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        AdPreloader.preload(this);
        AdHelper.showInterstitial(this, new AdHelper.AdCallback() {
            @Override
            public void onComplete() {
                startActivity(new Intent(FineXD_SelectCompany.this, FineXD_MainActivity.class));
                FineXD_SelectCompany.this.overridePendingTransition(R.anim.app_left_in, R.anim.app_right_out);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if(!AppConfig.isVerified(this)){
            AppConfig.handleUnverified(this);
        } else if(AppConfig.isBlocked()){
            AppConfig.handleUnverified(this);
        } else {
            // The keyboard stays hidden on entry, and the orientation is locked to portrait before
            // the layout is set.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_select_company);
            AdHelper.loadBanner(this);
            AdHelper.loadInterstitial(this);

            selectedId = getIntent().getStringExtra("id");
            selectedImageName = getIntent().getStringExtra("imagename");

            // instance is set before setup, so the static fields belong to this screen while it is
            // built.
            instance = this;
            setupHeader();
            initViews();
            setupSearch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the current screen clears the shared static references.
        if (instance == this) {
            instance = null;
            remoteList = null;
            noDataView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracker entries are loaded only while the list is empty.
        if (ActivityTracker.entries.size() == 0) {
            ActivityTracker.load();
        }
    }
}
