/*
 * Checks the device-type grid in FineXD_MainActivity. The names and order shown come from the list
 * that RemoteRepository stores under AppConfig.remotesKey. A tap opens FineXD_OtherActivity with
 * the type's id and image name, the share button opens a chooser, and each item's downloaded flag
 * depends on whether "<key>.zip" exists in the external "Remotes" folder. A failed install check
 * finishes the screen before the list is set up. setUp resets AppConfig.selectedPosition, and
 * tearDown removes the zip and the folder.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_MainActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_OtherActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_Splash;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import common.AppConfig;
import common.RemoteRepository;
import model.RemoteItem;

@RunWith(RobolectricTestRunner.class)
public class RemoteGridTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File remotesDir = new File(app.getExternalFilesDir(null), "Remotes");

    @Before
    public void setUp() {
        host.Host.setUp();
        Screens.installedFromStore(app);
        AppConfig.selectedPosition = 0;
    }

    @After
    public void tearDown() {
        new File(remotesDir, "tv.zip").delete();
        remotesDir.delete();
    }

    @Test
    public void showsStoredTypesOpensTappedTypeAndShares() {
        FineXD_MainActivity grid = start();
        assertEquals(Arrays.asList("DVD Player", "AC", "TV", "Set-Top Box", "Camera", "Projector"), names(grid));
        assertOpens(grid, 2, "tv", "tv");
        // The id and the image name can differ: position 5 has id "project" and image name
        // "projector".
        assertOpens(grid, 5, "project", "projector");

        grid.findViewById(R.id.ivRemoveAds).performClick();
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Renaming the stored first item makes a newly started grid show "DVD", so the grid reads
        // its names from the repository each time it starts.
        RemoteRepository repository = new RemoteRepository(app);
        ArrayList<RemoteItem> stored = repository.getRemotes(AppConfig.remotesKey);
        stored.get(0).setName("DVD");
        repository.saveRemotes(AppConfig.remotesKey, stored);
        assertEquals("DVD", names(start()).get(0));
    }

    @Test
    public void downloadedFlagFollowsTheKeysZipFile() throws Exception {
        assertTrue(remotesDir.mkdirs() && new File(remotesDir, "tv.zip").createNewFile());
        start();
        start();
        for (RemoteItem item : new RemoteRepository(app).getRemotes(AppConfig.remotesKey)) {
            // Only the item whose key is "tv" has a matching zip, so it is the only one marked
            // downloaded. The key is used as the assertion message.
            assertEquals(item.getKey(), item.getKey().equals("tv"), item.isDownloaded());
        }
    }

    @Test
    public void unverifiedOrBlockedInstallFinishesWithoutGrid() {
        // With an installer package other than the store's, the screen finishes with the toast and
        // never sets up its list, so remote_list is not found.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.example.sideload");
        FineXD_MainActivity grid = start();
        assertTrue(grid.isFinishing());
        assertEquals("This copy of the app cannot run.", ShadowToast.getTextOfLatestToast());
        assertNull(grid.findViewById(R.id.remote_list));

        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // Even with the store installer, a null screenLabel still makes this screen finish, unlike
        // the set-top-box screen in LaunchChecksTest.
        FineXD_Splash.screenLabel = null;
        assertTrue(start().isFinishing());
    }

    private FineXD_MainActivity start() {
        // visible() attaches the window so the RecyclerView lays out and binds its rows.
        return Robolectric.buildActivity(FineXD_MainActivity.class).setup().visible().get();
    }

    private static RecyclerView laidOut(FineXD_MainActivity grid) {
        return Screens.laidOut(grid, R.id.remote_list);
    }

    private static List<String> names(FineXD_MainActivity grid) {
        RecyclerView list = laidOut(grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each name is read from the bound view holder at position i, so every row must
            // already be laid out.
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.remote_name)).getText().toString());
        }
        return names;
    }

    private static void assertOpens(FineXD_MainActivity grid, int position, String id, String imageName) {
        laidOut(grid).findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(FineXD_OtherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
        assertEquals(imageName, next.getStringExtra("imagename"));
    }
}
