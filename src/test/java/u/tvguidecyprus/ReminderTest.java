/*
 * Covers reminders end to end. A long press on a schedule, search or sports row opens a dialog
 * prefilled with that row's text, and its time and date fields are filled through pickers. OK
 * checks the fields in order, then stores a row through DatabaseHelper and sets an AlarmManager
 * alarm whose intent targets AlarmReceiver with REMINDER_ID. Other tests send broadcasts straight
 * to the receivers: the alarm one posts a notification and deletes its row, and the boot one drops
 * past reminders and sets alarms again for the rest. Robolectric gives each test a fresh
 * application, so the database and the alarms start empty.
 */
package u.tvguidecyprus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static u.tvguidecyprus.Screens.*;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * The test and the code under test share this application context, so rows inserted here are
     * the ones the receivers read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric records the alarms set on this service instead of firing them, which is how
     * trigger times and intents are read back.
     */
    private final AlarmManager alarms = context.getSystemService(AlarmManager.class);

    private static EditText field(AlertDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /** Presses OK and returns the toast that it shows. */
    private static String ok(AlertDialog dialog) {
        // The latest toast is read whatever showed it, so a click that shows no toast would return
        // an earlier one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void longPressOnAProgrammeSavesAReminderWithAnAlarm() throws Exception {
        general_channel_schedule rik1 = loadedSchedule(0);
        ListView list = rik1.findViewById(R.id.general_listview);
        assertEquals("07:00 - Morning News - RIK1", reminderTextAfterLongPress(list, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        field(dialog, R.id.reminder_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's OK fires its callback, and the field shows 24-hour zero-padded HH:mm, 20:05
        // here.
        time.updateTime(20, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("20:05", field(dialog, R.id.reminder_time).getText().toString());
        field(dialog, R.id.reminder_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at zero, so 2 is March: the field shows 09/03/2027 and the stored
        // row holds 20270309 and 2005.
        date.updateDate(2027, 2, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date callback is delivered through the main looper, which must run before the field
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("09/03/2027", field(dialog, R.id.reminder_date).getText().toString());

        assertEquals("Saved", ok(dialog));
        assertFalse(dialog.isShowing());
        // Column 0 is the id, 1 the yyyyMMdd date, 2 the HHmm time and 3 the text.
        Cursor row = new DatabaseHelper(context).getFutureReminder("20270309");
        assertTrue(row.moveToFirst());
        assertEquals("20270309", row.getString(1));
        assertEquals("2005", row.getString(2));
        assertEquals("07:00 - Morning News - RIK1", row.getString(3));
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.set(2027, 2, 9, 20, 5, 0);
        // Compared in whole seconds, because Calendar.getInstance keeps the current milliseconds
        // and set leaves them as they are.
        assertEquals(at.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fires.getComponent().getClassName());
        // The alarm carries the stored row's id, which is how the receiver finds the reminder
        // later.
        assertEquals(row.getInt(0), fires.getIntExtra("REMINDER_ID", -1));
    }

    @Test
    public void okWithAnEmptyFieldSaysWhichAndKeepsTheDialogOpen() throws Exception {
        general_channel_schedule rik1 = loadedSchedule(0);
        ListView list = rik1.findViewById(R.id.general_listview);
        longPress(list, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The text is prefilled, so the time is the first empty field; each failure toasts and
        // leaves the dialog open.
        assertEquals("Please enter time", ok(dialog));
        // Typing the time straight into the field, without the picker, is enough to pass the time
        // check, so the date is reported next.
        field(dialog, R.id.reminder_time).setText("20:05");
        assertEquals("Please enter date", ok(dialog));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void menuOpensAnEmptyReminderOnBothScreensAndCancelSavesNothing() {
        // Menu item 1 opens the same empty reminder dialog on both the schedule and the sports
        // guide.
        for (Activity screen : new Activity[] {schedule(0), Robolectric.setupActivity(sports_activity.class)}) {
            assertTrue(shadowOf(screen).clickMenuItem(1));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("", field(dialog, R.id.reminder_text).getText().toString());
            // With every field empty the text is reported first, so the text is checked before the
            // time.
            assertEquals("Please enter text", ok(dialog));
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertFalse(dialog.isShowing());
        }
        // No row comes back, so neither the refused OKs nor Cancel stored anything.
        assertEquals(0, new DatabaseHelper(context).getFutureReminder("0").getCount());
    }

    @Test
    public void longPressOnSearchResultsAndSportsRowsNamesTheirChannel() throws Exception {
        general_channel_schedule ant1 = loadedSchedule(2);
        ListView list = ant1.findViewById(R.id.general_listview);
        ant1.searchView.setQuery("music", false);
        waitFor(() -> list.getAdapter() instanceof CustomList_general_search);
        // Search rows give the channel as the search list names it, "Rik1", not the schedule's
        // "RIK1".
        assertEquals("14:30 - Music Box - Rik1", reminderTextAfterLongPress(list, 0));

        sports_activity sports = loadedSports();
        ListView sportsList = sports.findViewById(R.id.sports_listview);
        sports.getSupportActionBar().setSelectedNavigationItem(0);
        waitFor(() -> text(sports, R.id.text_date).equals(header("Monday")));
        assertEquals("21:45 - Basketball: Keravnos - AEK - Novasports 1", reminderTextAfterLongPress(sportsList, 1));
        sports.searchView.setQuery("limassol", false);
        waitFor(() -> sportsList.getAdapter() instanceof CustomList_sports_search);
        // A sports search result also ends with its channel's name.
        assertEquals("16:00 - Tennis: Limassol Open Final - RIK1", reminderTextAfterLongPress(sportsList, 0));
    }

    @Test
    public void alarmPostsTheReminderAndDeletesIt() {
        DatabaseHelper db = new DatabaseHelper(context);
        // The row is inserted straight away with id 42, skipping the dialog; the broadcast below
        // names that id as an armed alarm would.
        db.insertDataToRemindersTable(42, "20270309", "2005", "20:05 - Evening News - RIK1");
        context.sendBroadcast(new Intent(context, AlarmReceiver.class).putExtra("REMINDER_ID", 42));
        ShadowLooper.idleMainLooper();

        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("TV Guide Cyprus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20:05 - Evening News - RIK1", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.logo, notification.getSmallIcon().getResId());
        assertEquals(Splash_Activity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Once the notification is posted, the reminder with id 42 is gone.
        assertEquals(0, db.getReminder("42").getCount());
    }

    @Test
    public void bootDropsPastRemindersAndRearmsTheRest() {
        // Dates use the same yyyyMMdd and times the same HHmm as the rows the dialog stores.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        Calendar now = Calendar.getInstance();
        String today = day.format(now.getTime());
        // One Calendar moves back a day and then forward two, giving yesterday and tomorrow from a
        // single instant.
        now.add(Calendar.DATE, -1);
        String yesterday = day.format(now.getTime());
        now.add(Calendar.DATE, 2);
        String tomorrow = day.format(now.getTime());
        DatabaseHelper db = new DatabaseHelper(context);
        db.insertDataToRemindersTable(1, yesterday, "2359", "yesterday");
        // 0000 has already passed today unless the test runs exactly at midnight, and 2359 is
        // still ahead.
        db.insertDataToRemindersTable(2, today, "0000", "earlier today");
        db.insertDataToRemindersTable(3, today, "2359", "later today");
        db.insertDataToRemindersTable(4, tomorrow, "0800", "tomorrow");

        // After boot, ids 1 and 2 are expected to be deleted and ids 3 and 4 kept and armed.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        List<Integer> kept = new ArrayList<>();
        Cursor rows = db.getFutureReminder("0");
        while (rows.moveToNext()) kept.add(rows.getInt(0));
        assertEquals(List.of(3, 4), kept);
        List<Integer> armed = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            armed.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("REMINDER_ID", -1));
        }
        // The order of the scheduled alarms isn't relied on, so their ids are sorted before
        // comparing.
        armed.sort(null);
        assertEquals(List.of(3, 4), armed);
        // Tomorrow's reminder should fire at 08:00:00, again compared in whole seconds.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, 1);
        at.set(Calendar.HOUR_OF_DAY, 8);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        assertEquals(at.getTimeInMillis() / 1000, shadowOf(alarms).getScheduledAlarms().get(armed.indexOf(4)).triggerAtTime / 1000);
    }
}
