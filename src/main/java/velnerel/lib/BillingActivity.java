/*
 * Runs one Google Play in-app purchase at a time for an MSStoreProxy and reports the result back
 * to it. On first use, runBillService builds an IabHelper with the key in CID. bill then tags the
 * request with a fresh UUID and queries the inventory. If the product is already owned, that copy
 * is consumed; otherwise the purchase flow is launched, and its result must match both the product
 * ID and the UUID before it is consumed. The proxy and the fallback error text sit in static
 * fields that every callback shares, and releaseBillconn closes the proxy on the failure paths.
 */
package velnerel.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import google.billing.util.IabHelper;
import google.billing.util.IabResult;
import google.billing.util.Inventory;
import google.billing.util.Purchase;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BillingActivity extends Activity
{
	/**
	 * CID is the key passed to IabHelper when runBillService first builds it; this class does not
	 * read AID or PID.
	 */
	public static String AID = "", CID = "", PID = "";
  
	/**
	 * The proxy of the purchase in progress; it is static, so all instances share it, bill sets it
	 * and releaseBillconn clears it.
	 */
	public static MSStoreProxy tmpProxy	= null;

	
	////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	public static boolean bInitChecked	= false;
	/**
	 * Text shown by the failure dialogs; bill resets it to a generic message, and a listener swaps
	 * in the detailed result only when the helper's debug log is on.
	 */
	static String resMsg;
	protected void showDialog( final String strMsg )
	{
		// Posted to the UI thread so the dialog can be requested from any thread, including the
		// billing callbacks.
		runOnUiThread( new Runnable()
		{
		    @Override
			public void run() 
		    {
		    	new AlertDialog.Builder( BillingActivity.this )
			    	.setIcon( android.R.drawable.ic_dialog_info )
			    	.setTitle( getString( android.R.string.dialog_alert_title ) )
			    	.setMessage( strMsg )
			    	.setPositiveButton( getString( android.R.string.ok ), null )
			    	.show();
		    }
		});
	}
	  
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy( );
		// Disposing and nulling the helper makes every listener return early, so callbacks that
		// arrive after destruction are dropped.
		if ( mHelper != null ) mHelper.dispose( );
		mHelper	= null;
	}

	@Override
	public void onWindowFocusChanged( boolean hasFocus )
	{
		super.onWindowFocusChanged( hasFocus );
	
	}
	
	/**
	 * Kills the background processes of each running package whose process name, compared in upper
	 * case, contains no excluded text, unless it also contains an included text, which wins. For
	 * example, with exclude "foo" and include "bar", a process named com.foo.bar is still killed.
	 * A null list is ignored, so with both lists null every listed process is targeted; a null
	 * process list does nothing.
	 */
	public void killBackgroundProcess( String[] strExclude, String[] strInclude )
	{
		final ActivityManager am	= ( ActivityManager )getSystemService( Context.ACTIVITY_SERVICE );
		
		List<ActivityManager.RunningAppProcessInfo> listRAP		= am.getRunningAppProcesses( );
		if ( listRAP != null ) 
		{
			String strProcess	= null;
			
			for ( ActivityManager.RunningAppProcessInfo e : listRAP )
			{
				strProcess	= e.processName.toUpperCase( Locale.ENGLISH );
				boolean bKill	= true;
				if ( strExclude != null )
				{
					for ( String ex : strExclude )
					{
						if ( strProcess.contains( ex.toUpperCase( Locale.ENGLISH ) ) ) 
						{
							bKill	= false;
							break;
						}
					}
				}
				
				if ( strInclude != null )
				{
					for ( String ex : strInclude )
					{
						if ( strProcess.contains( ex.toUpperCase( Locale.ENGLISH ) ) ) 
						{
							bKill	= true;
							break;
						}
					}
				}
				
				if ( bKill )
				{
					// Every package running in the process is passed on, not only the one the
					// process is named after.
					for ( String pkgName : e.pkgList ) am.killBackgroundProcesses( pkgName );
				}
			}
		}
	}
	
	//-----------------------------------------------------------------------------------------------------------
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener	= new IabHelper.OnIabPurchaseFinishedListener( )
    {
        public void onIabPurchaseFinished( IabResult result, Purchase purchase )
        {
        	if ( mHelper == null ) return;
        	
            if ( result.isFailure( ) )
            {
            	// A -1005 response only closes the proxy and shows no dialog.
            	if ( result.getResponse( ) == -1005 ) releaseBillconn( );
            	else
            	{
            		if ( mHelper.mDebugLog ) resMsg	= "Error purchasing: " + result;
            		
            		showDialog( resMsg );
            		
            		releaseBillconn( );
            	}
                return;
            } 
            
            if ( tmpProxy != null )
            {
	            // Both the SKU and the payload must match the request that bill made; a purchase
	            // for another product or with another UUID is not consumed and only closes the
	            // proxy.
	            if ( purchase.getSku( ).equals( tmpProxy.strPID ) && purchase.getDeveloperPayload( ).equals( tmpProxy.strItemName )  )
		        {
		            mHelper.consumeAsync( purchase, mConsumeFinishedListener );
		        }
	            else
	            {
	            	releaseBillconn( );
	            }
            }
        }
    };
    
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener	= new IabHelper.OnConsumeFinishedListener( )
	{
	    public void onConsumeFinished( Purchase purchase, IabResult result )
	    {
	    	if ( mHelper == null ) return;
	    	
	        boolean bOK	= result.isSuccess( );
	        
	        if ( bOK )
	        {
        		if ( tmpProxy != null )
        		{
	        		// On success the proxy receives the purchase's JSON and signature and is
	        		// closed with true directly; releaseBillconn is not called, so tmpProxy stays
	        		// set until the next bill replaces it.
	        		tmpProxy.bSuccess	= true;
	        		tmpProxy.onItemPurchaseComplete( purchase.getOriginalJson( ), purchase.getSignature( ) );
	        		tmpProxy.onClose( true );
        		}
	        }
	        else 
	        {
	        	if ( mHelper.mDebugLog ) resMsg	= "Error purchasing: " + result;
        		
        		showDialog( resMsg );

	        	releaseBillconn( );
	        }
	    }
	};
    
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener	= new IabHelper.QueryInventoryFinishedListener( )
    {
        public void onQueryInventoryFinished( IabResult result, Inventory inventory ) 
        {
        	if ( mHelper == null ) return;
        	
        	// Ends the helper's pending async operation before this callback starts the next one.
        	mHelper.flagEndAsync( );
        	
            if ( result.isFailure( ) ) 
            {
            	if ( mHelper.mDebugLog ) resMsg	= "Error purchasing: " + result;
        		
        		showDialog( resMsg );

        		releaseBillconn( );
        		return;
            }
            
            // An owned, unconsumed copy of the product is consumed instead of bought again;
            // otherwise the purchase flow starts with request code 10001 and the UUID as developer
            // payload, and onActivityResult hands the result back to the helper.
            if ( inventory.hasPurchase( tmpProxy.strPID ) )		mHelper.consumeAsync( inventory.getPurchase( tmpProxy.strPID ), mConsumeFinishedListener );
            else 												mHelper.launchPurchaseFlow( BillingActivity.this, tmpProxy.strPID, 10001, mPurchaseFinishedListener, tmpProxy.strItemName );
        }
    };
    
    /**
     * On first use this creates the helper and returns true as soon as setup starts, before bill
     * has run; if setup fails, only a dialog is shown and the proxy is not closed.
     */
    protected boolean runBillService( final Object proxy )
    {
		if ( mHelper != null )
			if ( mHelper.mAsyncInProgress ) return false;		//이전 결제 작업이 아직 진행 중
			else return bill( proxy );

		mHelper	= new IabHelper( BillingActivity.this, CID );
        
        mHelper.startSetup( new IabHelper.OnIabSetupFinishedListener( )
        {
            public void onIabSetupFinished( IabResult result )
            {
                if ( result.isSuccess( ) ) bill( proxy );
                else 
                {
					resMsg	= "Problem setting up in-app billing: " + result;
					showDialog( resMsg );
                }
            }
        });

		return true;
    }
    
    private boolean bill( Object proxy )
    {
    	// If queryInventoryAsync throws IllegalStateException, false is returned with tmpProxy
    	// already set and not closed.
    	try
    	{
    		tmpProxy				= ( MSStoreProxy )proxy;
			tmpProxy.bSuccess		= false;
			// A fresh UUID for each request becomes the developer payload, so the purchase
			// listener can match the result to this request.
			tmpProxy.strItemName	= UUID.randomUUID( ).toString( );
			resMsg					= "In-Apps billing failed.\r\nTry again later,please.";
			mHelper.queryInventoryAsync( mGotInventoryListener );
    	}
    	catch ( IllegalStateException e ) { return false; }
    	
    	return true;
    }
    
	private void releaseBillconn( ) 
	{
		if ( tmpProxy != null )
		{
			// Closes with whatever bSuccess holds, which bill sets to false at the start.
			tmpProxy.onClose( tmpProxy.bSuccess );
			tmpProxy = null;
		}
	}
	
	IabHelper mHelper	= null;
	
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // The helper sees every result first, including the 10001 purchase flow; results it does
        // not handle, or all results when there is no helper, go to the default handling.
        if ( mHelper == null || !mHelper.handleActivityResult( requestCode, resultCode, data ) ) super.onActivityResult( requestCode, resultCode, data );
    }

}
