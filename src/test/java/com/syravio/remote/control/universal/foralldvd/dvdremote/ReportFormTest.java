/*
 * Tests the report form FineXD_AddTicketActivity. setUp gives FineXD_Splash.screenLabel a
 * non-empty value. With an empty label, blockedFinishesWithoutLayout expects the form to finish
 * before any layout is set. The other test picks a subject from the dialog and checks the input
 * filters on the brand and model fields, then submits.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_AddTicketActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_Splash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportFormTest {

    @Before
    public void setUp() {
        host.Host.setUp();
        FineXD_Splash.screenLabel = "///";
    }

    @Test
    public void subjectFiltersAndSubmit() {
        Activity a = Robolectric.buildActivity(FineXD_AddTicketActivity.class).setup().get();
        a.findViewById(R.id.id_subject).performClick();
        // Items are indexed from 0, so this picks the second subject in the list.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("Set-Top-Box Remote", ((TextView) a.findViewById(R.id.id_subject)).getText().toString());

        for (int id : new int[]{R.id.id_brand_name, R.id.id_model_name}) {
            EditText field = a.findViewById(id);
            field.setText("Sony");
            // The field keeps "Sony" and "7" but drops the "@", so symbols are filtered out as
            // they are typed.
            field.append("@");
            field.append("7");
            assertEquals("Sony7", field.getText().toString());
            // 30 characters go in and only the first 25 are kept, so each field has a 25-character
            // limit.
            field.setText("abcdefghijklmnopqrstuvwxyz0123");
            assertEquals("abcdefghijklmnopqrstuvwxy", field.getText().toString());
        }
        a.findViewById(R.id.submit_ticket).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void blockedFinishesWithoutLayout() {
        FineXD_Splash.screenLabel = "";
        Activity a = Robolectric.buildActivity(FineXD_AddTicketActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertNull(a.findViewById(R.id.id_subject));
    }
}
