/*
 * Tests FineXD_TVActivity for remote entry 1 of the LG codes. Each press of the mute image swaps
 * its drawable between unmute and mute. The test expects the "one" digit to show the no-IR toast.
 * The "not working" link opens the report form, and back finishes the screen.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_AddTicketActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_TVActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TvRemoteTest {

    @Before
    public void setUp() {
        host.Host.setUp();
    }

    @Test
    public void muteDigitsReportAndBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FineXD_TVActivity.class)
                .putExtra("index", "1").putExtra("id", "tv").putExtra("name", "LG").putExtra("file", "objects_LG.json@LG@1")
                .putExtra("imagename", "ic_tv").putExtra("categoryname", "tv").putExtra("tofrom", "tv");
        Activity a = Robolectric.buildActivity(FineXD_TVActivity.class, intent).setup().get();
        ImageView mute = a.findViewById(R.id.imginfo);
        mute.performClick();
        // getCreatedFromResId gives the resource the current drawable was loaded from, which shows
        // which icon the click set.
        assertEquals(R.drawable.unmute, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(R.drawable.mute, shadowOf(mute.getDrawable()).getCreatedFromResId());

        a.findViewById(R.id.iv_one).performClick();
        // The toast text must match this string character for character.
        assertEquals("Your Devise Is Not Support Infrared(IR)", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.txt_notworking).performClick();
        // getNextStartedActivity takes the intent the link started off Robolectric's queue.
        assertEquals(FineXD_AddTicketActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
