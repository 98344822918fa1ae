/*
 * Plays the Xposed host for the tests: reads the entry class from assets/xposed_init, builds it
 * and calls initZygote, then offers preference editing, windows and synthetic multi-touch. Touches
 * are sequences of MotionEvents sent to the stub DecorView, whose dispatchTouchEvent runs the
 * module's hooks before the normal dispatch, so tests exercise the module as a device would.
 */
package ind.fem.black.rayyan.xposed.gesturenavigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.android.internal.policy.impl.PhoneWindow;

import de.robv.android.xposed.IXposedHookZygoteInit;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.robolectric.RuntimeEnvironment;

/** Does the Xposed host's part: starts the module named in assets/xposed_init, opens windows, touches them. */
final class Host {

    /**
     * Guards against a second initZygote, which would register every hook again, since hookMethod
     * appends, so each touch would run them twice.
     */
    private static boolean started;

    /** Starts the module once, as the zygote does; later calls find it started. */
    static void startModule() throws Throwable {
        if (started)
            return;
        Context app = RuntimeEnvironment.getApplication();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open("xposed_init")))) {
            // The first line of the asset names the entry class; a missing asset or class throws
            // out of startModule.
            IXposedHookZygoteInit module = (IXposedHookZygoteInit) Class.forName(in.readLine().trim())
                    .getDeclaredConstructor().newInstance();
            module.initZygote(new IXposedHookZygoteInit.StartupParam());
        }
        // Set only after initZygote returns, so a failed start is tried again on the next call.
        started = true;
    }

    /** The app's preferences, saved where the app saves them. */
    static SharedPreferences.Editor prefs() {
        // Each call gives a new editor whose changes count only after commit; the default file is
        // the PACKAGE_preferences.xml that XSharedPreferences reads.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    static View window() {
        return new PhoneWindow.DecorView(RuntimeEnvironment.getApplication());
    }

    /** Fingers go down one by one at start, move together to end and lift one by one. */
    static void gesture(View window, float[][] start, float[][] end) {
        int n = start.length;
        // With two fingers: DOWN (count 1), POINTER_DOWN at index 1 (count 2), one MOVE jumping to
        // the end points, POINTER_UP at index 1, then UP (count 1); the last finger down lifts
        // first.
        for (int i = 1; i <= n; i++)
            send(window, i == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, i - 1, start, i);
        send(window, MotionEvent.ACTION_MOVE, 0, end, n);
        for (int i = n; i >= 1; i--)
            send(window, i == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, i - 1, end, i);
    }

    /** Fingers side by side, each moving by (dx, dy). */
    static void swipe(View window, int fingers, float dx, float dy) {
        float[][] start = new float[fingers][];
        float[][] end = new float[fingers][];
        for (int i = 0; i < fingers; i++) {
            // Fingers sit 100 pixels apart on y 500; two fingers with (0, 80) go from
            // (100,500),(200,500) to (100,580),(200,580).
            start[i] = new float[] {100 + 100 * i, 500};
            end[i] = new float[] {100 + 100 * i + dx, 500 + dy};
        }
        gesture(window, start, end);
    }

    private static void send(View window, int action, int index, float[][] points, int count) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        // The pointer index goes in the action's index bits; for DOWN, UP and MOVE it is 0,
        // leaving the action as it is. Pointer ids equal their indexes, and both times are 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        window.dispatchTouchEvent(event);
        // The event returns to the pool after dispatch, so no hook may keep it past
        // dispatchTouchEvent.
        event.recycle();
    }
}
