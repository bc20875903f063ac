/*
 * Drives the main menu to check that Start and Saved ask for external-storage write permission
 * before they move on. A grant delivered to onRequestPermissionsResult continues to the screen
 * that matches the button, the policy and rate buttons open view intents, and back does not finish
 * the menu. Started intents are read in order through next(), which removes each one from the
 * shadow's queue.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_MainActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_MainMenuActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_SaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private FineXD_MainMenuActivity menu;

    @Before
    public void setUp() {
        host.Host.setUp();
        // A fresh menu is built for each test, so each test begins with an empty queue of started
        // intents.
        menu = Robolectric.buildActivity(FineXD_MainMenuActivity.class).setup().get();
    }

    @Test
    public void startAndSavedNeedStorageLinksOpenAndBackIsIgnored() {
        menu.findViewById(R.id.start).performClick();
        // Robolectric grants no permissions by default, so the first tap on Start has to ask for
        // one.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric queues the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. That intent is removed first, and the null that follows
        // shows that Start opened no screen before the answer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        assertNull(next());
        // Request code 1 belongs to Start, so a grant with that code continues to
        // FineXD_MainActivity.
        menu.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(FineXD_MainActivity.class.getName(), next().getComponent().getClassName());

        // Once the permission is granted at the app level, both buttons skip the request and open
        // their screens directly.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        menu.findViewById(R.id.start).performClick();
        assertEquals(FineXD_MainActivity.class.getName(), next().getComponent().getClassName());
        menu.findViewById(R.id.save_remote).performClick();
        assertEquals(FineXD_SaveActivity.class.getName(), next().getComponent().getClassName());

        menu.findViewById(R.id.policy).performClick();
        Intent privacy = next();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // For the policy link only the https scheme is checked, not the full address.
        assertEquals("https", privacy.getData().getScheme());
        menu.findViewById(R.id.rate).performClick();
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        // Back is swallowed, so the menu stays open.
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
    }

    @Test
    public void savedAsksWithItsOwnCodeAndARefusalStopsAsking() {
        menu.findViewById(R.id.save_remote).performClick();
        // The code comes from the request that Saved itself made. Passing it back sends the grant
        // to the saved screen rather than to Start's code 1 path.
        int code = shadowOf(menu).getLastRequestedPermission().requestCode;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        menu.onRequestPermissionsResult(code, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(FineXD_SaveActivity.class.getName(), next().getComponent().getClassName());

        // refused with "don't ask again": no new request
        menu.onRequestPermissionsResult(code, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(next());
    }

    private Intent next() {
        // The intent is removed from the shadow's queue. The result is null once every started
        // intent has been read.
        return shadowOf(menu).getNextStartedActivity();
    }
}
