/*
 * Robolectric tests of FineXD_SelectCompany opened for the tv type, with rows shown through
 * CompanyAdapter. setUp marks the app as installed from the store before the screen is built.
 * rows() reads the shown names back from laid-out view holders, so it only works while every row
 * is bound.
 */
package com.syravio.remote.control.universal.foralldvd.dvdremote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_LetsStartActivity;
import com.syravio.remote.control.universal.foralldvd.dvdremote.activity.FineXD_SelectCompany;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class CompanyListTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private FineXD_SelectCompany screen;

    @Before
    public void setUp() {
        host.Host.setUp();
        // Runs before the activity is built, so anything the screen reads while it is created
        // already sees the store install.
        Screens.installedFromStore(app);
        Intent start = new Intent(app, FineXD_SelectCompany.class).putExtra("id", "tv").putExtra("imagename", "tv");
        screen = Robolectric.buildActivity(FineXD_SelectCompany.class, start).setup().visible().get();
    }

    @Test
    public void listsSortedCompaniesAndOpensTappedOne() {
        // The expected order is tvCompanies sorted by natural String order, which compares
        // case-sensitively, so "LG" comes before "Panasonic".
        List<String> sorted = new ArrayList<>(Arrays.asList(AppConfig.tvCompanies));
        Collections.sort(sorted);
        assertEquals(sorted, rows());

        int lg = sorted.indexOf("LG");
        // LG's index in the sorted list is its adapter position, so the click runs
        // CompanyAdapter's listener for that row.
        list().findViewHolderForAdapterPosition(lg).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FineXD_LetsStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tv", next.getStringExtra("id"));
        assertEquals("tv", next.getStringExtra("imagename"));
        assertEquals("LG", next.getStringExtra("name"));
        // CompanyAdapter derives this value from the name plus ".json".
        assertEquals("LG.json", next.getStringExtra("filename"));
    }

    @Test
    public void searchFiltersRefusesBlockedCharsLimitsLengthAndClears() {
        EditText search = screen.findViewById(R.id.ed_search);
        View noData = screen.findViewById(R.id.nodata);
        // Five characters are typed, but "@" and "%" are dropped, which leaves "SON". Both
        // "Panasonic" and "Sony" match, so the filter matches a substring regardless of case.
        for (String typed : new String[]{"S", "O", "N", "@", "%"}) {
            search.append(typed);
        }
        assertEquals("SON", search.getText().toString());
        assertEquals(Arrays.asList("Panasonic", "Sony"), rows());
        assertEquals(View.GONE, noData.getVisibility());

        // The 26 letters are cut to their first 20. No company contains that text, so the list is
        // empty and the no-data view shows.
        search.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals("abcdefghijklmnopqrst", search.getText().toString());
        assertEquals(0, rows().size());
        assertEquals(View.VISIBLE, noData.getVisibility());

        // The cross clears the search and brings back all eight tv companies.
        screen.findViewById(R.id.id_cross).performClick();
        assertEquals(AppConfig.tvCompanies.length, rows().size());
        assertEquals(View.GONE, noData.getVisibility());
    }

    private RecyclerView list() {
        return Screens.laidOut(screen, R.id.remote_list);
    }

    private List<String> rows() {
        RecyclerView list = list();
        List<String> rows = new ArrayList<>();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // loop needs every row to be on screen after laidOut.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.company_name)).getText().toString());
        }
        return rows;
    }
}
