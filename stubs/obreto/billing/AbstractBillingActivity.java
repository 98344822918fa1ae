// Replacement for the obreto billing library, which no registry serves.
package obreto.billing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/** A screen that lists the catalog in a spinner and buys the chosen item with the Buy button. */
public abstract class AbstractBillingActivity extends Activity {

    /** Called with the chosen item when Buy is pressed; true lets the purchase go to the store. */
    public abstract boolean onBuyButtonPressed(BillingCatalogEntry item);

    public abstract List<BillingCatalogEntry> getBillingCatalogEntry();

    /** The store's answer to a purchase. */
    public abstract void onPurchaseStateChange(String SKU, BillingConsts.PurchaseState state);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obreto_billing_main);
        final Spinner spinner = (Spinner) findViewById(R.id.obreto_billingSpinner);
        spinner.setAdapter(new ArrayAdapter<BillingCatalogEntry>(this,
                android.R.layout.simple_spinner_item, getBillingCatalogEntry()));
        findViewById(R.id.obreto_billingBuyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingCatalogEntry item = (BillingCatalogEntry) spinner.getSelectedItem();
                if (onBuyButtonPressed(item))
                    BillingService.requestPurchase(AbstractBillingActivity.this, item.sku);
            }
        });
    }
}
