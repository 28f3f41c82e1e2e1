/*
 * Stand-in for Google Play billing's helper library (google.billing.util): the purchases the user
 * owns, by product.
 */
package google.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory
{
	private final Map<String, Purchase> mPurchaseMap;

	Inventory( Map<String, Purchase> owned )
	{
		mPurchaseMap	= new HashMap<String, Purchase>( owned );
	}

	public boolean hasPurchase( String sku )
	{
		return mPurchaseMap.containsKey( sku );
	}

	public Purchase getPurchase( String sku )
	{
		return mPurchaseMap.get( sku );
	}
}
