// Stand-in for the Xposed framework (the host program that loads this module): no registry serves it.
package de.robv.android.xposed;

/** A callback that the host runs before a hooked method. */
public abstract class XC_MethodHook {

    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    /** The call of the hooked method: the object it runs on and its arguments. */
    public static class MethodHookParam {
        /**
         * Xposed's param also has method, a result and setResult, which this stub lacks.
         */
        public Object thisObject;
        public Object[] args;
    }
}
