/*
 * Stand-in for Google+'s +1 button (com.google.android.gms.plus.PlusOneButton), a service that is
 * gone: a plain button, worded "+1", that keeps the page it recommends as its tag.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.widget.Button;

public class PlusOneButton extends Button
{
	public static final int ANNOTATION_INLINE	= 2;
	public static final int SIZE_STANDARD		= 3;

	public PlusOneButton( Context context )
	{
		super( context );
		setText( "+1" );
	}

	public void setAnnotation( int annotation )
	{
	}

	public void setSize( int size )
	{
	}

	public void initialize( String url, int activityRequestCode )
	{
		setTag( url );
	}
}
