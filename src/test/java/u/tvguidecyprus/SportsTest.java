/*
 * Drives the sports guide through Robolectric. It covers choosing days from the action bar
 * dropdown, a day with no listings, failed fetches, search across the week, and a tap on a result
 * that jumps to that result's day. The last test checks that an answer arriving after the screen
 * has left that mode is ignored. The Screens helpers run the main looper while Volley's threads
 * fetch, and serverReachable switches HTTPS handshakes to fail and is always restored in a
 * finally.
 */
package u.tvguidecyprus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static u.tvguidecyprus.Screens.*;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SportsTest {

    @Test
    public void guideShowsTodayThenTheChosenDayOrNoData() throws Exception {
        sports_activity sports = loadedSports();
        ListView list = sports.findViewById(R.id.sports_listview);
        // A baseline of Volley dispatcher threads; the same count after two day switches shows
        // that no new request queue was started.
        long dispatchers = volleyThreads();

        sports.getSupportActionBar().setSelectedNavigationItem(0);
        waitFor(() -> text(sports, R.id.text_date).equals(header("Monday")));
        View row = row(list, 0);
        assertEquals("19:00", text(row, R.id.time_sports));
        assertEquals("Football: Omonia - APOEL", text(row, R.id.title));
        assertEquals("Cyprus League", text(row, R.id.desc));
        assertEquals("201", text(row, R.id.channel_num));
        // Each row shows its time, title, description, channel number and channel logo, here 201
        // with the cytavision1 drawable.
        assertEquals(R.drawable.cytavision1, shadowOf(((ImageView) row.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());

        sports.getSupportActionBar().setSelectedNavigationItem(6);
        // A day without listings shows its bare name, clears the adapter and toasts that there is
        // no data.
        waitFor(() -> text(sports, R.id.text_date).equals("Sunday"));
        assertNull(list.getAdapter());
        assertEquals("There are no data for Sunday", ShadowToast.getTextOfLatestToast());
        assertEquals(dispatchers, volleyThreads());
    }

    @Test
    public void unreachableServerStopsTheSpinnerWithAMessage() throws Exception {
        serverReachable(false);
        try {
            sports_activity sports = Robolectric.setupActivity(sports_activity.class);
            waitFor(() -> sports.findViewById(R.id.progressBar_sports).getVisibility() == View.GONE);
            assertEquals("Could not load the listings for " + today(), ShadowToast.getTextOfLatestToast());
        } finally {
            serverReachable(true);
        }
    }

    @Test
    public void searchListsMatchesAndATapJumpsToThatDay() throws Exception {
        sports_activity sports = loadedSports();
        ListView list = sports.findViewById(R.id.sports_listview);

        sports.searchView.setQuery("li", false);
        // Read before the looper runs; the first word is the day name whether or not the header
        // carries a date.
        assertEquals(today(), text(sports, R.id.text_date).split(" ")[0]);
        sports.searchView.setQuery("li", true);
        waitFor(() -> list.getAdapter() instanceof CustomList_sports_search);
        assertEquals("Results:", text(sports, R.id.text_date));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(header("Thursday"), text(row(list, 0), R.id.date_sports));
        assertEquals("Tennis: Limassol Open Final", text(row(list, 0), R.id.title));

        tap(list, 0);
        // The tap loads Thursday's whole day, three rows, in place of the single match.
        waitFor(() -> text(sports, R.id.text_date).equals(header("Thursday")));
        assertEquals(3, list.getAdapter().getCount());

        sports.getSupportActionBar().setSelectedNavigationItem(0);
        waitFor(() -> text(sports, R.id.text_date).equals(header("Monday")));
        // A search made from Monday, once cleared, returns to Monday rather than today, so the
        // screen keeps the chosen day through search mode.
        sports.searchView.setQuery("keravnos", false);
        waitFor(() -> list.getAdapter() instanceof CustomList_sports_search);
        sports.searchView.setQuery("", false);
        waitFor(() -> text(sports, R.id.text_date).equals(header("Monday")));
    }

    @Test
    public void clearingTheSearchOrChoosingADayLoadsTheDay() throws Exception {
        sports_activity sports = loadedSports();
        ListView list = sports.findViewById(R.id.sports_listview);
        sports.searchView.setQuery("keravnos", false);
        waitFor(() -> list.getAdapter() instanceof CustomList_sports_search);
        // "keravnos" matches six rows across the week.
        assertEquals(6, list.getAdapter().getCount());

        sports.searchView.setQuery("", false);
        waitFor(() -> text(sports, R.id.text_date).startsWith(today()));
        // Clearing reloads today; on a Sunday there are no listings, so no adapter is expected.
        assertEquals(today().equals("Sunday") ? null : CustomList_sports.class,
                list.getAdapter() == null ? null : list.getAdapter().getClass());

        // A day other than today, so the dropdown choice differs from the item already selected;
        // its index in DAYS is its position in the dropdown.
        String day = today().equals("Monday") ? "Tuesday" : "Monday";
        sports.searchView.setQuery("keravnos", false);
        waitFor(() -> list.getAdapter() instanceof CustomList_sports_search);
        sports.getSupportActionBar().setSelectedNavigationItem(Arrays.asList(DAYS).indexOf(day));
        waitFor(() -> text(sports, R.id.text_date).equals(header(day)));
    }

    @Test
    public void anAnswerThatComesAfterTheModeChangedIsDropped() throws Exception {
        sports_activity sports = Robolectric.setupActivity(sports_activity.class);
        ListView list = sports.findViewById(R.id.sports_listview);
        // The sleep lets the first answer come back while the looper is not run, so it is
        // delivered only after the search below has changed the mode, and it must be ignored.
        Thread.sleep(500);
        serverReachable(false);
        try {
            sports.searchView.setQuery("keravnos", false);
            waitFor(() -> ShadowToast.showedToast("Could not load the search results"));
            assertFalse(list.getAdapter() instanceof CustomList_sports);

            serverReachable(true);
            // The same check in reverse: the "football" answer held back by the sleep must be
            // ignored once clearing the query has returned to a failing day fetch.
            sports.searchView.setQuery("football", false);
            Thread.sleep(500);
            serverReachable(false);
            sports.searchView.setQuery("", false);
            waitFor(() -> ShadowToast.showedToast("Could not load the listings for " + today()));
            assertFalse(list.getAdapter() instanceof CustomList_sports_search);
        } finally {
            serverReachable(true);
        }
    }
}
