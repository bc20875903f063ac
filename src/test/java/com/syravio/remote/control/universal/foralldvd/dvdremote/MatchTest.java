/*
 * Exercises the remote-matching screen. A power press sends one IR frame through the shadowed
 * ConsumerIrManager, and a dialog then asks whether it worked. A yes answer opens the paired
 * screen with the zero-based candidate index, a no answer moves on to the next candidate, and the
 * arrows step among the brand's candidates. Every frame is added to the static list
 * ShadowConsumerIrManager.transmissions. That list outlives each activity, so setUp clears it and
 * the format test clears it again before each press.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_MatchActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_PairedActivity;

import host.ShadowConsumerIrManager;
import host.ShadowConsumerIrManager.Transmission;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    /**
     * Refers to the shadow's static list itself, so clearing it here also clears what the shadow
     * records.
     */
    private final List<Transmission> sent = ShadowConsumerIrManager.transmissions;
    private Application app;

    @Before
    public void setUp() {
        host.Host.setUp();
        app = RuntimeEnvironment.getApplication();
        Screens.installedFromStore(app);
        sent.clear();
    }

    private Activity start(String id, String type, String name) {
        Intent intent = new Intent(app, FineXD_MatchActivity.class).putExtra("id", id).putExtra("imagename", id)
                .putExtra("filename", name + ".json").putExtra("name", name).putExtra("type", type);
        return Robolectric.buildActivity(FineXD_MatchActivity.class, intent).setup().get();
    }

    private static void press(Activity a) {
        // The power button is pressed by dispatching an ACTION_DOWN touch at (0,0), not by a
        // click.
        a.findViewById(R.id.id_test_power).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Transmission last() {
        // Only valid after at least one frame has been sent; an empty list throws.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void powerPressSendsRemoteAndAsks() {
        Activity a = start("tv", "Tv", "LG");
        press(a);
        assertEquals(1, sent.size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_dailog).getVisibility());
        // The dialog numbers candidates from 01, while the index extra below starts at 0.
        assertEquals("LG Remote 01 is working for your Tv ?", text(a, R.id.txt_dialog));
        a.findViewById(R.id.layout_dailog_yes).performClick();
        Intent paired = shadowOf(a).getNextStartedActivity();
        assertEquals(FineXD_PairedActivity.class.getName(), paired.getComponent().getClassName());
        assertEquals(0, paired.getIntExtra("index", -1));
        assertEquals("tv", paired.getStringExtra("id"));
        assertEquals("tv", paired.getStringExtra("imagename"));
        assertEquals("LG", paired.getStringExtra("name"));
        assertEquals("Tv", paired.getStringExtra("type"));
        assertEquals("LG.json", paired.getStringExtra("filename"));

        // A second press on the same first candidate followed by No hides the dialog and moves the
        // counter to 02/03.
        press(a);
        a.findViewById(R.id.layout_dailog_no).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.layout_dailog).getVisibility());
        assertEquals("Test Tv Remote (02/03)", text(a, R.id.testbutton));
    }

    @Test
    public void codeFormatsReachEmitter() {
        // Each row holds id, type, brand, the 1-based remote number, the expected carrier
        // frequency, the leading pattern values and the expected pattern length (0 skips the
        // length check). For the last row, two right-arrow clicks reach remote 3, which must send
        // at 38029 Hz with 72 pattern entries.
        Object[][] rows = {
                {"tv", "Tv", "LG", 1, 38000, new int[]{9000, 4500}, 67},
                {"tv", "Tv", "LG", 2, 38000, new int[]{9000, 4500, 553, 553, 553, 1684}, 20},
                {"tv", "Tv", "Philips", 1, 36000, new int[]{889, 889, 1778}, 0},
                {"tv", "Tv", "Philips", 2, 36000, new int[]{2667, 889, 444, 889}, 0},
                {"ac", "AC", "Daikin", 1, 38000, new int[]{9000, 4500, 553, 553, 553, 1684}, 20},
                {"ac", "AC", "Daikin", 2, 40000, new int[]{9000, 4500, 560, 560, 560, 1690, 560, 560, 560, 1690, 560}, 11},
                {"tv", "Tv", "LG", 3, 38029, new int[]{8967, 4470, 552, 552, 552, 1683}, 72},
        };
        for (Object[] row : rows) {
            Activity a = start((String) row[0], (String) row[1], (String) row[2]);
            // The screen opens on remote 1, so number − 1 clicks reach the wanted remote.
            for (int i = 1; i < (int) row[3]; i++) {
                a.findViewById(R.id.id_rightArrow).performClick();
            }
            // The list is cleared after navigation so that only the frame from the press is
            // checked.
            sent.clear();
            press(a);
            String what = row[2] + " remote " + row[3];
            assertEquals(what, 1, sent.size());
            assertEquals(what, row[4], last().frequency);
            int[] prefix = (int[]) row[5];
            // Only the leading values are compared. If the sent pattern is shorter than the
            // prefix, copyOf pads it with zeros and the comparison fails.
            assertArrayEquals(what, prefix, Arrays.copyOf(last().pattern, prefix.length));
            // The rows with 0 leave the pattern length unchecked.
            if ((int) row[6] > 0) {
                assertEquals(what, row[6], last().pattern.length);
            }
        }
    }

    @Test
    public void matchCounterAndItsEnds() {
        Activity a = start("tv", "Tv", "LG");
        View left = a.findViewById(R.id.id_leftArrow);
        View right = a.findViewById(R.id.id_rightArrow);
        // The counter reads (current/total) in two digits. On the first candidate the left arrow
        // cannot be clicked and is dimmed to alpha 0.5.
        assertEquals("Test Tv Remote (01/03)", text(a, R.id.testbutton));
        assertFalse(left.isClickable());
        assertEquals(0.5f, left.getAlpha(), 0);
        right.performClick();
        right.performClick();
        assertEquals("Test Tv Remote (03/03)", text(a, R.id.testbutton));
        assertTrue(left.isClickable());
        assertFalse(right.isClickable());
        assertEquals(0.5f, right.getAlpha(), 0);

        // Saying No on the last candidate (03) wraps back to 01, shows the sensor toast and
        // disables the left arrow again.
        press(a);
        assertEquals("LG Remote 03 is working for your Tv ?", text(a, R.id.txt_dialog));
        a.findViewById(R.id.layout_dailog_no).performClick();
        assertEquals("Set device proper to sensor", ShadowToast.getTextOfLatestToast());
        assertEquals("Test Tv Remote (01/03)", text(a, R.id.testbutton));
        assertFalse(left.isClickable());
        press(a);
        assertEquals("LG Remote 01 is working for your Tv ?", text(a, R.id.txt_dialog));
        // A pattern length of 67 matches the table row for remote 1 of the same brand, which shows
        // the wrap really reselects that remote.
        assertEquals(67, last().pattern.length);

        sent.clear();
        // For a brand with no candidates the counter shows 01/00, both arrows are off, and a press
        // sends nothing.
        Activity none = start("tv", "Tv", "Sony");
        assertEquals("Test Tv Remote (01/00)", text(none, R.id.testbutton));
        assertFalse(none.findViewById(R.id.id_leftArrow).isClickable());
        assertFalse(none.findViewById(R.id.id_rightArrow).isClickable());
        press(none);
        assertEquals(0, sent.size());
    }
}
