/*
 * A demonstration rather than a check: it prints the started intent instead of asserting, so it
 * passes whatever the module does.
 */
package ind.fem.black.rayyan.xposed.gesturenavigation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the stand-in Xposed host starts the module from xposed_init, the user's
 * saved preferences give a two-finger swipe down the Home action, and a window gets that swipe.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Throwable {
        Host.prefs().putBoolean("two_finger_gestures", true).putString("two_finger_gestures_bottom", "1001").commit();
        Host.startModule();
        System.out.println("Module started from assets/xposed_init; a window gets a two-finger swipe down.");

        // 120 pixels straight down with two fingers, the gesture whose Home action was saved
        // above.
        Host.swipe(Host.window(), 2, 0, 120);

        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity gives null when nothing started, so a failed action prints null
        // here rather than failing.
        System.out.println("The module started: " + shadowOf(app).getNextStartedActivity());
    }
}
