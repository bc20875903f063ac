/*
 * Tests that FineXD_Splash starts FineXD_MainMenuActivity and finishes itself. This should happen
 * exactly 7000 ms of main-looper time after creation, not at 6999 ms. It should happen at once
 * when the splash is resumed after a pause.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_MainMenuActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_Splash;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        host.Host.setUp();
    }

    @Test
    public void opensMainMenuAfterSevenSecondsOrAtOnceWhenResumedAfterPause() {
        // The time is taken before the build, so the 7000 ms count starts from creation.
        long created = SystemClock.uptimeMillis();
        FineXD_Splash splash = Robolectric.buildActivity(FineXD_Splash.class).setup().get();
        // setup() itself advances the clock by a frame, so count from before it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 6999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // This added millisecond brings the total to exactly 7000 ms after creation, when the menu
        // must start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertOpensMenu(splash);

        // No looper time passes here, so the start must come from the resume itself.
        assertOpensMenu(Robolectric.buildActivity(FineXD_Splash.class).setup().pause().resume().get());
    }

    private static void assertOpensMenu(Activity splash) {
        assertEquals(FineXD_MainMenuActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
