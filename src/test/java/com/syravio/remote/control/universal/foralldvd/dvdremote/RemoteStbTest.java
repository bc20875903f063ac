/*
 * Tests RemoteSTBActivity on a set-top-box remote the user saved earlier. setUp takes the stb
 * codes for entry "0" of Humax.json and removes the "menu" key. It writes what is left to
 * Favourites/sounds_Humax.json@Humax@1 under the app's files directory, and tearDown deletes that
 * file. start() launches the activity with the same name as its "file" extra, so the screen reads
 * this saved copy. Sent IR codes are read from the shadow emitter's static list, which setUp
 * clears.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.RemoteSTBActivity;

import common.AppConfig;
import host.ShadowConsumerIrManager;
import host.ShadowConsumerIrManager.Transmission;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteStbTest {
    private static final String FILE = "sounds_Humax.json@Humax@1";
    /**
     * Aliases the shadow's static list; it outlives each test, so setUp must clear it or earlier
     * transmissions would be counted.
     */
    private final List<Transmission> sent = ShadowConsumerIrManager.transmissions;
    private Application app;
    private File saved;

    @Before
    public void setUp() throws Exception {
        host.Host.setUp();
        app = RuntimeEnvironment.getApplication();
        Screens.installedFromStore(app);
        // This static flag carries over between tests; savedLaunchAndAbsentKeys sets it to true,
        // so each test starts from false.
        AppConfig.openedFromSaved = false;
        sent.clear();
        JSONObject codes = AppConfig.getRemoteCodes(app, "Humax.json", "stb").getJSONObject(0).getJSONObject("0");
        // With "menu" removed, the saved remote has no menu code, which is why
        // savedLaunchAndAbsentKeys expects menu_full to be GONE.
        codes.remove("menu");
        saved = new File(app.getFilesDir(), "Favourites/" + FILE);
        saved.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(saved)) {
            writer.write(codes.toString());
        }
    }

    @After
    public void tearDown() {
        saved.delete();
    }

    private Activity start() {
        Intent intent = new Intent(app, RemoteSTBActivity.class).putExtra("file", FILE).putExtra("name", "Humax");
        return Robolectric.buildActivity(RemoteSTBActivity.class, intent).setup().get();
    }

    @Test
    public void keySendsSavedNecCodeAndBackFinishes() {
        Activity a = start();
        a.findViewById(R.id.btnOk).performClick();
        assertEquals(1, sent.size());
        int[] p = sent.get(0).pattern;
        assertEquals(38000, sent.get(0).frequency);
        // 67 entries is the 9000/4500 µs leader pair, then a mark and a space for each of 32 bits
        // (64 entries), then one closing mark: 2 + 64 + 1.
        assertEquals(67, p.length);
        assertEquals(9000, p[0]);
        assertEquals(4500, p[1]);
        long code = 0;
        for (int bit = 0; bit < 32; bit++) {
            // The mark of bit n is at p[2 + 2n] and its space is at p[3 + 2n]. A space over 1000
            // µs reads as 1, and the code is built most significant bit first.
            code = code << 1 | (p[3 + 2 * bit] > 1000 ? 1 : 0);
        }
        assertEquals(1086267360L, code);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedLaunchAndAbsentKeys() {
        AppConfig.openedFromSaved = true;
        Activity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.switch_button).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.id_more).getVisibility());
        // The activity resets the flag once it has read it, so a later screen does not also see a
        // saved launch.
        assertFalse(AppConfig.openedFromSaved);
        assertEquals(View.GONE, a.findViewById(R.id.menu_full).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_mute).getVisibility());
    }
}
