/*
 * Stand-in for Google Play billing's helper library (google.billing.util.IabHelper); the store
 * can't be had here. It answers unpaid: setup succeeds, nothing is owned, and a purchase flow ends
 * as the user's cancel (-1005). Only code among the tests fills `owned` or sets `testStore`.
 */
package google.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IabHelper
{
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished( IabResult result );
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished( IabResult result, Inventory inventory );
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished( IabResult result, Purchase purchase );
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished( Purchase purchase, IabResult result );
	}

	/** A store that answers a purchase flow; tests alone set one. */
	public interface PurchaseFlow
	{
		void answer( String sku, String payload, OnIabPurchaseFinishedListener listener );
	}

	/** The purchases the user owns, by product; empty unless a test fills it. */
	public static final Map<String, Purchase> owned	= new HashMap<String, Purchase>( );
	/** Null: every purchase flow ends as the user's cancel. */
	public static PurchaseFlow testStore			= null;

	public boolean mDebugLog			= false;
	public boolean mAsyncInProgress	= false;

	public IabHelper( Context context, String base64PublicKey )
	{
	}

	public void startSetup( OnIabSetupFinishedListener listener )
	{
		listener.onIabSetupFinished( new IabResult( 0, "Setup successful." ) );
	}

	public void queryInventoryAsync( QueryInventoryFinishedListener listener )
	{
		mAsyncInProgress	= true;
		listener.onQueryInventoryFinished( new IabResult( 0, "Inventory refresh successful." ), new Inventory( owned ) );
	}

	public void launchPurchaseFlow( Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData )
	{
		if ( testStore != null ) testStore.answer( sku, extraData, listener );
		else listener.onIabPurchaseFinished( new IabResult( -1005, "User canceled." ), null );
	}

	public void consumeAsync( Purchase purchase, OnConsumeFinishedListener listener )
	{
		if ( owned.remove( purchase.getSku( ) ) != null ) listener.onConsumeFinished( purchase, new IabResult( 0, "Successful consume of sku " + purchase.getSku( ) ) );
		else listener.onConsumeFinished( purchase, new IabResult( 8, "Item not owned: " + purchase.getSku( ) ) );
	}

	public boolean handleActivityResult( int requestCode, int resultCode, Intent data )
	{
		return false;
	}

	public void flagEndAsync( )
	{
		mAsyncInProgress	= false;
	}

	public void dispose( )
	{
	}
}
