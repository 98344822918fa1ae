// Stand-in for the store's billing service, which can't be had here: every purchase is answered
// unpaid (CANCELED); only a test may set another answer.
package obreto.billing;

class BillingService {

    static BillingConsts.PurchaseState answer = BillingConsts.PurchaseState.CANCELED;

    static void requestPurchase(AbstractBillingActivity activity, String sku) {
        activity.onPurchaseStateChange(sku, answer);
    }
}
