/*
 * Stand-in for Google Play billing's helper library (google.billing.util): one purchase, read from
 * Google's purchase JSON and its signature.
 */
package google.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
	private final String mOriginalJson;
	private final String mSignature;
	private final String mSku;
	private final String mDeveloperPayload;

	public Purchase( String jsonPurchaseInfo, String signature ) throws JSONException
	{
		JSONObject o		= new JSONObject( jsonPurchaseInfo );
		mOriginalJson		= jsonPurchaseInfo;
		mSignature			= signature;
		mSku				= o.optString( "productId" );
		mDeveloperPayload	= o.optString( "developerPayload" );
	}

	public String getSku( )
	{
		return mSku;
	}

	public String getDeveloperPayload( )
	{
		return mDeveloperPayload;
	}

	public String getOriginalJson( )
	{
		return mOriginalJson;
	}

	public String getSignature( )
	{
		return mSignature;
	}
}
