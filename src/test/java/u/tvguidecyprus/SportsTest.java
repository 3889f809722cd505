package u.tvguidecyprus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static u.tvguidecyprus.Screens.*;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SportsTest {

    @Test
    public void guideShowsTodayThenTheChosenDayOrNoData() throws Exception {
        sports_activity sports = loadedSports();
        ListView list = sports.findViewById(R.id.sports_listview);

        sports.getSupportActionBar().setSelectedNavigationItem(0);
        waitFor(() -> text(sports, R.id.text_date).equals(header("Monday")));
        View row = row(list, 0);
        assertEquals("19:00", text(row, R.id.time_sports));
        assertEquals("Football: Omonia - APOEL", text(row, R.id.title));
        assertEquals("Cyprus League", text(row, R.id.desc));
        assertEquals("201", text(row, R.id.channel_num));
        assertEquals(R.drawable.cytavision1, shadowOf(((ImageView) row.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());

        sports.getSupportActionBar().setSelectedNavigationItem(6);
        waitFor(() -> text(sports, R.id.text_date).equals("Sunday"));
        assertNull(list.getAdapter());
        assertEquals("There are no data for Sunday", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsMatchesAndATapJumpsToThatDay() throws Exception {
        sports_activity sports = loadedSports();
        ListView list = sports.findViewById(R.id.sports_listview);

        sports.searchView.setQuery("li", false);
        assertEquals(today(), text(sports, R.id.text_date).split(" ")[0]);
        sports.searchView.setQuery("li", true);
        waitFor(() -> list.getAdapter() instanceof CustomList_sports_search);
        assertEquals("Results:", text(sports, R.id.text_date));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(header("Thursday"), text(row(list, 0), R.id.date_sports));
        assertEquals("Tennis: Limassol Open Final", text(row(list, 0), R.id.title));

        tap(list, 0);
        waitFor(() -> text(sports, R.id.text_date).equals(header("Thursday")));
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void clearingTheSearchReloadsTheDay() throws Exception {
        sports_activity sports = loadedSports();
        ListView list = sports.findViewById(R.id.sports_listview);
        sports.searchView.setQuery("keravnos", false);
        waitFor(() -> list.getAdapter() instanceof CustomList_sports_search);
        assertEquals(6, list.getAdapter().getCount());

        sports.searchView.setQuery("", false);
        waitFor(() -> text(sports, R.id.text_date).startsWith(today()));
        assertEquals(today().equals("Sunday") ? null : CustomList_sports.class,
                list.getAdapter() == null ? null : list.getAdapter().getClass());
    }
}
