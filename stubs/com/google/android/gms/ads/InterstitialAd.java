/*
 * Stand-in for AdMob's interstitial (com.google.android.gms.ads.InterstitialAd), which can't be
 * had here: loadAd loads at once, and show shows the loaded ad once (logged, tag "Ads"), after
 * which the user has closed it (onAdClosed).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd
{
	private String adUnitId;
	private AdListener listener;
	private boolean bLoaded	= false;

	public InterstitialAd( Context context )
	{
	}

	public void setAdUnitId( String adUnitId )
	{
		this.adUnitId	= adUnitId;
	}

	public void setAdListener( AdListener listener )
	{
		this.listener	= listener;
	}

	public void loadAd( AdRequest request )
	{
		bLoaded	= true;
	}

	public boolean isLoaded( )
	{
		return bLoaded;
	}

	public boolean isLoading( )
	{
		return false;
	}

	public void show( )
	{
		if ( !bLoaded ) return;
		bLoaded	= false;
		Log.i( "Ads", "interstitial " + adUnitId + " shown" );
		if ( listener != null ) listener.onAdClosed( );
	}
}
