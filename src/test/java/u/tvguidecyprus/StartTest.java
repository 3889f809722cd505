/*
 * Checks how the app starts. The manifest's launcher entry must name Splash_Activity, and its two
 * buttons must start the channels list and the sports guide. Each of the started intents is then
 * built into a running activity. A second test brings up the three content screens and checks that
 * each one's banner view reads "Ad".
 */
package u.tvguidecyprus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensChannelsAndSports() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Splash_Activity.class.getName(),
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        Splash_Activity splash = Robolectric.setupActivity(Splash_Activity.class);

        splash.findViewById(R.id.button_generals).performClick();
        Intent channels = shadowOf(splash).getNextStartedActivity();
        assertEquals(generals_activity.class.getName(), channels.getComponent().getClassName());
        // setup runs the started screen's create, start and resume, so a crash in any of them
        // fails this test.
        Robolectric.buildActivity(generals_activity.class, channels).setup();
        splash.findViewById(R.id.button_sports).performClick();
        Intent sports = shadowOf(splash).getNextStartedActivity();
        assertEquals(sports_activity.class.getName(), sports.getComponent().getClassName());
        Robolectric.buildActivity(sports_activity.class, sports).setup();
    }

    @Test
    public void everyScreenAsksItsBannerToLoad() {
        Activity[] screens = {Robolectric.setupActivity(generals_activity.class), Screens.schedule(0),
                Robolectric.setupActivity(sports_activity.class)};
        for (Activity screen : screens) {
            assertEquals("Ad", ((TextView) screen.findViewById(R.id.adView)).getText().toString());
        }
    }
}
