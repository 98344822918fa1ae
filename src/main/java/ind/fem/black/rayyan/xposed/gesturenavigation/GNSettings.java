/*
 * Holds the one mutable state that the touch hook and settings share: a static set of excluded
 * package names.
 */
package ind.fem.black.rayyan.xposed.gesturenavigation;

import java.util.HashSet;
import java.util.Set;

public class GNSettings {

    /**
     * Package names of the apps whose windows get no gestures. The hook refills it from the
     * "excluded_apps" preference on every touch.
     */
    public static Set<String> mExcludedApps = new HashSet<String>();
}
