/*
 * Turns fixed hex-encoded infrared codes into a carrier frequency and microsecond on/off patterns,
 * then sends the matching pattern through the device's IR emitter when a key on a portrait
 * set-top-box remote layout is tapped. onCreate parses every code once through parseIrCode and
 * binds each result to its key with an IrButtonListener. Parsing cost and any exception from a
 * malformed string therefore fall on screen creation rather than on a key press. Each press
 * vibrates, plays a click sound and transmits when an emitter is present. Back navigation waits
 * for an interstitial before closing, and onResume reloads the activity tracker when its list is
 * empty.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.ConsumerIrManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syravio.remote.control.universal.foralldvd.dvdremote.R;

import java.util.ArrayList;
import java.util.Arrays;

import ads.AdPreloader;
import ads.AdHelper;
import tracker.ActivityTracker;

public class FineXD_STBActivity extends AppCompatActivity {
    /**
     * Read at click time by both onClick and IrButtonListener, so it has to be assigned in
     * onCreate before the first tap can arrive.
     */
    Vibrator vibrator;
    /**
     * Shared by every IrButtonListener through the outer instance; if it were null, the
     * hasIrEmitter call would throw inside the listener's try block and the exception would only
     * be printed.
     */
    private ConsumerIrManager irManager;

    /**
     * Expects at least four space-separated hex words: a discarded first word, the base word, and
     * two length words that are also discarded. Every word after those becomes one pattern entry,
     * so both sequences go out back to back in a single transmit. Fewer than four words throws
     * IndexOutOfBoundsException, and a non-hex word throws NumberFormatException.
     */
    private IrCode parseIrCode(String pattern) {
        // Splitting on a single space means two spaces in a row produce an empty word, which
        // parseInt then rejects.
        ArrayList<String> words = new ArrayList<>(Arrays.asList(pattern.split(" ")));
        words.remove(0); // remove the id
        int base = Integer.parseInt(words.remove(0), 16); // get the base frequency
        words.remove(0); // skip the sequence1 length
        words.remove(0); // skip the sequence2 length

        //Calculate the pulse length according to the base frequency
        double pulse = base * .241246D;
        // For base 006D (109): 109 * 0.241246 = 26.2958 microseconds, so pulseLength = 26 and the
        // frequency below is 1000000 / 26 = 38461 Hz. A base of 0000 gives pulseLength 0, and the
        // division below throws ArithmeticException.
        int pulseLength = (int) pulse;

        //Calculate the carrier frequency from the pulse length
        int frequency = 1000000 / pulseLength; // frequency in hz

        //Fill the pattern array with the pulses
        int[] output = new int[words.size()];
        // Each entry is a duration in microseconds, the unit ConsumerIrManager.transmit takes.
        // Because pulse is truncated first, every entry inherits the rounding: counting a 26.2958
        // microsecond cycle as 26 shortens each duration by about one percent.
        for (int j = 0; j < words.size(); j++) {
            // Each word counts carrier cycles of pulseLength microseconds, e.g. 0017 (23) * 26 =
            // 598 microseconds. parseInt with radix 16 accepts both upper and lower case, as the
            // btnIndex string uses.
            output[j] = Integer.parseInt(words.get(j), 16) * pulseLength;
        }
        // IrCode's private constructor is reachable here because both classes are nested in this
        // activity.
        return new IrCode(frequency, output); // return an IrCode
    }

    @Override
    public void onBackPressed() {
        AdPreloader.preload(this);
        // An interstitial is preloaded first. finish() is called only from
        // onComplete, so the screen stays open until AdHelper invokes the callback.
        AdHelper.showInterstitial(this, new AdHelper.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }

    /**
     * Gives a 100 ms vibration and nothing else; no IR code is sent from this path. Keys that have
     * an IrButtonListener vibrate for 80 ms from that listener instead. The public signature with
     * a single View parameter is the shape a layout click attribute requires.
     */
    public void onClick(View v) {
        this.vibrator.vibrate(100);
    }

    /**
     * The exit key of the layout this screen shares with RemoteSTBActivity calls back(View); here
     * it gives the same feedback as the other keys.
     */
    public void back(View v) {
        onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_stbremote);
        AdHelper.loadBanner(this);
        AdHelper.loadInterstitial(this);

        // Fetched once here and shared by every key listener created below.
        this.irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Each key gets its own IrButtonListener holding a code parsed right now. A string that
        // parseIrCode cannot read makes onCreate throw, so the screen fails to open instead of
        // failing on a key press.
        findViewById(R.id.btnPower).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 002E 0017 0474")));

        findViewById(R.id.btnUp).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 0017 002E 002E 0017 002E 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 0017 002E 002E 0017 002E 002E 0017 0474")));

        findViewById(R.id.btnDown).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 002E 002E 0017 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 002E 002E 0017 0017 0017 0474")));

        findViewById(R.id.btnLeft).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 002E 002E 002E 002E 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 002E 002E 002E 002E 0017 002E 0017 0474")));

        findViewById(R.id.btnRight).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 002E 0017 0017 002E 002E 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 002E 0017 0017 002E 002E 0017 002E 0017 0474")));

        findViewById(R.id.btnOk).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 002E 002E 002E 0017 0017 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 002E 002E 002E 0017 0017 0017 0017 0474")));

        // These strings use base 006C. It still truncates to a 26 microsecond pulse (108 *
        // 0.241246 = 26.05), so the frequency stays 38461 Hz. Their third and fourth words are
        // discarded like everyone else's.
        findViewById(R.id.btnVolMinus).setOnClickListener(new IrButtonListener(parseIrCode("0000 006C 0000 0027 00AC 00AC 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 003A 0013 0013 0013 0013 0013 003A 0013 003A 0013 003A 0013 003A 0013 0013 0013 0013 0013 0013 0013 0013 0013 00AC 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 003A 0013 003A 0013 003A 0013 0013 0013 003A 0013 003A 0013 003A 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 0856")));

        findViewById(R.id.btnVolPlus).setOnClickListener(new IrButtonListener(parseIrCode("0000 006C 0000 0027 00AC 00AC 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 003A 0013 0013 0013 0013 0013 003A 0013 003A 0013 003A 0013 003A 0013 0013 0013 0013 0013 0013 0013 0013 0013 00AC 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 003A 0013 003A 0013 0013 0013 003A 0013 003A 0013 003A 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 0013 0013 0013 0013 0013 0013 003A 0013 0856")));

        findViewById(R.id.btnChdown).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 002E 002E 0017 002E 0017 002E 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 002E 002E 0017 002E 0017 002E 002E 0017 0474")));
        findViewById(R.id.btnChUp).setOnClickListener(new IrButtonListener(parseIrCode("0000 006C 0000 0027 00AC 00AC 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 003A 0013 0013 0013 0013 0013 003A 0013 003A 0013 003A 0013 003A 0013 0013 0013 0013 0013 0013 0013 0013 0013 00AC 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 003A 0013 003A 0013 0013 0013 003A 0013 003A 0013 003A 0013 0013 0013 0013 0013 0013 0013 0013 0013 003A 0013 0013 0013 0013 0013 0013 0013 003A 0013 0856")));

        findViewById(R.id.btn1).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 0474")));
        findViewById(R.id.btn2).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 0017 0474")));
        findViewById(R.id.btn3).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 0017 002E 002E 0017 0017 002E 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 0017 002E 002E 0017 0017 002E 002E 0017 0474")));
        findViewById(R.id.btn4).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 002E 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 002E 002E 0017 0474")));
        findViewById(R.id.btn5).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 0017 002E 0017 002E 0017 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 0017 002E 0017 002E 0017 0017 0017 0474")));
        findViewById(R.id.btn6).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 002E 0017 0017 002E 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 002E 0017 0017 002E 0017 002E 0017 0474")));
        findViewById(R.id.btn7).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 002E 002E 0017 002E 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 0017 002E 002E 002E 0017 002E 002E 0017 0017 0474")));
        findViewById(R.id.btn8).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 002E 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 002E 002E 0017 0017 0474")));
        findViewById(R.id.btn9).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 0017 0017 002E 0017 002E 002E 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 0017 002E 0017 0017 002E 0017 002E 002E 002E 0017 0474")));
        findViewById(R.id.btn0).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 002E 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 002E 002E 0017 0017 0474")));

        findViewById(R.id.btnRed).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 002E 0017 0017 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 002E 0017 0017 0017 0017 0474")));
        findViewById(R.id.btnGreen).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 002E 0017 0017 0474")));
        // This string's third and fourth words differ from the other keys' but are skipped the
        // same way. Every word after them, including the short tail after 0702, ends up in one
        // transmit pattern.
        findViewById(R.id.btnIndex).setOnClickListener(new IrButtonListener(parseIrCode("0000 006d 0022 0003 00a9 00a8 0015 003f 0015 003f 0015 003f 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003f 0015 003f 0015 003f 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003f 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 003f 0015 003f 0015 003f 0015 003f 0015 003f 0015 003f 0015 0702 00a9 00a8 0015 0015 0015 0e6e")));
        findViewById(R.id.btnMute).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 002E 0017 002E 002E 0017 002E 002E 0017 002E 0017 002E 0017 0474 0072 002E 002E 002E 0017 0017 0017 002E 0017 002E 002E 0017 002E 002E 0017 002E 0017 002E 0017 0474")));

        findViewById(R.id.btnChList).setOnClickListener(new IrButtonListener(parseIrCode("0000 006D 000A 000A 00E4 002E 002E 002E 0017 0017 0017 0017 002E 0017 002E 0017 002E 0017 0017 0017 002E 0017 0017 0474 0072 002E 002E 002E 0017 0017 0017 0017 002E 0017 002E 0017 002E 0017 0017 0017 002E 0017 0017 0474")));

        ((TextView)findViewById(R.id.txt_notworking)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens FineXD_AddTicketActivity on top of this screen, which stays in the back
                // stack underneath.
                Intent intent=new Intent(FineXD_STBActivity.this,FineXD_AddTicketActivity.class);
                startActivity(intent);
            }
        });

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void onDestroy() {
        // Each MediaPlayer created by a key press releases itself in its own completion listener
        // rather than here.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads tracker data only while its entries list is empty, so returning to this screen
        // does not reload it every time.
        if (ActivityTracker.entries.size()==0){
            ActivityTracker.load();
        }
    }

    /**
     * Pairs a carrier frequency in hertz with on/off durations in microseconds; within this class
     * only parseIrCode constructs it. As a non-static inner class, each instance also keeps a
     * reference to the activity.
     */
    public class IrCode {
        private final int frequency;
        private final int[] pattern;

        private IrCode(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }


    /**
     * One instance per key, each bound for the screen's lifetime to the IrCode parsed for that key
     * in onCreate.
     */
    private class IrButtonListener implements View.OnClickListener {
        private final IrCode irCode;

        public IrButtonListener(IrCode irCode) {
            this.irCode = irCode;
        }

        @Override
        public void onClick(View v) {
            // The 80 ms vibration and the sound below happen on every press, whether or not an
            // emitter is found.
            vibrator.vibrate(80);
            // A new MediaPlayer is created per press, so rapid taps can overlap sounds. Each
            // instance is released only when its own playback completes.
            final MediaPlayer player = MediaPlayer.create(FineXD_STBActivity.this, R.raw.sound);
            player.start();
            // Any exception from the emitter check, the logging or transmit is caught here and
            // printed. The completion listener below is therefore still registered and the player
            // still gets released.
            try {
                // Without an emitter, the press still vibrates and clicks but transmits nothing.
                if (irManager.hasIrEmitter()) {
                    Log.d("Remote", "frequency: " + this.irCode.frequency);
                    Log.d("Remote", "pattern: " + Arrays.toString(this.irCode.pattern));
                    // For the power key this sends 38461 Hz. Its first entry is 0x00E4 * 26 = 228
                    // * 26 = 5928 microseconds on, followed by 0x002E * 26 = 46 * 26 = 1196
                    // microseconds off.
                    irManager.transmit(irCode.frequency, irCode.pattern);
                }
            } catch (Exception e) {
                System.out.println("" + e.getMessage());
            }

            // Registered after start(), this releases the player once the click sound finishes.
            // Each press's player is freed by its own listener.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    player.release();
                }
            });
        }
    }
}
