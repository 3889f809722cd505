package u.tvguidecyprus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import com.android.volley.NetworkDispatcher;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers for the tests: screens, their rows, and the week in stubs/server/listings.tsv. */
class Screens {
    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    static String today() {
        return new SimpleDateFormat("EEEE", Locale.US).format(new Date());
    }

    /** The header of a day that has listings, as the stand-in server's week dates it. */
    static String header(String day) {
        return day + " - " + String.format("%02d/12/2026", 14 + Arrays.asList(DAYS).indexOf(day));
    }

    static general_channel_schedule schedule(long channelId) {
        Intent intent = new Intent().putExtra("CHANNEL_ID", channelId);
        return Robolectric.buildActivity(general_channel_schedule.class, intent).setup().get();
    }

    /** A channel's schedule, once today's listings have come. */
    static general_channel_schedule loadedSchedule(long channelId) throws InterruptedException {
        general_channel_schedule screen = schedule(channelId);
        ListView list = screen.findViewById(R.id.general_listview);
        waitFor(() -> list.getAdapter() != null);
        return screen;
    }

    /** The sports guide, once today's listings, or the answer that there are none, have come. */
    static sports_activity loadedSports() throws InterruptedException {
        sports_activity screen = Robolectric.setupActivity(sports_activity.class);
        waitFor(() -> text(screen, R.id.text_date).startsWith(today()));
        return screen;
    }

    /** Runs the main looper until the condition holds, while Volley's threads fetch. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Live Volley network threads; each request queue starts four. */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Unreachable, new HTTPS connections fail their handshake, as when the server can't be had. */
    static void serverReachable(boolean reachable) throws Exception {
        SSLContext failing = SSLContext.getInstance("TLS");
        failing.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(reachable ? (SSLSocketFactory) SSLSocketFactory.getDefault() : failing.getSocketFactory());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
    }

    static String reminderTextAfterLongPress(ListView list, int position) {
        longPress(list, position);
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.reminder_text)).getText().toString();
    }

    static void tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }
}
