/*
 * Holds Actions.getRiaz()'s result as a constant, fixed at class initialization.
 */
package ind.fem.black.rayyan.xposed.ui;

import ind.fem.black.rayyan.xposed.gesturenavigation.Actions;

public class AppProperties {
    public static final String india = Actions.getRiaz();

}
