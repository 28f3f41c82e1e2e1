/*
 * Stand-in for AdMob's ad listener (com.google.android.gms.ads.AdListener).
 */
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed( )
	{
	}
}
