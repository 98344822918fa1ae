/*
 * Gives the Xposed host its zygote-time entry, which hands GestureNavigation a preference reader
 * for this package.
 */
package ind.fem.black.rayyan.xposed.gesturenavigation;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XSharedPreferences;

/** The module's entry, named in assets/xposed_init. */
public class ModuleInit implements IXposedHookZygoteInit {

    @Override
    public void initZygote(StartupParam startupParam) {
        // The name must be the app's own package, since the reader opens that package's default
        // preferences file.
        GestureNavigation.initZygote(new XSharedPreferences("ind.fem.black.rayyan.xposed.gesturenavigation"));
    }
}
