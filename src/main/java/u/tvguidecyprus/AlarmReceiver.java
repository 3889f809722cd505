/*
 * Handles a reminder alarm. It reads the reminder id from the intent and loads that reminder's row
 * into the fields. It then posts a notification whose tap opens Splash_Activity, and finally
 * deletes the row. db must be created before setReminderVar runs, since the helpers use it.
 */
package u.tvguidecyprus;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

public class AlarmReceiver extends BroadcastReceiver {
    DatabaseHelper db;
    String reminder_text, reminder_date, reminder_time;
    int notifyId;

    @Override
    public void onReceive(Context context, Intent intent) {
        db = new DatabaseHelper(context);
        // notifyId is never assigned in this class, so a missing extra falls back to id 0.
        int reminder_id = intent.getIntExtra("REMINDER_ID",notifyId);
        reminder_text = intent.getStringExtra("reminder_text");
        // Text from the stored row replaces the text from the extra; if no row matches, the
        // extra's text is kept.
        setReminderVar(reminder_id);
        String title =  "TV Guide Cyprus";
        Intent intentAction = new Intent(context, Splash_Activity.class);
        // Using the reminder id as the request code keeps each reminder's PendingIntent distinct.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, reminder_id, intentAction,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper.createAndSendNotification(context,title,reminder_text,pendingNotificationIntent);
        DeleteReminderVar(reminder_id);
    }

    public void setReminderVar(int sel)
    {
        Cursor cursor=db.getReminder(String.valueOf(sel));
        // If several rows match, the last row's values remain in the fields.
        while (cursor.moveToNext()) {
            reminder_date = cursor.getString(cursor.getColumnIndex("r_date"));
            reminder_time = cursor.getString(cursor.getColumnIndex("r_time"));
            reminder_text = cursor.getString(cursor.getColumnIndex("r_text"));
        }
        cursor.close();
    }

    public void DeleteReminderVar(int sel)
    {
        Cursor cursor=db.DeleteReminder(String.valueOf(sel));
        while (cursor.moveToNext()) {

        }
        cursor.close();
    }

}
