/*
 * Rebuilds reminder alarms from the database each time this broadcast arrives. It formats the
 * current local time, removes older reminders, counts the rest, and loads them into parallel
 * lists. It then schedules an RTC_WAKEUP alarm for each reminder, which later reaches
 * AlarmReceiver with the reminder id. The fields are scratch state shared by onReceive and the
 * helpers, so the calls must run in order: deletions, then CountReminder, then GetFutureReminder.
 */
package u.tvguidecyprus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BootReceiver extends BroadcastReceiver {
    DatabaseHelper db;
    String r_date,r_time,reminder_text;
    int r_Hour,r_Minute,r_Month,r_Year,r_Day;
    Integer notifyId;
    int reminder_num = 0;
    ArrayList<String> id_reminder = new ArrayList<>();
    ArrayList<String> date_reminder = new ArrayList<>();
    ArrayList<String> time_reminder = new ArrayList<>();
    ArrayList<String> text_reminder = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        db = new DatabaseHelper(context);
        // The formatted string is split into a date with the slashes removed (yyyyMMdd) and a time
        // with the colon removed (HHmm); for example, a time of 09:05 becomes "0905". These digit
        // strings are what the helpers receive.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date dateobj = new Date();
        String str = df.format(dateobj);
        String[] splitStr = str.split("\\s+");
        // This local r_date shadows the r_date field, which stays unset.
        String r_date = splitStr[0];
        String r_date_new = r_date.replace("/", "");
        String r_cur_time = splitStr[1];
        String[] time = r_cur_time.split(":");
        String r_cur_time_zero = time[0] + time[1];
        // Both deletions run before CountReminder, so the count is taken after the removal.
        DeletePreviousReminders(r_date_new);
        DeletePreviousRemindersCurDate(r_date_new, r_cur_time_zero);
        CountReminder(r_date_new);
        if (reminder_num> 0)
        {
            GetFutureReminder(r_date_new);
            // The loop is bounded by reminder_num, so that count must not exceed the rows
            // GetFutureReminder added to the lists.
            for (int i = 0 ; i < reminder_num; i++)
            {
                notifyId = Integer.parseInt(id_reminder.get(i));
                String r_date1 = date_reminder.get(i);
                r_Year = Integer.parseInt(r_date1.substring(0,4));
                r_Month = Integer.parseInt(r_date1.substring(4,6));
                // Stored dates are read as eight digits yyyyMMdd. A month of "03" parses to 3 and
                // is decremented to 2, because Calendar months start at 0.
                r_Month--;
                r_Day= Integer.parseInt(r_date1.substring(6,8));
                r_time = time_reminder.get(i);
                // Stored times are four digits HHmm; for example, "2130" gives hour 21 and minute
                // 30.
                r_Hour = Integer.parseInt(r_time.substring(0,2));
                r_Minute = Integer.parseInt(r_time.substring(2,4));
                Calendar cal = Calendar.getInstance();
                // Seconds are set to 0, but milliseconds keep the value taken from getInstance.
                cal.set(r_Year,r_Month,r_Day,r_Hour,r_Minute,0);
                Intent intent1 = new Intent(context,AlarmReceiver.class);
                intent1.putExtra("REMINDER_ID",notifyId);
                // reminder_text is not assigned in this class; AlarmReceiver replaces the text
                // from the stored row when it finds one.
                intent1.putExtra("reminder_text",reminder_text);
                // create the object
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                //get a reference to the system alarm manager
                AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                //Set the alarm clock
                alarmManager.set(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis(),pendingIntent);
            }
        }
    }
    /**
     * Parses the reminder_num column of the last returned row. With no rows, reminder_num keeps
     * its previous value, which is 0 on a new instance.
     */
    public void CountReminder(String sel1)
    {
        Cursor cursor=db.CountReminder(sel1);
        while (cursor.moveToNext()) {
            reminder_num = Integer.parseInt(cursor.getString(cursor.getColumnIndex("reminder_num")));
        }
        cursor.close();
    }

    /**
     * Inserts each row into all four lists at the same index j, so index i describes the same
     * reminder in every list. A null cursor adds nothing.
     */
    public void GetFutureReminder(String sel1)
    {
        int j = 0;
        Cursor cursor=db.getFutureReminder(sel1);
        if (cursor!= null) {
            while(cursor.moveToNext()){
                id_reminder.add(j,cursor.getString(cursor.getColumnIndex("r_id")));
                date_reminder.add(j,cursor.getString(cursor.getColumnIndex("r_date")));
                time_reminder.add(j,cursor.getString(cursor.getColumnIndex("r_time")));
                text_reminder.add(j,cursor.getString(cursor.getColumnIndex("r_text")));
                j++;
            }
            cursor.close();

        }
    }
    /**
     * The returned cursor is only stepped through and closed; no columns are read.
     */
    public void DeletePreviousReminders(String sel1)
    {
        Cursor cursor=db.DeletePreviousReminders(sel1);
        if (cursor!= null) {
            while (cursor.moveToNext()) {

            }
            cursor.close();

        }
    }
    /**
     * Takes the date as yyyyMMdd and the time as HHmm, as built in onReceive.
     */
    public void DeletePreviousRemindersCurDate(String sel1,String sel2)
    {
        Cursor cursor=db.DeletePreviousRemindersCurDate(sel1,sel2);
        if (cursor!= null) {
            while (cursor.moveToNext()) {

            }
            cursor.close();

        }
    }
}
