/*
 * Runs the billing screen against the stub billing library: the spinner must list three catalog
 * entries as "sku (price)", and Buy on the second must give the unlock toast and the stub store's
 * CANCELED answer.
 */
package ind.fem.black.rayyan.xposed.ui;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import ind.fem.black.rayyan.xposed.gesturenavigation.R;

import obreto.billing.BillingConsts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBillingActivityTest {

    /** The screen as it is, keeping the store's answer. */
    public static class Answered extends MyBillingActivity {
        /**
         * Set by the override below, so the test can read the store's answer after the click.
         */
        BillingConsts.PurchaseState state;

        @Override
        public void onPurchaseStateChange(String SKU, BillingConsts.PurchaseState state) {
            this.state = state;
        }
    }

    @Test
    public void listsThePassportItemsAndBuyShowsTheUnlockToast() {
        Answered activity = Robolectric.setupActivity(Answered.class);
        Spinner spinner = activity.findViewById(obreto.billing.R.id.obreto_billingSpinner);

        assertEquals(3, spinner.getCount());
        assertEquals("gesturenavigation_iap_silver ($3 USD)", spinner.getItemAtPosition(0).toString());
        assertEquals("gesturenavigation_iap_gold ($4 USD)", spinner.getItemAtPosition(1).toString());
        assertEquals("gesturenavigation_iap_platinum ($5 USD)", spinner.getItemAtPosition(2).toString());

        spinner.setSelection(1);
        activity.findViewById(obreto.billing.R.id.obreto_billingBuyButton).performClick();

        // Answered replaces onPurchaseStateChange, so this toast cannot come from the store's
        // answer.
        assertEquals(activity.getString(R.string.unlock__success_message), ShadowToast.getTextOfLatestToast());
        // The stub store answers CANCELED and is called only when onBuyButtonPressed returns true,
        // so this also shows it did.
        assertEquals(BillingConsts.PurchaseState.CANCELED, activity.state);
    }
}
