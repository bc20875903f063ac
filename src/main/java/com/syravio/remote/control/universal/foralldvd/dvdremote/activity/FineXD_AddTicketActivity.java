/*
 * Shows a support-ticket form where the user enters brand, model, description, email and mobile
 * number and picks a subject from a dialog. onCreate binds the fields and limits brand and model
 * with a symbol filter and a 25-character cap. It also wires the back icon, the subject picker and
 * the submit button. Back and submit both lead into onBackPressed, which preloads and shows an
 * interstitial and finishes from its completion callback. The chosen subject index is kept in
 * selectedSubject so the dialog reopens with it checked.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdHelper;
import ads.AdHelper.AdCallback;
import ads.AdPreloader;
import common.AppConfig;
import tracker.ActivityTracker;

public class FineXD_AddTicketActivity extends AppCompatActivity {
    /**
     * Choices shown in the subject dialog; an item's array position is the value stored in
     * selectedSubject and matches switch cases 0 to 8 below.
     */
    String[] subjectOptions = {"TV Remote", "Set-Top Box Remote", "AC Remote", "Camera Remote", "Projector Remote", "AV Receiver Remote", "DVD Remote", "Fan Remote", "Wifi Device Remote"};
    ImageView removeAdsIcon;
    TextView subjectView;
    EditText brandNameInput;
    EditText modelNameInput;
    EditText mobileInput;
    LinearLayout submitLayout;
    /**
     * -1 means nothing is chosen yet; passed to setSingleChoiceItems, it opens the dialog with no
     * item checked.
     */
    int selectedSubject = -1;
    /**
     * Characters in this string are blocked: blockedCharsFilter drops input found in it. Letters
     * and digits are not listed, so they pass.
     */
    private String blockedChars = "π!ŸŒœ~` ₹ €@\"$%^&*()_#-+=|\\ ';:,.?/ <>[]{}¢£¤¥¦§¨`©ª«¬®ˉ°±²³´µ¶¸¹º»¼½½¿ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞßäåæçèéêëìíîïðñòóôõö÷øùúûüýþÿ";

    // Rejects typed text that appears in the symbol list above
    private InputFilter blockedCharsFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // source + "" turns the whole inserted run into one string and checks it as a
            // substring of blockedChars. A typed "@" is found and replaced by "", while "a" is not
            // found and null keeps it. A pasted "ab" is kept because that pair never occurs in the
            // list, but "()" is dropped because those two characters sit side by side there.
            if (source != null && blockedChars.contains(source + ""))
                return "";
            return null;
        }
    };

    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting exception lands
            // in the empty catch, so the call then does nothing.
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        AdPreloader.preload(this);
        // finish runs only from the ad callback, so the screen stays open until AdHelper reports
        // that the interstitial flow is complete.
        AdHelper.showInterstitial(this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A blocked configuration hands off to handleUnverified and returns before setContentView,
        // so no view fields are bound on that path.
        if (AppConfig.isBlocked()) {
            AppConfig.handleUnverified(this);
            return;
        }
        setContentView(R.layout.activity_add_ticket);
        AdHelper.loadBanner(this);
        brandNameInput = (EditText) findViewById(R.id.id_brand_name);
        modelNameInput = (EditText) findViewById(R.id.id_model_name);
        EditText descriptionInput = (EditText) findViewById(R.id.id_discription);
        EditText emailInput = (EditText) findViewById(R.id.id_email);
        subjectView = (TextView) findViewById(R.id.id_subject);
        mobileInput = (EditText) findViewById(R.id.id_mobile);
        submitLayout = (LinearLayout) findViewById(R.id.submit_ticket);
        removeAdsIcon = (ImageView) findViewById(R.id.ivRemoveAds);
        
        // With ads on, repeat count 0 makes the shake play once; with ads off, INVISIBLE hides the
        // icon but keeps its layout space.
        if (AppConfig.isAdsEnabled(this)) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
            shakeAnimation.setRepeatCount(0);
            removeAdsIcon.startAnimation(shakeAnimation);
        } else {
            removeAdsIcon.setVisibility(View.INVISIBLE);
        }
        
        // Filters run in array order: the symbol check first, then the 25-character cap on what
        // remains.
        brandNameInput.setFilters(new InputFilter[]{blockedCharsFilter, new InputFilter.LengthFilter(25)});
        modelNameInput.setFilters(new InputFilter[]{blockedCharsFilter, new InputFilter.LengthFilter(25)});
        
        ((ImageView) findViewById(R.id.id_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        subjectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                AlertDialog.Builder builder = new AlertDialog.Builder(FineXD_AddTicketActivity.this);
                builder.setTitle("Select Subject:");
                // The dialog is built anew on each tap and receives the current selectedSubject,
                // so the previous pick shows as checked.
                builder.setSingleChoiceItems(subjectOptions, selectedSubject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each case stores the index, writes its label and dismisses, so one tap
                        // both selects and closes; an index outside 0 to 8 changes nothing.
                        switch (which) {
                            case 0:
                                selectedSubject = 0;
                                subjectView.setText("TV Remote");
                                dialog.dismiss();
                                break;
                            case 1:
                                selectedSubject = 1;
                                subjectView.setText("Set-Top-Box Remote");
                                dialog.dismiss();
                                break;
                            case 2:
                                selectedSubject = 2;
                                subjectView.setText("AC Remote");
                                dialog.dismiss();
                                break;
                            case 3:
                                selectedSubject = 3;
                                subjectView.setText("Camera Remote");
                                dialog.dismiss();
                                break;
                            case 4:
                                selectedSubject = 4;
                                subjectView.setText("Projector Remote");
                                dialog.dismiss();
                                break;
                            case 5:
                                selectedSubject = 5;
                                subjectView.setText("AV Receiver Remote");
                                dialog.dismiss();
                                break;
                            case 6:
                                selectedSubject = 6;
                                subjectView.setText("DVD Remote");
                                dialog.dismiss();
                                break;
                            case 7:
                                selectedSubject = 7;
                                subjectView.setText("Fan Remote");
                                dialog.dismiss();
                                break;
                            case 8:
                                selectedSubject = 8;
                                subjectView.setText("Wifi Device Remote");
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        
        mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // An empty array replaces any filters set earlier, such as a length limit from the layout,
        // leaving only the number input type to restrict the field.
        mobileInput.setFilters(new InputFilter[0]);
        
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit hides the keyboard, then takes the same ad-then-finish path as back; the
                // field values are not read here.
                hideKeyboard();
                onBackPressed();
            }
        });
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

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
