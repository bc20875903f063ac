/*
 * Follows a matched remote from the paired screen into a file in the app-private "Favourites"
 * folder and back out through the saved-remotes list, then checks deleting one remote and deleting
 * all of them. A saved file's name has three '@'-separated parts: a category prefix joined to the
 * brand's json file name, the brand, and a number. The saved screen takes the remote screen, the
 * id, the name and the index from that file name. setUp creates the folder and resets
 * AppConfig.openedFromSaved, and tearDown removes every file and the folder so tests do not see
 * each other's remotes.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_ACActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_AVActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_CAMERActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_DVDActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_PairedActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_STBActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_SaveActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_TVActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import common.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PairedSaveTest {

    /**
     * The paired screen writes this name for index extra 1: the trailing number is index + 1, so
     * it reads 2.
     */
    private static final String LG = "objects_LG.json@LG@2";

    private final Application app = RuntimeEnvironment.getApplication();
    private final File favourites = new File(app.getFilesDir(), "Favourites");

    @Before
    public void setUp() {
        host.Host.setUp();
        Screens.installedFromStore(app);
        AppConfig.openedFromSaved = false;
        favourites.mkdirs();
    }

    @After
    public void tearDown() {
        for (File file : favourites.listFiles()) {
            file.delete();
        }
        favourites.delete();
    }

    @Test
    public void pairedSavesRemoteAndSavedListOpensIt() throws Exception {
        Intent paired = new Intent(app, FineXD_PairedActivity.class).putExtra("index", 1).putExtra("id", "tv")
                .putExtra("imagename", "tv").putExtra("name", "LG").putExtra("type", "Tv").putExtra("filename", "LG.json");
        FineXD_PairedActivity activity = Robolectric.buildActivity(FineXD_PairedActivity.class, paired).setup().get();
        // The stored "power" value is the frequency followed by the pattern in carrier cycles,
        // taken from the same remote 2 whose microsecond prefix MatchTest checks. For example,
        // 9000 µs × 38000 Hz / 1,000,000 = 342, and 1684 µs gives 63.99, stored as 64. The 20
        // values match that remote's pattern length of 20.
        assertEquals("38000,342,171,21,21,21,64,21,21,21,64,21,64,21,21,21,64,21,21,21,1520",
                new JSONObject(new String(Files.readAllBytes(new File(favourites, LG).toPath()))).getString("power"));
        // After saving, the paired screen finishes itself and opens the saved list.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FineXD_SaveActivity.class.getName(), next.getComponent().getClassName());

        // visible() attaches the window, which the RecyclerView needs to lay out and bind its
        // rows.
        FineXD_SaveActivity saved = Robolectric.buildActivity(FineXD_SaveActivity.class, next).setup().visible().get();
        RecyclerView list = laidOut(saved);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("LG", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.saved_name)).getText().toString());
        Intent remote = open(saved, 0);
        assertEquals(FineXD_TVActivity.class.getName(), remote.getComponent().getClassName());
        // The index arrives as the string "2", read from the last part of the file name rather
        // than passed through as an int.
        assertEquals("2", remote.getStringExtra("index"));
        assertEquals("tv", remote.getStringExtra("id"));
        assertEquals("LG", remote.getStringExtra("name"));
        assertEquals(LG, remote.getStringExtra("file"));
    }

    @Test
    public void longPressDeletesOneRemote() throws Exception {
        // An empty file is enough, because the list entry comes from the file name alone.
        assertTrue(new File(favourites, LG).createNewFile());
        FineXD_SaveActivity saved = start();
        laidOut(saved).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that work posted by the confirm button runs before the file
        // and the empty-list view are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(favourites, LG).exists());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.no_remote).getVisibility());
    }

    @Test
    public void deleteButtonDeletesAllRemotes() throws Exception {
        // A paused executor holds the delete-all task's background work until runAll. The order
        // matters: confirm, idle to dispatch the task, run the background work, then idle again so
        // the toast and the empty view appear.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        assertTrue(new File(favourites, LG).createNewFile() && new File(favourites, "fonts_Daikin.json@Daikin@1").createNewFile());
        FineXD_SaveActivity saved = start();
        saved.findViewById(R.id.del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, favourites.listFiles().length);
        assertEquals("All Remote Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.no_remote).getVisibility());
    }

    @Test
    public void savedFileNameGivesCategoryScreenAndName() throws Exception {
        // The prefix before '_' picks the category. For example, "fonts" gives id "ac" and
        // FineXD_ACActivity. Camera and projector files both open FineXD_CAMERActivity but keep
        // separate ids, and "tofrom" always equals the id.
        String[][] table = {
                {"objects_LG.json@LG@1", FineXD_TVActivity.class.getName(), "tv", "LG"},
                {"fonts_Daikin.json@Daikin@2", FineXD_ACActivity.class.getName(), "ac", "Daikin"},
                {"sounds_Humax.json@Humax@3", FineXD_STBActivity.class.getName(), "stb", "Humax"},
                {"controls_Canon.json@Canon@4", FineXD_CAMERActivity.class.getName(), "camera", "Canon"},
                {"proj_Epson.json@Epson@5", FineXD_CAMERActivity.class.getName(), "project", "Epson"},
                {"animations_Yamaha.json@Yamaha@6", FineXD_AVActivity.class.getName(), "av", "Yamaha"},
                {"customs_Sony.json@Sony@7", FineXD_DVDActivity.class.getName(), "dvd", "Sony"}};
        for (String[] row : table) {
            assertTrue(new File(favourites, row[0]).createNewFile());
        }
        FineXD_SaveActivity saved = start();
        // Opened intents are keyed by their "file" extra, so the check does not depend on the
        // order in which the list shows the files.
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < table.length; i++) {
            Intent intent = open(saved, i);
            opened.put(intent.getStringExtra("file"), intent);
        }
        for (int i = 0; i < table.length; i++) {
            Intent intent = opened.get(table[i][0]);
            assertEquals(table[i][1], intent.getComponent().getClassName());
            assertEquals(table[i][2], intent.getStringExtra("id"));
            assertEquals(table[i][2], intent.getStringExtra("tofrom"));
            assertEquals(table[i][3], intent.getStringExtra("name"));
            // The expected index is i + 1, which is the number at the end of each row's file name.
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("index"));
        }
    }

    private FineXD_SaveActivity start() {
        return Robolectric.buildActivity(FineXD_SaveActivity.class).setup().visible().get();
    }

    private static RecyclerView laidOut(FineXD_SaveActivity saved) {
        return Screens.laidOut(saved, R.id.listSavedRemote);
    }

    private static Intent open(FineXD_SaveActivity saved, int row) {
        // Taps the row at the given position and removes the intent that the tap started.
        laidOut(saved).findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(saved).getNextStartedActivity();
    }
}
