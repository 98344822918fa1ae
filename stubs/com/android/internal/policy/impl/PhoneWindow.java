// Stand-in for the window classes of the older Android versions that the module targets: SDK 35 has
// no com.android.internal.policy.impl.PhoneWindow. Only the window root view is here.
package com.android.internal.policy.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Method;

public class PhoneWindow {

    /** The root view of a window: every touch of the window passes its dispatchTouchEvent. */
    public static final class DecorView extends FrameLayout {

        private static final Method DISPATCH_TOUCH_EVENT;

        static {
            try {
                DISPATCH_TOUCH_EVENT = DecorView.class.getDeclaredMethod("dispatchTouchEvent", MotionEvent.class);
            } catch (NoSuchMethodException e) {
                throw new ExceptionInInitializerError(e);
            }
        }

        public DecorView(Context context) {
            super(context);
        }

        /** Hooked as the host hooks it: the hooks run first, then the window's own dispatch. */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Only before-hooks run here, and a hook can't replace the result; Xposed also runs
            // after-hooks and lets a hook skip the method.
            XposedBridge.beforeHookedMethod(DISPATCH_TOUCH_EVENT, this, ev);
            return super.dispatchTouchEvent(ev);
        }
    }
}
