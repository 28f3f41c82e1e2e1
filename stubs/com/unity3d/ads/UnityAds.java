/*
 * Stand-in for the Unity Ads service (com.unity3d.ads.UnityAds), which can't be had here:
 * initialize keeps the listener, a video is ready once initialized, and show plays it to its end
 * at once (onUnityAdsStart, then onUnityAdsFinish with COMPLETED).
 */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds
{
	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { NOT_INITIALIZED }

	private static IUnityAdsListener listener;

	public static void initialize( Activity activity, String gameId, IUnityAdsListener adsListener )
	{
		listener	= adsListener;
	}

	public static boolean isReady( )
	{
		return listener != null;
	}

	public static void show( Activity activity, String placementId )
	{
		listener.onUnityAdsStart( placementId );
		listener.onUnityAdsFinish( placementId, FinishState.COMPLETED );
	}
}
