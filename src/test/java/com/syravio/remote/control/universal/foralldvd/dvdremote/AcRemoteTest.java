/*
 * Robolectric tests of the on-screen controls of FineXD_ACActivity. setUp starts a fresh screen
 * for each test, with the extras a saved AC remote carries. The tests then click buttons and check
 * the visible text. click() presses a button several times and returns the temperature label, so
 * one call checks where repeated presses end up.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_ACActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AcRemoteTest {
    private Activity a;

    @Before
    public void setUp() {
        host.Host.setUp();
        a = start();
    }

    private static Activity start() {
        // The file extra follows the saved-file pattern word_filename@name@number, where "fonts"
        // is the word for ac. Here index is passed as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FineXD_ACActivity.class)
                .putExtra("index", "1").putExtra("id", "ac").putExtra("name", "Daikin").putExtra("file", "fonts_Daikin.json@Daikin@1")
                .putExtra("imagename", "ic_ac").putExtra("categoryname", "ac").putExtra("tofrom", "ac");
        return Robolectric.buildActivity(FineXD_ACActivity.class, intent).setup().get();
    }

    private String click(int id, int times) {
        for (int i = 0; i < times; i++) {
            a.findViewById(id).performClick();
        }
        return ((TextView) a.findViewById(R.id.tempText)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void temperatureBoundsAndModeCycle() {
        // The first press shows 25, so the temperature starts at 24. Six more presses would reach
        // 31 but stop at 30, and fourteen presses down from 29 stop at 16, so the range is 16 to
        // 30.
        assertEquals("25", click(R.id.tempUp_btn, 1));
        assertEquals("30", click(R.id.tempUp_btn, 6));
        assertEquals("29", click(R.id.tempDown_btn, 1));
        assertEquals("16", click(R.id.tempDown_btn, 14));
        // The temperature is 16 before this press, yet the mode press shows 20 along with
        // "Heating", so switching mode resets the temperature.
        assertEquals("20", click(R.id.mode_btn, 1));
        assertEquals("Heating", text(R.id.modeText));
        // The second mode press is the auto mode. It hides the temperature, shows the auto icon
        // and sets the speed label to "Speed\nAuto".
        click(R.id.mode_btn, 1);
        assertEquals(View.GONE, a.findViewById(R.id.tempText).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.auto_icon).getVisibility());
        assertEquals("Speed\nAuto", text(R.id.speedText));
        click(R.id.mode_btn, 1);
        assertEquals("Cooling", text(R.id.modeText));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tempText).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.auto_icon).getVisibility());
        // The third press gives "Cooling" with the temperature visible again. The fourth shows 20
        // again, as the first press did.
        assertEquals("20", click(R.id.mode_btn, 1));
    }

    @Test
    public void directionCyclesBetweenMiddleAndDown() {
        // The direction labels alternate between only two values, Middle and Down.
        click(R.id.direction_btn, 1);
        assertEquals("Direction\nMiddle", text(R.id.directionText));
        click(R.id.direction_btn, 1);
        assertEquals("Direction\nDown", text(R.id.directionText));
        click(R.id.direction_btn, 1);
        assertEquals("Direction\nMiddle", text(R.id.directionText));
    }

    @Test
    public void offToggleAndMoreDialog() {
        TextView off = a.findViewById(R.id.off_btn);
        off.performClick();
        // Off hides the display and relabels the button "On". A second press restores both.
        assertEquals(View.GONE, a.findViewById(R.id.rl_displayView).getVisibility());
        assertEquals("On", off.getText().toString());
        off.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_displayView).getVisibility());
        assertEquals("Off", off.getText().toString());

        a.findViewById(R.id.more_btn).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        // Tapping the dialog's top area dismisses it.
        more.findViewById(R.id.ll_dialogTop).performClick();
        assertFalse(more.isShowing());
    }
}
