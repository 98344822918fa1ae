/*
 * Checks ViewUtils.setVisible: false hides as GONE by default, true shows, and a third argument
 * picks the hidden state.
 */
package ind.riaz.iap;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void hidesAsGoneOrAsGivenAndShows() {
        View view = new View(RuntimeEnvironment.getApplication());

        ViewUtils.setVisible(view, false);
        assertEquals(View.GONE, view.getVisibility());
        ViewUtils.setVisible(view, true);
        assertEquals(View.VISIBLE, view.getVisibility());
        // INVISIBLE given here replaces the GONE used when no third argument is given.
        ViewUtils.setVisible(view, false, View.INVISIBLE);
        assertEquals(View.INVISIBLE, view.getVisibility());
    }
}
