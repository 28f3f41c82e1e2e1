/*
 * Rotates video ads across five network slots, of which only the Unity Ads slot is handled; the
 * other slots report unavailable and show nothing. isAvailable advances indexAD before testing
 * each slot, so a true result leaves indexAD on the ready slot and a following show plays it.
 * initUnityAds must run first, with a context that is both an Activity and an ArmActivity.
 * Subclasses receive the outcome through onCompleted.
 */
package velnerel.lib;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public abstract class VideoInterstitials
{
	static final int typeVungle		= 0;
	static final int typeUnityAd	= 1;
	static final int typeAdColony	= 2;
	static final int typeChartBoost	= 3;
	static final int typeInMobi		= 4;
	static final int MAX_ADS		= 5;
	
	/**
	 * Stored by show and read by the Unity finish callback to decide whether to restart the cool
	 * time.
	 */
	public boolean bResetCoolTime				= true;

	private boolean bUnityAds			= false;
	private String strUnityZoneID;
	
	private boolean bInMobi				= false;
	private Context mContext;

	public VideoInterstitials( Context context )
	{
		mContext	= context;
	}
	
	public void onPause( )
	{
	}
	
	public void onResume( )
	{
	}
	
	public void onDestroy( )
	{
	}
	
	int indexAD = 0;
	public void show( boolean bResetCoolTime )
	{
		this.bResetCoolTime		= bResetCoolTime;
		
		switch( indexAD%MAX_ADS )
		{
		case typeUnityAd: 
			showUnityAds();
			break;

		default:
			break;
		}
	}
	
	public boolean isAvailable( )
	{
		// For example, starting from indexAD 0, the first step tests slot 1, Unity Ads; if it is
		// not ready, all five slots fail and indexAD ends at 5, which is slot 0 again by modulo.
		for( int i=0 ; i< MAX_ADS; i++ )
		{
			int index = ++indexAD;
			if( isAvailable( index%MAX_ADS )) return true;
		}
	
		return false;
	}

	
	private boolean isAvailable( int index )
	{

		switch( index )
		{
		case typeUnityAd: 
			return bUnityAds && UnityAds.isReady();
		default:
			return false;
		}
	}
	
	//-----------------------------------------------------------------------------------------------------------------
	//Unity Ads 
	public void initUnityAds( String strUnityAdsID, String strZoneID )
	{
		// Repeated calls initialize the SDK only once, and the IDs passed in later calls are
		// ignored.
		if ( bUnityAds ) return;
		
		bUnityAds		= true;
		this.strUnityZoneID	= strZoneID;
		
		UnityAds.initialize( (Activity)mContext, strUnityAdsID, new IUnityAdsListener( )
		{
			@Override
			public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
			}

			@Override
			public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
				// The show that asked for it restarts the "Vungle" cool time.
				if( bResetCoolTime ) ((ArmActivity)mContext).isAdExpired( "Vungle", 0, true );
				// True only when the video played to the end, not when it was skipped or failed.
				onCompleted( state == UnityAds.FinishState.COMPLETED );
			}

			@Override
			public void onUnityAdsReady(String placementId) {
			}

			@Override
			public void onUnityAdsStart(String placementId) {
			}
		});
	}

	private void showUnityAds( )
	{
		UnityAds.show( (Activity)mContext, strUnityZoneID );
	}
	
	
	public abstract void onCompleted( boolean bComplete );
	
}
