/*
 * Drives an on-screen air conditioner remote. One click handler switches on the tapped view id,
 * advances a small state machine held in string fields, and updates the display views to match.
 * The states use "0"/"1" codes, plus "4" and "5" for auto mode. Most presses also give feedback
 * through the vibrator and a click sound from mediaPlayer, and the sound is suppressed while
 * powerState says the unit is off. onCreate must run first: it looks up every view, creates the
 * player and fetches the vibrator that onClick dereferences. onDestroy releases the player.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import tracker.ActivityTracker;

public class FineXD_ACActivity extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * Display views bound in onCreate. offButton is the power button itself, so its label flips
     * between "Off" and "On".
     */
    private TextView tempText, modeText, speedText, directionText,
            swingText, offButton;
    private ImageView modeImage, speedImage, directionImage,
            swingImage, autoIcon, cIcon;
    /**
     * displayLayout is hidden while the unit is off and sleepLayout is the sleep indicator.
     * dialogTopLayout is rebound each time the more dialog is built.
     */
    private RelativeLayout displayLayout;
    private LinearLayout dialogTopLayout, sleepLayout;
    /**
     * Last value computed by a temperature button. It can lie one step outside 16..30 (15 or 31)
     * because the clamping only applies to the shown text. Cooling mode redisplays it.
     */
    private int temperature;
    /**
     * Every state is a string code, and powerState "0" means on while "1" means off. soundState
     * and vibrateState start at "1" and are not reassigned anywhere in this class, so feedback is
     * limited only by the power check.
     */
    private String directionState = "0";
    private String modeState = "0";
    private String powerState = "0";
    private String sleepState = "0";
    private String soundState = "1";
    private String speedState = "0";
    private String swingState = "0";
    private String timerState = "0";
    private String vibrateState = "1";
    /**
     * Option labels inside the more dialog, bound anew every time the dialog is built.
     */
    private TextView turboText, echoText, lrWindText, comfortText, cleaningText;
    private Vibrator vibrator;
    MediaPlayer mediaPlayer;

    /**
     * Buzzes for 200 ms through a freshly fetched service. It does not check power or
     * vibrateState, so buttons that use it buzz even while the unit is off. Any exception is
     * printed and swallowed.
     */
    public void vibrateDevice() {
        try {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // An interstitial is preloaded first. The activity finishes only from
        // onComplete, so nothing closes until the ad callback runs.
        ads.AdPreloader.preload(this);
        ads.AdHelper.showInterstitial(this, new ads.AdHelper.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ids with no case below leave the switch without any effect. Each case returns after its
        // own feedback step.
        switch (view.getId()) {
            case R.id.direction_btn:
                // Alternates between "0" (shows Middle) and "1" (shows Down). The direction views
                // are only visible after swing has been set to Fixed.
                if (this.directionState.equals("0")) {
                    this.directionImage.setImageResource(R.drawable.direction1);
                    this.directionText.setText("Direction\nMiddle");
                    this.directionState = "1";
                } else if (this.directionState.equals("1")) {
                    this.directionImage.setImageResource(R.drawable.direction3);
                    this.directionText.setText("Direction\nDown");
                    this.directionState = "0";
                }
                // Gated feedback: the not-"0" test and the "1" test together require vibrateState
                // to be exactly "1", and nothing happens unless powerState is "0" (on).
                if (!this.vibrateState.equals("0")) {
                    if ((this.vibrateState.equals("1")) && (this.powerState.equals("0"))) {
                        this.vibrator.vibrate(100);
                    }
                }
                if (!this.soundState.equals("0")) {
                    if ((this.soundState.equals("1")) && (this.powerState.equals("0"))) {
                        this.mediaPlayer.start();
                    }
                }
                return;
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.mode_btn:
                // Mode codes: "0" goes to Heating and sets "1". "1" switches to the auto view and
                // sets "4". "4" goes back to Cooling and sets "0".
                if (this.modeState.equals("0")) {
                    this.autoIcon.setVisibility(View.GONE);
                    this.tempText.setVisibility(View.VISIBLE);
                    this.cIcon.setVisibility(View.VISIBLE);
                    this.modeImage.setVisibility(View.VISIBLE);
                    this.modeText.setVisibility(View.VISIBLE);
                    this.modeImage.setImageResource(R.drawable.hrating_btn);
                    this.modeText.setText("Heating");
                    // Heating always shows "20" and leaves the temperature field untouched.
                    this.tempText.setText("20");
                    this.modeState = "1";
                } else if (this.modeState.equals("1")) {
                    this.autoIcon.setVisibility(View.VISIBLE);
                    this.autoIcon.setImageResource(R.drawable.auto_icon);
                    // Auto mode forces the speed display to Auto and the code to "5". The speed
                    // button only acts on "0", so later speed presses give feedback without
                    // changing the speed.
                    this.speedImage.setImageResource(R.drawable.auto_text);
                    this.speedText.setText("Speed\nAuto");
                    // The temperature text is only hidden in auto mode, and the temperature
                    // buttons still parse it.
                    this.tempText.setVisibility(View.GONE);
                    this.cIcon.setVisibility(View.GONE);
                    this.modeImage.setVisibility(View.GONE);
                    this.modeText.setVisibility(View.GONE);
                    this.speedState = "5";
                    this.modeState = "4";
                } else if (this.modeState.equals("4")) {
                    this.autoIcon.setVisibility(View.GONE);
                    this.tempText.setVisibility(View.VISIBLE);
                    this.cIcon.setVisibility(View.VISIBLE);
                    this.modeImage.setVisibility(View.VISIBLE);
                    this.modeText.setVisibility(View.VISIBLE);
                    this.modeImage.setImageResource(R.drawable.cooling_btn);
                    this.modeText.setText("Cooling");
                    // Cooling shows the temperature field, which is the last value a temperature
                    // button computed, not the "20" that Heating displayed.
                    this.tempText.setText(Integer.toString(this.temperature));
                    this.modeState = "0";
                }
                // Mode buzzes through vibrateDevice regardless of power, while its sound stays
                // gated.
                vibrateDevice();
                if (!this.soundState.equals("0")) {
                    if ((this.soundState.equals("1")) && (this.powerState.equals("0"))) {
                        this.mediaPlayer.start();
                    }
                }
                return;
            case R.id.more_btn:
                // Each press builds a new dialog with new listeners, replacing the fields bound to
                // the previous dialog.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_more_functions);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialogTopLayout = (LinearLayout) dialog.findViewById(R.id.ll_dialogTop);
                turboText = (TextView) dialog.findViewById(R.id.textView1);
                echoText = (TextView) dialog.findViewById(R.id.textView2);
                lrWindText = (TextView) dialog.findViewById(R.id.textView3);
                comfortText = (TextView) dialog.findViewById(R.id.textView4);
                cleaningText = (TextView) dialog.findViewById(R.id.textView5);

                Window window = dialog.getWindow();
                // The dialog window fills the screen with a transparent, undimmed background so it
                // overlays the remote. Tapping ll_dialogTop closes it.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogTopLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                turboText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These options only toast and give gated feedback, and none of them
                        // changes any state field.
                        Toast.makeText(FineXD_ACActivity.this, "Turbo on", Toast.LENGTH_SHORT).show();
                        if (!vibrateState.equals("0")) {
                            if ((vibrateState.equals("1")) && (powerState.equals("0"))) {
                                vibrator.vibrate(100);
                            }
                        }
                        if (!soundState.equals("0")) {
                            if ((soundState.equals("1")) && (powerState.equals("0"))) {
                                mediaPlayer.start();
                            }
                        }
                    }
                });
                echoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(FineXD_ACActivity.this, "Echo on", Toast.LENGTH_SHORT).show();
                        if (!vibrateState.equals("0")) {
                            if ((vibrateState.equals("1")) && (powerState.equals("0"))) {
                                vibrator.vibrate(100);
                            }
                        }
                        if (!soundState.equals("0")) {
                            if ((soundState.equals("1")) && (powerState.equals("0"))) {
                                mediaPlayer.start();
                            }
                        }
                    }
                });
                lrWindText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(FineXD_ACActivity.this, "Lr_Wind_mode on", Toast.LENGTH_SHORT).show();
                        if (!vibrateState.equals("0")) {
                            if ((vibrateState.equals("1")) && (powerState.equals("0"))) {
                                vibrator.vibrate(100);
                            }
                        }
                        if (!soundState.equals("0")) {
                            if ((soundState.equals("1")) && (powerState.equals("0"))) {
                                mediaPlayer.start();
                            }
                        }
                    }
                });
                comfortText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(FineXD_ACActivity.this, "comfort on", Toast.LENGTH_SHORT).show();
                        if (!vibrateState.equals("0")) {
                            if ((vibrateState.equals("1")) && (powerState.equals("0"))) {
                                vibrator.vibrate(100);
                            }
                        }
                        if (!soundState.equals("0")) {
                            if ((soundState.equals("1")) && (powerState.equals("0"))) {
                                mediaPlayer.start();
                            }
                        }
                    }
                });
                cleaningText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleaning only shows its toast, with no vibration or sound.
                        Toast.makeText(FineXD_ACActivity.this, "cleaning on", Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.show();
                return;
            case R.id.off_btn:
                // On ("0") hides the display and relabels the button "On". Off ("1") restores the
                // display and the "Off" label.
                if (this.powerState.equals("0")) {
                    this.displayLayout.setVisibility(View.GONE);
                    this.offButton.setText("On");
                    this.powerState = "1";
                } else if (this.powerState.equals("1")) {
                    this.displayLayout.setVisibility(View.VISIBLE);
                    this.offButton.setText("Off");
                    this.powerState = "0";
                }
                vibrateDevice();
                // The sound check reads the powerState that was just flipped. Switching off (now
                // "1") plays nothing, and switching on (now "0") plays the click.
                if (!this.soundState.equals("0")) {
                    if ((this.soundState.equals("1")) && (this.powerState.equals("0"))) {
                        this.mediaPlayer.start();
                    }
                }
                return;
            case R.id.sleep_btn:
                // Shows or hides the sleep indicator. The code has no other effect.
                if (this.sleepState.equals("0")) {
                    this.sleepState = "1";
                    this.sleepLayout.setVisibility(View.VISIBLE);
                } else if (this.sleepState.equals("1")) {
                    this.sleepState = "0";
                    this.sleepLayout.setVisibility(View.GONE);
                }
                vibrateDevice();
                if (!this.soundState.equals("0")) {
                    if ((this.soundState.equals("1")) && (this.powerState.equals("0"))) {
                        this.mediaPlayer.start();
                    }
                }
                return;
            case R.id.speed_btn:
                // Only "0" advances, to Low ("1"). From "1", or from auto's "5", the press only
                // gives feedback.
                if (this.speedState.equals("0")) {
                    this.speedState = "1";
                    this.speedImage.setImageResource(R.drawable.speed1);
                    this.speedText.setText("Speed\nLow");
                } else if (this.speedState.equals("1")) {
                }
                vibrateDevice();
                if (!this.soundState.equals("0")) {
                    if ((this.soundState.equals("1")) && (this.powerState.equals("0"))) {
                        this.mediaPlayer.start();
                    }
                }
                return;
            case R.id.swing_btn:
                // "0" becomes Fixed and shows the direction controls. "1" becomes Swinging and
                // hides them.
                if (this.swingState.equals("0")) {
                    this.swingState = "1";
                    this.swingImage.setImageResource(R.drawable.fixed);
                    this.directionImage.setVisibility(View.VISIBLE);
                    this.directionText.setVisibility(View.VISIBLE);
                    this.swingText.setText("Fixed");
                } else if (this.swingState.equals("1")) {
                    this.swingImage.setImageResource(R.drawable.swining);
                    this.directionImage.setVisibility(View.GONE);
                    this.directionText.setVisibility(View.GONE);
                    this.swingText.setText("Swinging");
                    this.swingState = "0";
                }
                if (!this.vibrateState.equals("0")) {
                    if ((this.vibrateState.equals("1")) && (this.powerState.equals("0"))) {
                        this.vibrator.vibrate(100);
                    }
                }
                if (!this.soundState.equals("0")) {
                    if ((this.soundState.equals("1")) && (this.powerState.equals("0"))) {
                        this.mediaPlayer.start();
                    }
                }
                return;
            case R.id.tempDown_btn:
                // Reads the current display text, so it relies on tempText holding a plain
                // integer; Integer.parseInt throws NumberFormatException otherwise.
                temperature = Integer.parseInt(this.tempText.getText().toString());
                // Clamp, then step. "30" gives 29 and shows 29. "16" gives 15, which fails the >15
                // test and hits the "16" fallback, leaving the field at 15 while the screen shows
                // 16.
                if (temperature > 30) {
                    temperature = 30;
                }
                temperature -= 1;
                Log.e("min", "" + temperature);
                if (temperature > 15) {
                    tempText.setText(Integer.toString(temperature));
                }
                if (temperature < 16) {
                    tempText.setText("16");
                }

                vibrateDevice();
                if (!this.soundState.equals("0")) {
                    if ((this.soundState.equals("1")) && (this.powerState.equals("0"))) {
                        this.mediaPlayer.start();
                    }
                }
                return;
            case R.id.tempUp_btn:
                // Clamp, then step. "16" gives 17. "12" is lifted to 16 and becomes 17.
                temperature = Integer.parseInt(this.tempText.getText().toString());
                if (temperature < 16) {
                    temperature = 16;
                }
                temperature += 1;
                Log.e("min", "" + temperature);
                // Exactly one of the two setText calls runs. For example, "30" gives 31, which
                // shows "30" here and skips the second test, while the field stays 31.
                if (temperature > 30) {
                    tempText.setText("30");
                }

                if (temperature < 31) {
                    tempText.setText(Integer.toString(temperature));
                }
                vibrateDevice();
                if (!this.soundState.equals("0")) {
                    if ((this.soundState.equals("1")) && (this.powerState.equals("0"))) {
                        this.mediaPlayer.start();
                    }
                }
                return;
            case R.id.timer_btn:
                // The timer only alternates its toast and code.
                if (this.timerState.equals("0")) {
                    Toast.makeText(this, "Timer On", Toast.LENGTH_SHORT).show();
                    this.timerState = "1";
                } else if (this.timerState.equals("1")) {
                    Toast.makeText(this, "Timer Off", Toast.LENGTH_SHORT).show();
                    this.timerState = "0";
                }
                vibrateDevice();
                if (!this.soundState.equals("0")) {
                    if ((this.soundState.equals("1")) && (this.powerState.equals("0"))) {
                        this.mediaPlayer.start();
                    }
                }
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before inflating the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_acremote);

        ads.AdHelper.loadBanner(this);
        ads.AdHelper.loadInterstitial(this);

        // The "not working" link opens FineXD_AddTicketActivity.
        TextView textView = (TextView) findViewById(R.id.txt_notworking);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FineXD_ACActivity.this, FineXD_AddTicketActivity.class));
            }
        });
        // A single player serves every click sound and is released in onDestroy.
        mediaPlayer = MediaPlayer.create(this, R.raw.remotescner);
        ImageView backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        // settingBtn and temp_btn share this listener, but onClick has no case for their ids.
        TextView settingButton = findViewById(R.id.settingBtn);
        settingButton.setOnClickListener(this);
        // Every field must be bound here before the first click, since onClick uses them without
        // null checks.
        this.tempText = (TextView) findViewById(R.id.tempText);
        this.modeImage = (ImageView) findViewById(R.id.modeImg);
        this.modeText = (TextView) findViewById(R.id.modeText);
        this.speedImage = (ImageView) findViewById(R.id.speedImg);
        this.speedText = (TextView) findViewById(R.id.speedText);
        this.directionImage = (ImageView) findViewById(R.id.directionImg);
        this.directionText = (TextView) findViewById(R.id.directionText);
        this.swingImage = (ImageView) findViewById(R.id.swingImg);
        this.swingText = (TextView) findViewById(R.id.swingText);
        this.offButton = (TextView) findViewById(R.id.off_btn);
        offButton.setOnClickListener(this);
        TextView modeBtn = (TextView) findViewById(R.id.mode_btn);
        modeBtn.setOnClickListener(this);
        TextView speedBtn = (TextView) findViewById(R.id.speed_btn);
        speedBtn.setOnClickListener(this);
        TextView directionBtn = (TextView) findViewById(R.id.direction_btn);
        directionBtn.setOnClickListener(this);
        TextView swingBtn = (TextView) findViewById(R.id.swing_btn);
        swingBtn.setOnClickListener(this);
        TextView tempDownBtn = (TextView) findViewById(R.id.tempDown_btn);
        tempDownBtn.setOnClickListener(this);
        TextView tempBtn = (TextView) findViewById(R.id.temp_btn);
        tempBtn.setOnClickListener(this);
        TextView tempUpBtn = (TextView) findViewById(R.id.tempUp_btn);
        tempUpBtn.setOnClickListener(this);
        TextView timerBtn = (TextView) findViewById(R.id.timer_btn);
        timerBtn.setOnClickListener(this);
        TextView sleepBtn = (TextView) findViewById(R.id.sleep_btn);
        sleepBtn.setOnClickListener(this);
        TextView moreBtn = (TextView) findViewById(R.id.more_btn);
        moreBtn.setOnClickListener(this);
        this.displayLayout = (RelativeLayout) findViewById(R.id.rl_displayView);
        this.autoIcon = (ImageView) findViewById(R.id.auto_icon);
        this.cIcon = (ImageView) findViewById(R.id.c_icon);
        sleepLayout = (LinearLayout) findViewById(R.id.ll_sleep);
        // Fetched once for the gated 100 ms buzzes. vibrateDevice fetches its own instance.
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after super, so no click sound may be played after this point.
        mediaPlayer.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ActivityTracker is loaded only when it has no entries, so later resumes reuse what is
        // already loaded.
        if (ActivityTracker.entries.size() == 0) {
            ActivityTracker.load();
        }    }
}
