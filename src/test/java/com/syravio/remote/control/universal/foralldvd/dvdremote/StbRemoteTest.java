/*
 * Tests FineXD_STBActivity for entry 2 of the Humax codes. The shadow emitter records the codes
 * that are sent. Power sends one Pronto code as a timing pattern, vibrates for 80 ms and starts
 * one sound. Volume minus sends both of its Pronto sequences joined in one pattern.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_STBActivity;

import host.ShadowConsumerIrManager;
import host.ShadowConsumerIrManager.Transmission;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StbRemoteTest {
    private final List<Transmission> sent = ShadowConsumerIrManager.transmissions;
    private Activity a;

    @Before
    public void setUp() {
        host.Host.setUp();
        sent.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FineXD_STBActivity.class)
                .putExtra("index", "2").putExtra("id", "stb").putExtra("name", "Humax").putExtra("file", "sounds_Humax.json@Humax@2")
                .putExtra("imagename", "ic_set_top_box").putExtra("categoryname", "stb").putExtra("tofrom", "stb");
        a = Robolectric.buildActivity(FineXD_STBActivity.class, intent).setup().get();
    }

    @Test
    public void powerSendsProntoVibratesAndSounds() {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer the activity creates, so the test can check that the key sound
        // started playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        a.findViewById(R.id.btnPower).performClick();
        assertEquals(1, sent.size());
        int[] p = sent.get(0).pattern;
        assertEquals(38461, sent.get(0).frequency);
        assertEquals(40, p.length);
        // At 38461 Hz one carrier period is 1,000,000 / 38461 ≈ 26 µs, so each Pronto count
        // becomes microseconds times 26. For example, 0xE4 = 228 counts gives 5928 µs.
        assertEquals(0xE4 * 26, p[0]);
        assertEquals(0x2E * 26, p[1]);
        assertEquals(0x17 * 26, p[4]);
        // p[19] is the last of the first 10 on/off pairs and holds the long 0x474-count gap; p[20]
        // begins the pairs after it.
        assertEquals(0x474 * 26, p[19]);
        assertEquals(0x72 * 26, p[20]);
        assertEquals(80, shadowOf(a.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void bothProntoSequencesAreSent() {
        a.findViewById(R.id.btnVolMinus).performClick();
        int[] p = sent.get(0).pattern;
        assertEquals(38461, sent.get(0).frequency);
        // 78 entries are 39 on/off pairs from both sequences, and p[77] is the final space of the
        // second sequence.
        assertEquals(78, p.length);
        assertEquals(0xAC * 26, p[0]);
        assertEquals(0x856 * 26, p[77]);
    }
}
