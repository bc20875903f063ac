/*
 * Runs the match and saved-remotes screens under Robolectric to show that each one finishes at
 * launch unless the installer package and the static FineXD_Splash.screenLabel both pass its
 * check. It also shows that the set-top-box remote screen fills in that label when it is null.
 * Every launch goes through start with the same extras, so only the installer and the label change
 * between runs.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_MatchActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_SaveActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_Splash;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.RemoteSTBActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchChecksTest {
    private Application app;

    @Before
    public void setUp() {
        host.Host.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup() drives the activity through create, start and resume, so a screen that rejects the
     * launch is already finishing when it is returned. The extras describe a tv device of one
     * brand.
     */
    private Activity start(Class<? extends Activity> screen) {
        Intent intent = new Intent(app, screen).putExtra("id", "tv").putExtra("imagename", "tv")
                .putExtra("filename", "LG.json").putExtra("name", "LG").putExtra("type", "Tv").putExtra("file", "none");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void installAndNativeDataChecks() {
        for (Class<? extends Activity> screen : new Class[]{FineXD_MatchActivity.class, FineXD_SaveActivity.class}) {
            // With no installer package registered, even this label does not keep either screen
            // open.
            FineXD_Splash.screenLabel = "///";
            // Toasts are cleared on each pass so that the message assertion reads only the toast
            // from this screen.
            ShadowToast.reset();
            assertTrue(start(screen).isFinishing());
            assertEquals("This copy of the app cannot run.", ShadowToast.getTextOfLatestToast());
        }
        // From here on the installer check passes, so only the label decides whether a screen
        // stays open.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        for (Class<? extends Activity> screen : new Class[]{FineXD_MatchActivity.class, FineXD_SaveActivity.class}) {
            // An empty label still makes the screen finish, while "///" lets it stay open. The
            // label is written before each start because it is static and shared by all the
            // screens.
            FineXD_Splash.screenLabel = "";
            assertTrue(start(screen).isFinishing());
            FineXD_Splash.screenLabel = "///";
            assertFalse(start(screen).isFinishing());
        }
        // Before the launch the label is null, and afterwards it reads "///". So the set-top-box
        // screen does not finish on a null label; it sets the label itself.
        FineXD_Splash.screenLabel = null;
        assertFalse(start(RemoteSTBActivity.class).isFinishing());
        assertEquals("///", FineXD_Splash.screenLabel);
    }
}
