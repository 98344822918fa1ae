/*
 * Shows or hides a view, ignoring null views and calling setVisibility only when the state
 * actually changes.
 */
package ind.riaz.iap;

import android.view.View;

public class ViewUtils
{

    public static void setVisible(final View view, final boolean visible)
    {
        if (view != null)
            ViewUtils.setVisible(view, visible, View.GONE);
    }

    public static void setVisible(final View view, final boolean visible,
        final int invisibility)
    {
        if (view == null)
            return;

        final int current = view.getVisibility();
        // The two-argument overload passes GONE here; callers may pass INVISIBLE instead.
        final int wanted = visible ? View.VISIBLE : invisibility;

        if (current != wanted)
            view.setVisibility(wanted);
    }
}
