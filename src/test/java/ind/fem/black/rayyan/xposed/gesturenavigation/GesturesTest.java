/*
 * Robolectric tests of gesture recognition: swipes by two, three and four fingers, pinches,
 * fingers held still and lock-screen codes, each judged by the one broadcast action it sends or by
 * none. Preferences are saved before the window is touched, and the hook reads them on the touch.
 * Lock-screen codes are dispatched directly, with no touch.
 */
package ind.fem.black.rayyan.xposed.gesturenavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gestures in a window of the started module, and the action that each one selects. */
@RunWith(RobolectricTestRunner.class)
public class GesturesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private View window;

    @Before
    public void start() throws Throwable {
        Host.startModule();
        window = Host.window();
    }

    private List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    /**
     * Removing the broadcast leaves the list empty for the next check in the same test; the later
     * isEmpty asserts depend on this.
     */
    private String onlyBroadcast() {
        assertEquals(1, broadcasts().size());
        return broadcasts().remove(0).getAction();
    }

    @Test
    public void excludedAppGetsNoAction() {
        // The excluded set names the test app's own package, which owns the window, so even an
        // enabled gesture sends nothing.
        Host.prefs().putBoolean("two_finger_gestures", true).putString("two_finger_gestures_bottom", "1002")
                .putStringSet("excluded_apps", Collections.singleton(app.getPackageName())).commit();

        Host.swipe(window, 2, 0, 80);

        assertTrue(broadcasts().isEmpty());
    }

    @Test
    public void swipeReadsTheKeyOfItsFingersAndDirectionWhenItsGroupIsOn() {
        // four_finger_gestures is never switched on, so its saved right-swipe action must not run.
        Host.prefs().putBoolean("two_finger_gestures", true).putString("two_finger_gestures_top", "1002")
                .putBoolean("three_finger_gestures", true).putString("three_finger_gestures_left", "1003")
                .putString("four_finger_gestures_right", "1010").commit();

        // The small cross moves (10 and 20 pixels) still give up and left, as the expected
        // broadcasts show.
        Host.swipe(window, 2, 10, -80);
        assertEquals("GN.intent.action.BACK", onlyBroadcast());
        Host.swipe(window, 3, -120, 20);
        assertEquals("GN.intent.action.MENU", onlyBroadcast());
        Host.swipe(window, 4, 120, 0);
        assertTrue(broadcasts().isEmpty());
    }

    @Test
    public void pinchInAndOut() {
        Host.prefs().putBoolean("three_finger_gestures", true).putString("three_finger_gestures_pinch_in", "1002")
                .putString("three_finger_gestures_pinch_out", "1003").commit();
        // Two fingers come down to the third, which moves up a little; then back.
        float[][] apart = {{100, 100}, {300, 100}, {200, 400}};
        // Between the first two fingers the gap shrinks from 200 to 40 pixels, a pinch in; playing
        // it backwards is a pinch out.
        float[][] together = {{180, 300}, {220, 300}, {200, 390}};

        Host.gesture(window, apart, together);
        assertEquals("GN.intent.action.BACK", onlyBroadcast());
        Host.gesture(window, together, apart);
        assertEquals("GN.intent.action.MENU", onlyBroadcast());
    }

    @Test
    public void fingersHeldStillAreATouchWithTheirNumber() {
        Host.prefs().putBoolean("touch_gestures", true).putString("two_finger_touch", "1002").commit();

        // Zero movement makes this a touch, looked up under the key for two fingers.
        Host.swipe(window, 2, 0, 0);

        assertEquals("GN.intent.action.BACK", onlyBroadcast());
    }

    @Test
    public void lockScreenCodesWhenEnabled() {
        // No touch happens here, so dispatchAction needs the context set directly to send its
        // broadcast.
        GestureNavigation.setmContext(app);
        Host.prefs().putString("left_right", "1002").commit();
        GestureNavigation.dispatchAction(GestureNavigation.LEFT_RIGHT_GESTURE);
        // Without enable_ls_gestures the saved left_right action is not run.
        assertTrue(broadcasts().isEmpty());

        Host.prefs().putBoolean("enable_ls_gestures", true).commit();
        GestureNavigation.dispatchAction(GestureNavigation.LEFT_RIGHT_GESTURE);
        assertEquals("GN.intent.action.BACK", onlyBroadcast());
    }
}
