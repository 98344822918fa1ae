// Stand-in for the Xposed framework (the host program that loads this module): no registry serves it.
package de.robv.android.xposed;

import android.util.Log;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class XposedBridge {

    private static final Map<Member, List<XC_MethodHook>> hooks = new HashMap<Member, List<XC_MethodHook>>();

    private XposedBridge() {
    }

    public static void log(String text) {
        Log.i("Xposed", text);
    }

    public static void log(Throwable t) {
        Log.e("Xposed", Log.getStackTraceString(t));
    }

    /**
     * Only records the callback, unlike Xposed's, which patches the method and returns an unhook
     * handle; hooks run only where a stub calls beforeHookedMethod.
     */
    static void hookMethod(Member method, XC_MethodHook callback) {
        List<XC_MethodHook> list = hooks.get(method);
        if (list == null) {
            list = new ArrayList<XC_MethodHook>();
            hooks.put(method, list);
        }
        list.add(callback);
    }

    /**
     * Runs the hooks of a method before it: a hooked method of the stand-ins calls this first.
     * A hook that throws is logged, and the method still runs.
     */
    public static void beforeHookedMethod(Member method, Object thisObject, Object... args) {
        List<XC_MethodHook> list = hooks.get(method);
        if (list == null)
            return;
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = thisObject;
        param.args = args;
        for (XC_MethodHook hook : list) {
            try {
                hook.beforeHookedMethod(param);
            } catch (Throwable t) {
                log(t);
            }
        }
    }
}
