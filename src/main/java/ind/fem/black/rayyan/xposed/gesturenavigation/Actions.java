/*
 * Hands GestureNavigation's rayyan field back unchanged through one static accessor.
 */
package ind.fem.black.rayyan.xposed.gesturenavigation;

public class Actions {

    /** Passes on the module's hidden string as it is. */
    public static String getRiaz() {
        return GestureNavigation.rayyan;
    }
}
