/*
 * Stand-in for AdMob's banner (com.google.android.gms.ads.AdView), which can't be had here: a
 * plain view where the banner would show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	public AdView( Context context )
	{
		super( context );
	}

	public void setAdUnitId( String adUnitId )
	{
	}

	public void setAdSize( AdSize adSize )
	{
	}

	public void loadAd( AdRequest request )
	{
	}

	public void pause( )
	{
	}

	public void resume( )
	{
	}

	public void destroy( )
	{
	}
}
