/*
 * Supplies the inherited billing flow with a catalogue of three Passport SKUs and shows a success
 * toast when a buy button is pressed. AbstractBillingActivity makes the calls, and this subclass
 * only answers them.
 */
package ind.fem.black.rayyan.xposed.ui;

import android.widget.Toast;

import ind.fem.black.rayyan.xposed.gesturenavigation.R;

import java.util.ArrayList;
import java.util.List;

import obreto.billing.AbstractBillingActivity;
import obreto.billing.BillingCatalogEntry;
import obreto.billing.BillingConsts;

public class MyBillingActivity extends AbstractBillingActivity {

	String purchasedState = "PURCHASED";
	String canceledState = "CANCELED";
	String refundedState = "REFUNDED";
	
	@Override
	public boolean onBuyButtonPressed(BillingCatalogEntry item) {
		// The toast is shown as soon as the button is pressed, before any purchase state arrives.
		Toast.makeText(this, R.string.unlock__success_message, Toast.LENGTH_SHORT).show();
		return true;
	}

	@Override
	public List<BillingCatalogEntry> getBillingCatalogEntry() {
    	// A new list is built on every call, so each caller gets its own copy, and every entry
    	// passes null as its third argument.
    	List<BillingCatalogEntry> billingList = new ArrayList<BillingCatalogEntry>();
    	billingList.add(new BillingCatalogEntry(Passport.SKU1, Passport.SKU_VALUE, null));
    	billingList.add(new BillingCatalogEntry(Passport.SKU2, Passport.SKU1_VALUE, null));
    	billingList.add(new BillingCatalogEntry(Passport.SKU3, Passport.SKU2_VALUE, null));
		return billingList;
	}

	@Override
	public void onPurchaseStateChange(String SKU, BillingConsts.PurchaseState state) {
		// Purchase state changes are not handled.
	}
}
