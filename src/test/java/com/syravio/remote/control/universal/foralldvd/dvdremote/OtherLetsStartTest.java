/*
 * Checks LetsStartActivity, the purchase-gated start screen. With ActivityTracker.isPurchaseItem
 * at "0" and no "INAPP" entry, its start button opens nothing. Once the "MyPREFERENCES"
 * preferences hold INAPP "Yes", or onProductPurchased runs, it opens the match screen with the
 * same extras as the free start screen.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_MatchActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.LetsStartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tracker.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class OtherLetsStartTest {
    private Application app;
    private LetsStartActivity a;

    @Before
    public void setUp() {
        host.Host.setUp();
        app = RuntimeEnvironment.getApplication();
        Screens.installedFromStore(app);
        // The static field is set before the screen is built because its value carries over
        // between tests.
        ActivityTracker.isPurchaseItem = "0";
        Intent intent = new Intent(app, LetsStartActivity.class).putExtra("id", "tv").putExtra("imagename", "tv")
                .putExtra("name", "LG").putExtra("filename", "LG.json");
        a = Robolectric.buildActivity(LetsStartActivity.class, intent).setup().get();
    }

    /**
     * Removes the next started intent and checks it. "type" is "Tv" even though the launch intent
     * never set it, so the screen derives it from the id.
     */
    private void assertOpensMatch() {
        Intent match = shadowOf(a).getNextStartedActivity();
        assertEquals(FineXD_MatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("tv", match.getStringExtra("id"));
        assertEquals("tv", match.getStringExtra("imagename"));
        assertEquals("LG", match.getStringExtra("name"));
        assertEquals("LG.json", match.getStringExtra("filename"));
        assertEquals("Tv", match.getStringExtra("type"));
    }

    @Test
    public void purchaseGate() {
        assertEquals("LG Tv", ((TextView) a.findViewById(R.id.id_header)).getText().toString());
        assertEquals("3 Remote found for LG Tv", ((TextView) a.findViewById(R.id.id_text1)).getText().toString());
        a.findViewById(R.id.id_letsStart).performClick();
        // Without the preference the tap starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        // commit() writes synchronously, and the next tap already opens the match screen. So the
        // screen reads the preference when the button is tapped, not only at creation.
        app.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).edit().putString("INAPP", "Yes").commit();
        a.findViewById(R.id.id_letsStart).performClick();
        assertOpensMatch();
    }

    @Test
    public void purchaseRecordedAndOpensMatch() {
        // A purchase of "remove_ads" with null details both stores INAPP "Yes" and opens the match
        // screen, without any tap.
        a.onProductPurchased("remove_ads", null);
        assertEquals("Yes", app.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getString("INAPP", ""));
        assertOpensMatch();
    }
}
