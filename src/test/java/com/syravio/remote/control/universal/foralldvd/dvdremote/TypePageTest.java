/*
 * Tests FineXD_OtherActivity for the "tv" type. The title is built from the id extra. card_1 opens
 * FineXD_SelectCompany and passes on the id and imagename extras. Back does not just close the
 * page: it starts FineXD_MainActivity and then finishes.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_MainActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_OtherActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_SelectCompany;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypePageTest {

    @Before
    public void setUp() {
        host.Host.setUp();
    }

    @Test
    public void showsTypeAndOpensItsCompanies() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FineXD_OtherActivity.class)
                .putExtra("id", "tv").putExtra("imagename", "tv");
        FineXD_OtherActivity page = Robolectric.buildActivity(FineXD_OtherActivity.class, start).setup().get();
        // With id "tv" the title becomes "All Company " + "tv" + " Remote".
        assertEquals("All Company tv Remote", ((TextView) page.findViewById(R.id.txt_name)).getText().toString());

        page.findViewById(R.id.card_1).performClick();
        // Reading the next started activity removes it from the queue, so the later check sees
        // only the intent that back starts.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FineXD_SelectCompany.class.getName(), next.getComponent().getClassName());
        assertEquals("tv", next.getStringExtra("id"));
        assertEquals("tv", next.getStringExtra("imagename"));

        page.onBackPressed();
        assertEquals(FineXD_MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
