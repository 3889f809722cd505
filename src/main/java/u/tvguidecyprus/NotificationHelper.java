/*
 * Builds and posts one notification with the given title, text and tap intent. It always uses id
 * 1001, so each call replaces the previous notification instead of adding another.
 */
package u.tvguidecyprus;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
    public static void createAndSendNotification(Context context, String title,
                                                 String text, PendingIntent pendingNotificationIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        notificationBuilder.setSmallIcon(R.drawable.logo);
        // BigTextStyle lets the expanded notification show the full text rather than one truncated
        // line.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        // Auto-cancel removes the notification once it is tapped, at the moment the content intent
        // fires.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingNotificationIntent);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        // A fixed id means only one of these notifications is ever shown at a time.
        notificationManager.notify(1001,notificationBuilder.build());
    }
}
