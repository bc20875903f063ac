/*
 * Walks the user through a device's candidate remote code sets one at a time. Each press of the
 * power control sends the current set's power command over infrared and asks whether it worked.
 * setupMatching reads the intent extras, loads the first entry and the set count through
 * loadCommandData, builds the IR sender and encoder, and wires the power, yes, no and arrow
 * controls. Those handlers share currentIndex, matchedIndex, codeCount and isWaiting; while the
 * yes/no panel is up, isWaiting blocks sends and arrow moves. Depending on the loaded command
 * object, a command goes out through sendIrString, sendProtocolCode or sendRawTimings, and a yes
 * opens FineXD_PairedActivity after an interstitial.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import java.util.ArrayList;
import java.util.List;

import ads.AdHelper;
import ads.AdPreloader;

import irpattern.IrSignal;
import irpattern.PatternType;
import irpattern.SignalEncoder;

import irprotocol.ProtocolSignal;

import irsender.IrSender;

import irtransmit.IrTransmission;
import irtransmit.TransmitterType;

import org.json.JSONObject;

import tracker.ActivityTracker;

import common.AppConfig;

public class FineXD_MatchActivity extends AppCompatActivity {
    /**
     * Carrier value that only sendRawTimings hands to IrTransmission; the other send paths take
     * their frequency from the code data.
     */
    private  int carrierFrequency = 40000;

    /**
     * Binds the layout's views into fields. It must run after setContentView and before
     * setupMatching, which uses each of them. The yes/no panel starts hidden, and both slide
     * animations are loaded once here and reused each time the panel is shown or hidden.
     */
    private void initViews() {
        testButton = (TextView) findViewById(R.id.testbutton);
        remoteIcon = (ImageView) findViewById(R.id.id_remote_icon);
        remoteLabel = (TextView) findViewById(R.id.id_remote_icon_lable);
        headerText = (TextView) findViewById(R.id.id_header);
        dialogText = (TextView) findViewById(R.id.txt_dialog);
        powerButton = (LinearLayout) findViewById(R.id.id_test_power);
        yesButton = (TextView) findViewById(R.id.layout_dailog_yes);
        noButton = (TextView) findViewById(R.id.layout_dailog_no);
        dialogLayout = (LinearLayout) findViewById(R.id.layout_dailog);
        dialogLayout.setVisibility(View.GONE);
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);
        leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        rightArrow = (ImageView) findViewById(R.id.id_rightArrow);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

    }

    /**
     * Set in setupMatching and cleared in onDestroy only when it still points at the activity
     * being destroyed, so destroying an older instance does not wipe a newer one.
     */
    public static FineXD_MatchActivity instance;
    /**
     * Number of entries in the remote list, refreshed by every successful loadCommandData call;
     * stays 0 if the first load fails.
     */
    int codeCount;
    ImageView moreAppIcon;

    /**
     * 1-based position of the set the power control will send next; shown zero-padded in the
     * counter label.
     */
    int currentIndex = 1;


    /**
     * True while the yes/no panel is up. The power touch handler and both arrows ignore input
     * until yes or no clears it.
     */
    boolean isWaiting = false;

    /**
     * Maps the id extra to an icon and a device label, loads entry 0 to learn codeCount, creates
     * the transmitter, then registers every handler. A null id extra throws on the first
     * comparison. An unrecognised id leaves the icon as the layout has it and deviceType empty.
     */
    private void setupMatching() {
        int drawableResourceId = 0;
        String id = getIntent().getStringExtra("id");
        if (id.equalsIgnoreCase("tv")) {
            // getIdentifier returns 0 when no drawable of that name exists, and the check below
            // then leaves the icon unchanged.
            drawableResourceId = getResources().getIdentifier("ic_tv", "drawable", getApplicationContext().getPackageName());
            deviceType = "Tv";
        } else if (id.equalsIgnoreCase("stb")) {
            drawableResourceId = getResources().getIdentifier("ic_set_top_box", "drawable", getApplicationContext().getPackageName());
            deviceType = "STB";
        } else if (id.equalsIgnoreCase("ac")) {
            drawableResourceId = getResources().getIdentifier("ic_ac", "drawable", getApplicationContext().getPackageName());
            deviceType = "AC";
        } else if (id.equalsIgnoreCase("camera")) {
            drawableResourceId = getResources().getIdentifier("ic_camera", "drawable", getApplicationContext().getPackageName());
            deviceType = "Camera";
        } else if (id.equalsIgnoreCase("dvd")) {
            drawableResourceId = getResources().getIdentifier("iv_dvd", "drawable", getApplicationContext().getPackageName());
            deviceType = "DVD";
        } else if (id.equalsIgnoreCase("av")) {
            drawableResourceId = getResources().getIdentifier("ic_speaker", "drawable", getApplicationContext().getPackageName());
            deviceType = "AV Receiver";
        } else if (id.equalsIgnoreCase("project")) {
            drawableResourceId = getResources().getIdentifier("ic_projector", "drawable", getApplicationContext().getPackageName());
            deviceType = "Projector";
        } else if (id.equalsIgnoreCase("fan")) {
            drawableResourceId = getResources().getIdentifier("ic_fan", "drawable", getApplicationContext().getPackageName());
            deviceType = "Fan";
        } else if (id.equalsIgnoreCase("wifidevice")) {
            drawableResourceId = getResources().getIdentifier("ic_wifi", "drawable", getApplicationContext().getPackageName());
            deviceType = "Wifi Device";
        }

        if (drawableResourceId != 0) {
            remoteIcon.setImageResource(drawableResourceId);
        }
        remoteLabel.setText(getIntent().getStringExtra("name") + " " + deviceType);

        // Overwrites the title setupHeader wrote earlier, since both use the same header view.
        headerText.setText(getIntent().getStringExtra("name") + " " + deviceType);

        loadCommandData(getIntent().getStringExtra("filename"), 0, 0);

        irSender = new IrSender(getApplication());
        instance = this;
        // The same transmitter type goes to createTransmitter and to the SignalEncoder, so both
        // are set up for one module.
        TransmitterType irModule = irSender.getTransmitterType();
        irSender.createTransmitter(irModule);

        signalEncoder = new SignalEncoder(irModule);

        // Counts below 10 get a leading zero, so 7 becomes "07" and 12 stays "12". The index is
        // padded the same way, so set 3 of 7 reads "(03/07)" and remoteName ends in "Remote 03".
        String totalCount = codeCount > 9 ? ("" + codeCount) : ("0" + codeCount);

        if (currentIndex > 9) {
            remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (" + currentIndex + "/" + totalCount + ")");
        } else {
            remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (0" + currentIndex + "/" + totalCount + ")");
        }
        // Acts only on ACTION_DOWN, and returns true for every event so the touch is consumed.
        // While waiting, all events are swallowed before any work is done.
        powerButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isWaiting) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The label is refreshed with the index about to be sent, before it advances,
                    // so the question names the set that was actually sent.
                    String totalCount = codeCount > 9 ? ("" + codeCount) : ("0" + codeCount);

                    if (currentIndex > 9) {
                        remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (" + currentIndex + "/" + totalCount + ")");
                    } else {
                        remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (0" + currentIndex + "/" + totalCount + ")");
                    }
                    vibrator.vibrate(100);
                    // On the last set the index is not advanced, so currentIndex stays equal to
                    // codeCount and the forward arrow stays disabled. The panel is shown again
                    // after this branch as well.
                    if(currentIndex == codeCount){
                        isWaiting = true;
                        dialogText.setText(remoteName + " is working for your " + getIntent().getStringExtra("type") + " ?");
                        dialogLayout.startAnimation(slideUpAnimation);
                        dialogLayout.setVisibility(View.VISIBLE);
                        // Both index arguments are 0-based: set 5 reads element 4 under key "4".
                        loadCommandData(getIntent().getStringExtra("filename"), currentIndex -1, currentIndex -1);
                        matchedIndex = currentIndex -1;
                        try {
                            // AC entries are sent through their "Power Off" command: as plain
                            // timings if the object has a "raw" key, otherwise as a cycles string.
                            // A JSON or parse failure is only printed, and the question still
                            // appears.
                            if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")){
                                if (commandJson.has("raw"))
                                    sendRawTimings(commandJson.getString("Power Off"));
                                else
                                    sendIrString(commandJson.getString("Power Off"));
                            } else {
                                // For other devices, a "type" key marks a protocol code stored as
                                // an int under "power"; without that key, "power" holds a cycles
                                // string.
                                if (commandJson.has("type"))
                                    sendProtocolCode(commandJson.getInt("power"));
                                else
                                    sendIrString(commandJson.getString("power"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        loadCommandData(getIntent().getStringExtra("filename"), currentIndex - 1, currentIndex - 1);
                        matchedIndex = currentIndex - 1;
                        try {
                            if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")){
                                if (commandJson.has("raw"))
                                    sendRawTimings(commandJson.getString("Power Off"));
                                else
                                    sendIrString(commandJson.getString("Power Off"));
                            } else {
                                if (commandJson.has("type"))
                                    sendProtocolCode(commandJson.getInt("power"));
                                else
                                    sendIrString(commandJson.getString("power"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Moves on to the next set. For example, after sending set 3 of 7,
                        // currentIndex becomes 4 while matchedIndex stays 2.
                        currentIndex++;
                    }
                    // Shows the question for both branches, using the remoteName set before the
                    // index moved.
                    isWaiting = true;
                    dialogText.setText(remoteName + " is working for your " + getIntent().getStringExtra("type") + " ?");
                    dialogLayout.startAnimation(slideUpAnimation);
                    dialogLayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The paired screen opens only from the ad callback, after the interstitial
                // completes. It receives the 0-based matchedIndex and deviceType, not the raw type
                // extra.
                AdPreloader.preload(FineXD_MatchActivity.this);
                AdHelper.showInterstitial(FineXD_MatchActivity.this, new AdHelper.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(FineXD_MatchActivity.this, FineXD_PairedActivity.class);
                        intent.putExtra("index", matchedIndex);
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                        intent.putExtra("name", getIntent().getStringExtra("name"));
                        intent.putExtra("type", deviceType);
                        intent.putExtra("filename", getIntent().getStringExtra("filename"));
                        startActivity(intent);
                        dialogLayout.startAnimation(slideDownAnimation);
                        dialogLayout.setVisibility(View.GONE);
                        isWaiting = false;
                        // Points currentIndex back at the 1-based set that was confirmed, so
                        // matchedIndex 2 gives 3. The label is not rewritten here, so the counter
                        // text and arrows keep their earlier state until the next change.
                        currentIndex = matchedIndex + 1;
                    }
                });
            }
        });
        // Hides the panel and writes the already advanced currentIndex into the label, which also
        // re-runs the arrow watcher.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String totalCount = codeCount > 9 ? ("" + codeCount) : ("0" + codeCount);

                if (currentIndex > 9) {
                    remoteName = getIntent().getStringExtra("name") + " Remote " + currentIndex;
                    testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (" + currentIndex + "/" + totalCount + ")");
                } else {
                    remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                    testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote (0" + currentIndex + "/" + totalCount + ")");
                }
                dialogLayout.startAnimation(slideDownAnimation);
                dialogLayout.setVisibility(View.GONE);
                isWaiting = false;

                // The last remote did not work either: start over from the first one
                if (matchedIndex == codeCount - 1) {
                    // With 5 sets, sending set 5 leaves currentIndex at 5 and matchedIndex at 4,
                    // so this branch runs. The second setText re-runs the arrow watcher with index
                    // 1, which dims the back arrow.
                    Toast.makeText(FineXD_MatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    currentIndex = 1;
                    String totalCount1 = codeCount > 9 ? (""+codeCount) : ("0" +codeCount);

                    if (currentIndex > 9) {
                        remoteName = getIntent().getStringExtra("name") + " Remote "+currentIndex;
                        testButton.setText("Test "+getIntent().getStringExtra("type") + " Remote (" + currentIndex + "/" + totalCount1+")");
                    } else {
                        remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                        testButton.setText("Test "+getIntent().getStringExtra("type") + " Remote (0" + currentIndex + "/" + totalCount1 + ")");
                    }
                }
            }
        });
        // Ignored while waiting and at the first set; otherwise steps back one set and changes
        // only the label, without sending anything.
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWaiting) {
                    if (currentIndex == 1){

                    } else {
                        currentIndex--;
                        String totalCount = codeCount > 9 ? (""+codeCount) : ("0" +codeCount);

                        if (currentIndex > 9) {
                            remoteName = getIntent().getStringExtra("name") + " Remote "+currentIndex;
                            testButton.setText("Test "+getIntent().getStringExtra("type") + " Remote (" + currentIndex + "/" + totalCount+")");
                        } else {
                            remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                            testButton.setText("Test "+getIntent().getStringExtra("type") + " Remote (0" + currentIndex + "/" + totalCount + ")");
                        }
                    }
                }
            }
        });
        // setOnClickListener makes a view clickable, so the disabling must come after it. The
        // arrow starts dimmed because currentIndex starts at 1.
        leftArrow.setClickable(false);
        leftArrow.setAlpha(0.5f);
        // Ignored while waiting and at the last set. Stepping changes only the label; the next
        // power press sends the newly selected set.
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWaiting){
                    if (currentIndex == codeCount) {

                    } else {
                        currentIndex++;
                        String totalCount = codeCount > 9 ? (""+codeCount) : ("0" +codeCount);
                        if (currentIndex > 9) {
                            remoteName = getIntent().getStringExtra("name") + " Remote "+currentIndex;
                            testButton.setText("Test "+getIntent().getStringExtra("type") + " Remote (" + currentIndex + "/" + totalCount+")");
                        } else {
                            remoteName = getIntent().getStringExtra("name") + " Remote 0" + currentIndex;
                            testButton.setText("Test "+getIntent().getStringExtra("type") + " Remote (0" + currentIndex + "/" + totalCount + ")");
                        }
                    }
                }
            }
        });
        // A failed or empty load leaves codeCount at 0, and the forward arrow starts disabled in
        // that case. Like the left arrow's, this must run after its listener is registered.
        if (currentIndex == codeCount || codeCount == 0) {
            rightArrow.setClickable(false);
            rightArrow.setAlpha(0.5f);
        } else {
            rightArrow.setClickable(true);
            rightArrow.setAlpha(1.0f);
        }

        // Enable or disable the arrows whenever the remote counter text changes
        testButton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A dimmed arrow is also made unclickable, so its click handler does not run until
                // the index moves away from that end.
                if (currentIndex == 1) {
                    leftArrow.setClickable(false);
                    leftArrow.setAlpha(0.5f);
                } else {
                    leftArrow.setClickable(true);
                    leftArrow.setAlpha(1.0f);
                }
                if (currentIndex == codeCount) {
                    rightArrow.setClickable(false);
                    rightArrow.setAlpha(0.5f);
                } else {
                    rightArrow.setClickable(true);
                    rightArrow.setAlpha(1.0f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Command object of the set last loaded. A failed load keeps the previous object, so the send
     * helpers read whichever entry loaded last.
     */
    JSONObject commandJson;
    TextView testButton;
    ImageView remoteIcon;
    TextView remoteLabel;
    TextView headerText;
    TextView dialogText;
    TextView yesButton;
    TextView noButton;
    LinearLayout dialogLayout;
    LinearLayout powerButton;
    ImageView leftArrow;
    ImageView rightArrow;
    Animation slideUpAnimation, slideDownAnimation;

    /**
     * Rebuilt from the name extra and the padded index whenever the label changes; used in the
     * yes/no question.
     */
    String remoteName = "";
    /**
     * Display label chosen from the id extra; also passed on as the type extra to the paired
     * screen.
     */
    String deviceType = "";

    /**
     * Asks AppConfig for the remote list twice, once for the entry and once for its length. If the
     * entry lookup throws, neither field changes; if only the second read fails, commandJson is
     * already updated. Errors are printed, not raised.
     */
    private void loadCommandData(String fileName, int remoteIndex, int codeKey) {
        try {
            // Element remoteIndex of the remote list must hold its command object under the key
            // String.valueOf(codeKey). Callers pass the same 0-based value for both. For example,
            // remote 3 reads element 2 under key "2".
            commandJson = AppConfig.getRemoteCodes(this, fileName, getIntent().getStringExtra("id")).getJSONObject(remoteIndex).getJSONObject(String.valueOf(codeKey));
            codeCount = AppConfig.getRemoteCodes(this, fileName, getIntent().getStringExtra("id")).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
         * Wires the back control to onBackPressed, so leaving shows the interstitial first. Picks
         * a title from the id extra: "av" gets an empty title, and other ids not listed keep the
         * layout text. setupMatching later replaces this title.
         */
        private void setupHeader() {
        ImageView backBtn = (ImageView) findViewById(R.id.id_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView headerTxt = (TextView) findViewById(R.id.id_header);
        String id = getIntent().getStringExtra("id");

        if (id.equalsIgnoreCase("tv")) {
            headerTxt.setText("Select TV");
        } else if (id.equalsIgnoreCase("stb")) {
            headerTxt.setText("Select Set-Top Box");
        } else if (id.equalsIgnoreCase("ac")) {
            headerTxt.setText("Select AC");
        } else if (id.equalsIgnoreCase("camera")) {
            headerTxt.setText("Select Camera");
        } else if (id.equalsIgnoreCase("av")) {
            headerTxt.setText("");
        } else if (id.equalsIgnoreCase("project")) {
            headerTxt.setText("Select Projector");
        } else if (id.equalsIgnoreCase("dvd")) {
            headerTxt.setText("Select DVD");
        }
        // Registers the same back action again; the second listener replaces the first, which does
        // the same thing.
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        moreAppIcon = (ImageView) findViewById(R.id.iv_more_app);
        ImageView blastIcon = (ImageView) findViewById(R.id.iv_blast);

        // The frame animation starts only when ads are enabled. The background must be set first
        // so that getBackground can be cast to AnimationDrawable.
        if (AppConfig.isAdsEnabled(this)) {
            moreAppIcon.setBackgroundResource(R.drawable.animation_list_filling);
            AnimationDrawable frameDrawable = (AnimationDrawable) moreAppIcon.getBackground();
            frameDrawable.start();
        }
        moreAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Created in setupMatching; every send helper uses it, so none may be called before that.
     */
    private IrSender irSender;
    SignalEncoder signalEncoder;
    /**
     * Last protocol signal built by sendProtocolCode; overwritten on each protocol send.
     */
    ProtocolSignal lastSignal;
    Vibrator vibrator;
    /**
     * 0-based index of the set the power control last sent; read by the yes and no handlers.
     */
    int matchedIndex;

    /**
     * Expects comma-separated integers. The first value becomes the IrSignal's prescaler argument
     * and the rest become the cycle pattern, so "100,20,30,40" gives 100 and [20, 30, 40]. The
     * signal is encoded for the chosen transmitter before sending.
     */
    public void sendIrString(String irString)
    {
        try {
            // Pronto hex codes are converted to the comma-separated format first
            if (irString.startsWith("0000 ")) {
                irString = AppConfig.convertPronto(irString);
            }
            // Unlike sendRawTimings, no spaces are removed, so a part with a space throws
            // NumberFormatException; the catch prints it and nothing is sent.
            String[] parts = irString.split(",");
            List<String> signalArray = new ArrayList<String>();
            for (int i = 0; i < parts.length; i++) {
                // Index 0 is skipped because it is parsed separately as the prescaler.
                if (i != 0) {
                    signalArray.add(parts[i]);
                }
            }

            int prescaler = Integer.parseInt(parts[0]);
            String[] patternArray = signalArray.toArray(new String[signalArray.size()]);
            int[] pattern = new int[patternArray.length];
            for (int i = 0; i < patternArray.length; i++) {
                pattern[i] = Integer.parseInt(patternArray[i]);
            }
            IrSignal signal = new IrSignal(PatternType.Cycles, prescaler, pattern);
            IrTransmission transmission = signalEncoder.encode(signal);
            irSender.transmit(transmission);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the protocol builder from the loaded commandJson's "type". "rc5" and "rc6" build
     * from its "freq" value and the given code. Any other type uses Generic with the fixed value
     * 32 and ignores "freq". The result is kept in lastSignal, wrapped as a cycles signal and
     * encoded. A missing "type" or "freq" throws JSONException, which is caught, so nothing is
     * sent.
     */
    public void sendProtocolCode(int protocolCode) {
        try {
            if (commandJson.getString("type").equalsIgnoreCase("rc5")) {
                lastSignal = ProtocolSignal.Rc5.build(commandJson.getInt("freq"), protocolCode);
                IrSignal signal = new IrSignal(PatternType.Cycles, lastSignal.frequency, lastSignal.pattern);
                IrTransmission transmission = signalEncoder.encode(signal);
                irSender.transmit(transmission);
            } else if (commandJson.getString("type").equalsIgnoreCase("rc6")) {
                lastSignal = ProtocolSignal.Rc6.build(commandJson.getInt("freq"), protocolCode);
                IrSignal signal = new IrSignal(PatternType.Cycles, lastSignal.frequency, lastSignal.pattern);
                IrTransmission transmission = signalEncoder.encode(signal);
                irSender.transmit(transmission);
            } else {
                lastSignal = ProtocolSignal.Generic.build(32, protocolCode);
                IrSignal signal = new IrSignal(PatternType.Cycles, lastSignal.frequency, lastSignal.pattern);
                IrTransmission transmission = signalEncoder.encode(signal);
                irSender.transmit(transmission);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Removes all spaces, parses each comma-separated value as an int and transmits the pattern
     * with carrierFrequency, bypassing signalEncoder. For example, "10, 20,30" becomes [10, 20,
     * 30]. Any non-numeric part aborts the send.
     */
    public void sendRawTimings(String timings){
        try{
            String[] parts=timings.replace(" ","").split(",");
            int[] pattern=new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                pattern[i] = Integer.parseInt(parts[i]);
            }
            IrTransmission irTransmission = new IrTransmission(carrierFrequency, pattern);
            irSender.transmit(irTransmission);
        } catch (Exception e){
            e.printStackTrace();
            Log.e("Exception",e.getMessage());
        }
    }
    /**
     * Preloads the next ad, then closes only from the interstitial callback; the header back
     * control also lands here.
     */
    @Override
    public void onBackPressed() {
        AdPreloader.preload(FineXD_MatchActivity.this);
        AdHelper.showInterstitial(FineXD_MatchActivity.this, new AdHelper.AdCallback() {
            @Override
            public void onComplete() {
                finish();            }
        });



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the app is unverified or blocked, all setup is skipped, so no layout or listeners
        // exist in that case. Otherwise the order matters: the layout first, then setupHeader,
        // initViews, and setupMatching, which needs the views and overwrites the header title.
        super.onCreate(savedInstanceState);
        if (!AppConfig.isVerified(this)) {
            AppConfig.handleUnverified(this);
        } else if (AppConfig.isBlocked()) {
            AppConfig.handleUnverified(this);
        } else {
            setContentView(R.layout.activity_remote_match);
            AdHelper.loadBanner(this);
            AdHelper.loadInterstitial(this);
            setupHeader();
            initViews();
            setupMatching();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loads the tracker entries only while the shared list is empty, so repeated resumes do
        // not reload it.
        if (ActivityTracker.entries.size() == 0)
            ActivityTracker.load();
    }
}
