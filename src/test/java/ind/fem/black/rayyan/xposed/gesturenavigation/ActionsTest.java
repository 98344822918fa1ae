/*
 * Robolectric tests that run each action code through a real two-finger swipe down a hooked
 * window, then check its effect: a started activity, a toast, a broadcast, a ringer mode, a played
 * tone or an Xposed log line. Host starts the module only on its first call, so tests after the
 * first reuse the hooks already installed. Broadcasts pile up within a test, so later checks read
 * higher indexes.
 */
package ind.fem.black.rayyan.xposed.gesturenavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** Each action, saved for a two-finger swipe down and run by that swipe. */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
    private View window;

    @Before
    public void start() throws Throwable {
        Host.startModule();
        window = Host.window();
    }

    /**
     * Turns the two-finger group on, saves the action as the swipe-down action and swipes two
     * fingers 80 pixels straight down; calling it again with another code runs the new one, which
     * the ringer test relies on.
     */
    private void act(String action) {
        Host.prefs().putBoolean("two_finger_gestures", true).putString("two_finger_gestures_bottom", action).commit();
        Host.swipe(window, 2, 0, 80);
    }

    private List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    /**
     * Registers a launcher activity for the package so that a main/launcher intent for it
     * resolves.
     */
    private void addLauncher(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), info);
    }

    @Test
    public void launchesAnAppByPackageAndToastsWhenItIsNotFound() {
        addLauncher("com.example.app");
        act("com.example.app");
        assertEquals("com.example.app", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        addLauncher("com.example.gone");
        // From here Robolectric makes startActivity throw when the intent resolves to no activity,
        // so this launch fails although a launcher entry exists, and the not-installed toast is
        // what the assert sees.
        shadowOf(app).checkActivities(true);
        act("com.example.gone");
        assertEquals("com.example.gone is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortcutAndTaskerBroadcastsCarryTheGestureCode() {
        // The second act adds a second broadcast, so its extra is read at index 1; both extras
        // carry 22 for this gesture.
        act("1018");
        assertEquals("22", broadcasts().get(0).getStringExtra("extraTriggerShortcut"));
        act("1017");
        assertEquals("22", broadcasts().get(1).getStringExtra("extraTriggerTask"));
    }

    @Test
    public void screenshotIsTakenOneSecondLater() {
        act("1009");
        // 999 ms shows nothing yet and one more millisecond brings the broadcast, so the delay is
        // exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(broadcasts().isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("GN.intent.action.SCREENSHOT", broadcasts().get(0).getAction());
    }

    @Test
    public void ringerTogglesAndCycleWithToneOnReturnToNormal() {
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Trace from normal: 1012 toggles normal and silent, 1013 toggles normal and vibrate, and
        // 1014 cycles vibrate, silent, normal.
        String[] actions = {"1012", "1012", "1013", "1013", "1014", "1014", "1014"};
        int[] modes = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL,
                AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL,
                AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL};
        for (int i = 0; i < actions.length; i++) {
            act(actions[i]);
            assertEquals("after " + i, modes[i], audio.getRingerMode());
        }
        // Three returns to normal (after steps 1, 3 and 6) give the three tones.
        assertEquals(3, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(0).type());
    }

    @Test
    public void vibratesAfterAnActionAndNotForNoAction() {
        // Vibration on: 1000 sends no vibrate broadcast, while 1020 sends its own broadcast first
        // and the vibrate one after it.
        Host.prefs().putBoolean("gestures_vib", true).commit();
        act("1000");
        assertTrue(broadcasts().isEmpty());

        act("1020");
        assertEquals("GN.intent.action.EXPAND_QS", broadcasts().get(0).getAction());
        assertEquals("GN.intent.action.VIBRATE", broadcasts().get(1).getAction());
    }

    @Test
    public void mediaKeysAndRecentAppsReachTheSystemCalls() {
        act("1005");
        act("1011");
        // Passes when the log written under the Xposed tag mentions each method name, as a logged
        // trace of the attempted call does.
        String log = ShadowLog.getLogsForTag("Xposed").toString();
        assertTrue(log, log.contains("dispatchMediaKeyEvent"));
        assertTrue(log, log.contains("toggleRecentApps"));
    }
}
