// Replacement for the obreto billing library, which no registry serves.
package obreto.billing;

public class BillingConsts {

    /** What the store answers for a purchase. */
    public enum PurchaseState {
        PURCHASED, CANCELED, REFUNDED
    }
}
