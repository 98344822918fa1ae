/*
 * Checks the whole start path: saved preferences, the module started from xposed_init, and a
 * two-finger swipe down whose saved action 1001 starts the Home main activity.
 */
package ind.fem.black.rayyan.xposed.gesturenavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleStartTest {

    @Test
    public void savedSwipeDownActionRunsWhenAWindowGetsTheSwipe() throws Throwable {
        // Saved before startModule, whose preference reader reads the file once as it is built.
        Host.prefs().putBoolean("two_finger_gestures", true).putString("two_finger_gestures_bottom", "1001").commit();
        Host.startModule();

        // A 5-pixel sideways drift beside 80 down still counts as a swipe down.
        Host.swipe(Host.window(), 2, 5, 80);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
    }
}
