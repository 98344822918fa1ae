/*
 * Holds the in-app donation product identifiers and price labels, and builds Donation objects from
 * a flat string table, two entries at a time.
 */
package ind.fem.black.rayyan.xposed.iap;

import android.content.res.Resources;

import ind.riaz.iap.Donation;

import java.util.Arrays;
import java.util.List;

public class DonationItems
{
	public static final String SKU = "gesturenavigation_iap";
	public static final String SKU_VALUE = "2 USD";
	
	public static final String SKU1 = "gesturenavigation_iap_silver";
	public static final String SKU1_VALUE = "3 USD";
	public static final String SKU2 = "gesturenavigation_iap_gold";
	public static final String SKU2_VALUE = "5 USD";
	public static final String SKU3 = "gesturenavigation_iap_platinum";
	
	/**
	 * Lists only the three tiered identifiers, without SKU.
	 */
	public static List<String> items = Arrays.asList(
		SKU1,SKU2,SKU3);
    public static Donation[] get(@SuppressWarnings("unused") Resources res)
    {
        final String[] keys =
            { SKU_VALUE, SKU1, SKU1_VALUE, SKU2, SKU2_VALUE, SKU3 };

        // Each Donation takes two keys, so six keys make three items; integer division would drop
        // an odd last key.
        final Donation[] items = new Donation[keys.length / 2];

        for (int i = 0, len = items.length; i < len; i++)
        {
            // For i = 1 this passes keys[2] and keys[3], which are SKU1_VALUE and SKU2.
            items[i] = new Donation(keys[(i * 2)], keys[(i * 2) + 1]);
        }

        return items;
    }
}
