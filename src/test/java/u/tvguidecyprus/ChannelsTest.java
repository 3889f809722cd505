/*
 * Drives the channels list and a channel's schedule screen through Robolectric. A tap on a channel
 * row starts the schedule with CHANNEL_ID set to the row position, and the schedule fetches
 * listings over Volley and shows one day at a time. The dropdown switches days and the search view
 * swaps in cross-channel results. The tests also cover failed fetches, days with no rows and the
 * offline dialog. The Screens helpers make waitFor run the main looper while Volley's threads
 * fetch, and serverReachable flips a process-wide HTTPS default, so each test that turns it off
 * restores it in a finally.
 */
package u.tvguidecyprus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static u.tvguidecyprus.Screens.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /**
     * Tells which drawable resource an ImageView's picture was built from, so logos can be
     * compared by resource id rather than by bitmap.
     */
    private static int logo(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappedChannelOpensItsSchedule() {
        generals_activity channels = Robolectric.setupActivity(generals_activity.class);
        ListView list = channels.findViewById(R.id.listView_Channels);
        assertEquals(28, list.getAdapter().getCount());
        assertEquals("TVONE", text(row(list, 3), R.id.txtChannel));
        assertEquals(R.drawable.megaone, logo(row(list, 3), R.id.img_icon));

        tap(list, 3);
        Intent opened = shadowOf(channels).getNextStartedActivity();
        assertEquals(general_channel_schedule.class.getName(), opened.getComponent().getClassName());
        // The extra is a long holding the tapped position, 3 here; -1 would mean it was missing.
        assertEquals(3L, opened.getLongExtra("CHANNEL_ID", -1));
    }

    @Test
    public void scheduleShowsTodayThenTheChosenDay() throws Exception {
        general_channel_schedule rik1 = loadedSchedule(0);
        ListView list = rik1.findViewById(R.id.general_listview);
        assertEquals(header(today()), text(rik1, R.id.text_date));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("07:00", text(row(list, 0), R.id.textViewTime));
        assertEquals("Morning News", text(row(list, 0), R.id.textViewTitle));
        // A baseline of Volley dispatcher threads; the same count after the day switch shows that
        // the switch started no new request queue.
        long dispatchers = volleyThreads();

        // Item 2 of the Monday-first dropdown is Wednesday; the header changes only once that
        // day's answer arrives.
        rik1.getSupportActionBar().setSelectedNavigationItem(2);
        waitFor(() -> text(rik1, R.id.text_date).equals(header("Wednesday")));
        assertEquals("Music Box", text(row(list, 1), R.id.textViewTitle));
        assertEquals(dispatchers, volleyThreads());
    }

    @Test
    public void unreachableServerStopsTheSpinnerWithAMessage() throws Exception {
        serverReachable(false);
        try {
            general_channel_schedule rik1 = schedule(0);
            // On failure the progress bar must be hidden and the toast must name the day that
            // failed, today here.
            waitFor(() -> rik1.findViewById(R.id.progressBar_general).getVisibility() == View.GONE);
            assertEquals("Could not load the listings for " + today(), ShadowToast.getTextOfLatestToast());
        } finally {
            serverReachable(true);
        }
    }

    @Test
    public void dayWithoutRowsShowsTheDayNameAndNoData() throws Exception {
        general_channel_schedule rik2 = schedule(1);
        // Waits for today's answer to fill the header before choosing days, so it can't land after
        // the switches below.
        waitFor(() -> !text(rik2, R.id.text_date).isEmpty());
        // Moving to Monday first makes the later Sunday choice a change of item whatever today is.
        rik2.getSupportActionBar().setSelectedNavigationItem(0);
        waitFor(() -> text(rik2, R.id.text_date).equals(header("Monday")));

        rik2.getSupportActionBar().setSelectedNavigationItem(6);
        // A day without rows shows its bare name with no date, clears the list's adapter and
        // toasts that there is no data.
        waitFor(() -> text(rik2, R.id.text_date).equals("Sunday"));
        assertNull(((ListView) rik2.findViewById(R.id.general_listview)).getAdapter());
        assertEquals("There are no data for Sunday", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineAsksForTheInternetAndRetryReopens() throws Exception {
        // With no active network the schedule opens the connection dialog instead of fetching.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        general_channel_schedule rik1 = schedule(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Required", shadowOf(dialog).getMessage());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Retry finishes this screen and starts a fresh one for the same channel, so the new
        // intent still carries CHANNEL_ID 0.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(rik1::isFinishing);
        assertEquals(0L, shadowOf(rik1).getNextStartedActivity().getLongExtra("CHANNEL_ID", -1));
    }

    @Test
    public void searchListsMatchesOfAllChannelsAndATapOpensThatDay() throws Exception {
        general_channel_schedule ant1 = loadedSchedule(2);
        ListView list = ant1.findViewById(R.id.general_listview);

        ant1.searchView.setQuery("box", false);
        // This is read before the looper runs, so the header still shows today's schedule.
        assertEquals(header(today()), text(ant1, R.id.text_date));
        ant1.searchView.setQuery("box", true);
        // Results from all channels replace the schedule adapter, and the header becomes
        // "Results:".
        waitFor(() -> list.getAdapter() instanceof CustomList_general_search);
        assertEquals("Results:", text(ant1, R.id.text_date));
        assertEquals(1, list.getAdapter().getCount());
        View match = row(list, 0);
        assertEquals("Rik1", text(match, R.id.channel_name));
        assertEquals(header("Wednesday"), text(match, R.id.date_generals));
        assertEquals("Music Box", text(match, R.id.title));
        assertEquals(R.drawable.rik1, logo(match, R.id.thumbnail_generals));

        // Tapping a result loads that programme's day for that programme's channel: the screen was
        // opened for channel 2 but now shows Rik1's Wednesday and Rik1's logo.
        tap(list, 0);
        waitFor(() -> text(ant1, R.id.text_date).equals(header("Wednesday")));
        assertEquals("Music Box", text(row(list, 1), R.id.textViewTitle));
        assertEquals(R.drawable.rik1, logo(ant1.getWindow().getDecorView(), R.id.channel_logo));

        ant1.searchView.setQuery("news", false);
        waitFor(() -> list.getAdapter() instanceof CustomList_general_search);
        // Choosing a day leaves search mode and loads it, and a long press then builds the
        // reminder text as time, title and upper-case channel name.
        ant1.getSupportActionBar().setSelectedNavigationItem(0);
        waitFor(() -> text(ant1, R.id.text_date).equals(header("Monday")));
        assertEquals("07:00 - Morning News - RIK1", reminderTextAfterLongPress(list, 0));
    }

    @Test
    public void clearingTheSearchReloadsTheSchedule() throws Exception {
        general_channel_schedule ant1 = loadedSchedule(2);
        ListView list = ant1.findViewById(R.id.general_listview);
        ant1.searchView.setQuery("news", false);
        waitFor(() -> list.getAdapter() instanceof CustomList_general_search);
        // "news" matches 14 programmes across the week and channels.
        assertEquals(14, list.getAdapter().getCount());

        ant1.searchView.setQuery("", false);
        waitFor(() -> list.getAdapter() instanceof CustomList_general);
        assertEquals(header(today()), text(ant1, R.id.text_date));
        // An empty query brings back today's day schedule; its first row not being a news item
        // shows the results are gone.
        assertFalse(text(row(list, 0), R.id.textViewTitle).contains("News"));
    }

    @Test
    public void anAnswerThatComesAfterTheModeChangedIsDropped() throws Exception {
        general_channel_schedule ant1 = schedule(2);
        ListView list = ant1.findViewById(R.id.general_listview);
        // The sleep lets today's answer come back while the looper is not run, so it is delivered
        // only after the search below has changed the mode, and it must then be ignored.
        Thread.sleep(500);
        serverReachable(false);
        try {
            ant1.searchView.setQuery("news", false);
            waitFor(() -> ShadowToast.showedToast("Could not load the search results"));
            // The late schedule answer must not have replaced the failed search's state.
            assertFalse(list.getAdapter() instanceof CustomList_general);

            serverReachable(true);
            // The same check in reverse: a search answer held back by the sleep must be ignored
            // after clearing the query returns to a schedule whose fetch then fails.
            ant1.searchView.setQuery("morning", false);
            Thread.sleep(500);
            serverReachable(false);
            ant1.searchView.setQuery("", false);
            waitFor(() -> ShadowToast.showedToast("Could not load the listings for " + today()));
            assertFalse(list.getAdapter() instanceof CustomList_general_search);
        } finally {
            serverReachable(true);
        }
    }
}
