/*
 * Checks that the free start screen builds its header and count text from the brand name and the
 * type it derives, and that its start button passes the device extras on to the match screen.
 * setUp calls host.Host.setUp and Screens.installedFromStore before any screen is built.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_LetsStartActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_MatchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LetsStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        host.Host.setUp();
        Screens.installedFromStore(app);
    }

    @Test
    public void showsCompanyAndTypeAndStartsMatching() {
        // The launch intent has no "type" extra. The screen derives "Tv" from id "tv", shows it in
        // the header and adds it to the intent it starts.
        Intent start = new Intent(app, FineXD_LetsStartActivity.class).putExtra("id", "tv")
                .putExtra("imagename", "tv").putExtra("name", "LG").putExtra("filename", "LG.json");
        FineXD_LetsStartActivity screen = Robolectric.buildActivity(FineXD_LetsStartActivity.class, start).setup().get();
        assertEquals("LG Tv", ((TextView) screen.findViewById(R.id.id_header)).getText().toString());
        // The count of 3 agrees with the (01/03) counter that MatchTest sees for the same brand
        // file.
        assertEquals("3 Remote found for LG Tv", ((TextView) screen.findViewById(R.id.id_text1)).getText().toString());

        screen.findViewById(R.id.id_letsStart).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each intent can be
        // read only once.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FineXD_MatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tv", next.getStringExtra("id"));
        assertEquals("tv", next.getStringExtra("imagename"));
        assertEquals("LG.json", next.getStringExtra("filename"));
        assertEquals("LG", next.getStringExtra("name"));
        assertEquals("Tv", next.getStringExtra("type"));
    }
}
