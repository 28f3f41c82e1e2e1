package velnerel.lib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.unity3d.player.UnityPlayer;

import velnerel.game.billing.InAppVerify;
import velnerel.game.billing.NetworkResponse;

/**
 * The game's activity: it shows the Unity player, takes the Unity game's calls and keeps the ads'
 * settings in the app's preferences.
 */
public abstract class ArmActivity extends BillingActivity
{
	public boolean bDoArmAuthentication;
	/** The game that the purchase server verifies for; the game sets it as it sets PID and CID. */
	public static NetworkResponse.GameType gameType;

	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		mUnityPlayer	= new UnityPlayer( this );
		setContentView( mUnityPlayer );
	}

	public abstract void MakeMoney( int nType );

	public abstract int getMarket( );

	public abstract void UpdateGame( );

	public void goDownload( String pid )
	{
		startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + pid ) ) );
	}

	/**
	 * The item's code is also the name the thank-you dialog shows. Google Play billing starts once
	 * the server is ready; a verified purchase tells the game "PurchaseComplete" with nType.
	 */
	public void showPurchaseDialog( final MSStoreProxy proxy )
	{
		proxy.verify	= new InAppVerify( gameType, this, true );
		proxy.verify.setParam( proxy.strPID, proxy.strPID, proxy.nPrice );
		proxy.verify.requestBilling( new InAppVerify.InAppProcess( )
		{
			@Override
			public void onReady( )
			{
				if ( !runBillService( proxy ) ) proxy.onClose( false );
			}

			@Override
			public void onResult( InAppVerify owner, boolean bResult )
			{
				if ( bResult ) UnityPlayer.UnitySendMessage( "Script:Game", "PurchaseComplete", String.valueOf( proxy.nType ) );
			}
		});
	}

	private SharedPreferences prefs( )
	{
		return PreferenceManager.getDefaultSharedPreferences( this );
	}

	/** Whether ads under strKey are turned off (the boolean "AdBlock" + strKey). */
	public boolean isAdBlocked( String strKey )
	{
		return prefs( ).getBoolean( "AdBlock" + strKey, false );
	}

	/**
	 * Whether nInterval seconds have passed since the start stored under strKey ("AdTime" + strKey),
	 * or none is stored; with bReset, now becomes the new start.
	 */
	public boolean isAdExpired( String strKey, int nInterval, boolean bReset )
	{
		long now		= System.currentTimeMillis( );
		long start		= prefs( ).getLong( "AdTime" + strKey, -1 );
		if ( bReset ) prefs( ).edit( ).putLong( "AdTime" + strKey, now ).apply( );
		return start < 0 || now - start >= nInterval * 1000L;
	}
}
