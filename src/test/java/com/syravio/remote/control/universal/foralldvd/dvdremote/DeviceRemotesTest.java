/*
 * Robolectric tests checking that the DVD, AV and camera or projector remote screens respond to a
 * key. start() builds each screen with a saved remote's extras, and the file extra has the form
 * word_Company.json@Company@1. pressVibratesAndReports checks for a 100 ms vibration and that the
 * not-working link opens FineXD_AddTicketActivity.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_AVActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_AddTicketActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_CAMERActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_DVDActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceRemotesTest {

    @Before
    public void setUp() {
        host.Host.setUp();
    }

    private static Activity start(Class<? extends Activity> screen, String category, String word, String company, String image) {
        // For example, "customs" and "Sony" give "customs_Sony.json@Sony@1", which uses the word
        // that FineXD_PairedActivity's mapping gives for dvd.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("index", "1")
                .putExtra("id", category).putExtra("name", company).putExtra("file", word + "_" + company + ".json@" + company + "@1")
                .putExtra("imagename", image).putExtra("categoryname", category).putExtra("tofrom", category);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void pressVibratesAndReports(Activity a, View key) {
        key.performClick();
        // The shadow reports the duration of the last vibrate call, so this confirms that the
        // press vibrated for 100 ms.
        assertEquals(100, shadowOf(a.getSystemService(Vibrator.class)).getMilliseconds());
        a.findViewById(R.id.txt_notworking).performClick();
        assertEquals(FineXD_AddTicketActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static View power(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the key by its visible text instead of an id. findViewsWithText matches any view
        // whose text contains "Power", ignoring case, and the first match is used.
        a.getWindow().getDecorView().findViewsWithText(found, "Power", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void dvdKey() {
        Activity a = start(FineXD_DVDActivity.class, "dvd", "customs", "Sony", "iv_dvd");
        pressVibratesAndReports(a, power(a));
    }

    @Test
    public void avKey() {
        Activity a = start(FineXD_AVActivity.class, "av", "animations", "Yamaha", "ic_speaker");
        pressVibratesAndReports(a, power(a));
    }

    @Test
    public void cameraAndProjectorKeys() {
        // The same screen class serves both camera and projector. The id extra decides which key
        // is visible: camera_btn for "camera", power_btn for "project".
        Activity camera = start(FineXD_CAMERActivity.class, "camera", "controls", "Canon", "ic_camera");
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_btn).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.power_btn).getVisibility());
        pressVibratesAndReports(camera, camera.findViewById(R.id.camera_btn));

        Activity projector = start(FineXD_CAMERActivity.class, "project", "proj", "Epson", "ic_projector");
        assertEquals(View.GONE, projector.findViewById(R.id.camera_btn).getVisibility());
        assertEquals(View.VISIBLE, projector.findViewById(R.id.power_btn).getVisibility());
    }
}
