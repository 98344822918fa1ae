/*
 * Keeps in-app product identifiers and their display prices as constants.
 */
package ind.fem.black.rayyan.xposed.ui;

public class Passport
{
	public static final String SKU1 = "gesturenavigation_iap_silver";
	public static final String SKU1_VALUE = "$4 USD";

	public static final String SKU2 = "gesturenavigation_iap_gold";
	public static final String SKU2_VALUE = "$5 USD";

	public static final String SKU3 = "gesturenavigation_iap_platinum";
	public static final String SKU_VALUE = "$3 USD";

	/**
	 * Lists the three tiered SKUs in silver, gold, platinum order; the plain SKU below is not
	 * included.
	 */
	public static String[] items = {
		Passport.SKU1,
		Passport.SKU2,
		Passport.SKU3
	};
	
	
	public static final String SKU = "gesturenavigation_iap";
}
