// Replacement for the obreto billing library, which no registry serves.
package obreto.billing;

/** An item for sale: its SKU and its price as shown; the description is not shown. */
public class BillingCatalogEntry {

    public final String sku;
    public final String price;

    public BillingCatalogEntry(String sku, String price, String description) {
        this.sku = sku;
        this.price = price;
    }

    /** The spinner's line for the item. */
    @Override
    public String toString() {
        return sku + " (" + price + ")";
    }
}
