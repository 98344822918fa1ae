package obreto.billing;

public final class R {
    public static final class id {
        public static final int obreto_billingBuyButton = 2131492867;
        public static final int obreto_billingSpinner = 2131492866;
    }

    public static final class layout {
        public static final int obreto_billing_main = 2130903043;
    }

    public static final class string {
        public static final int obreto_billing_buy_button = 2131099655;
        public static final int obreto_billing_cannot_connect_message = 2131099653;
        public static final int obreto_billing_cannot_connect_title = 2131099652;
        public static final int obreto_billing_help_url = 2131099660;
        public static final int obreto_billing_inAppBillingNotSupported = 2131099657;
        public static final int obreto_billing_inSubscriptionNotSupported = 2131099658;
        public static final int obreto_billing_items_for_sale = 2131099659;
        public static final int obreto_billing_not_supported_message = 2131099649;
        public static final int obreto_billing_not_supported_title = 2131099648;
        public static final int obreto_billing_restoring_transactions = 2131099654;
        public static final int obreto_billing_select_item = 2131099656;
        public static final int obreto_billing_subscriptions_not_supported_message = 2131099651;
        public static final int obreto_billing_subscriptions_not_supported_title = 2131099650;
        public static final int pro_package = 2131099661;
        public static final int pro_package_note = 2131099662;
    }
}
