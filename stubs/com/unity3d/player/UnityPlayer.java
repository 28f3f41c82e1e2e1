/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): a plain view that the
 * activity shows where the game would run, and UnitySendMessage, which logs each message that the
 * Java side sends to a game object (tag "Unity") so that a run can see it.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	public UnityPlayer( Context context )
	{
		super( context );
		setBackgroundColor( Color.BLACK );
	}

	public static void UnitySendMessage( String strObject, String strMethod, String strMessage )
	{
		Log.i( "Unity", strObject + "." + strMethod + "(" + strMessage + ")" );
	}
}
