/*
 * Stand-in for Google Play billing's helper library (google.billing.util): the outcome of one
 * billing step, 0 being success.
 */
package google.billing.util;

public class IabResult
{
	private final int mResponse;
	private final String mMessage;

	public IabResult( int response, String message )
	{
		mResponse	= response;
		mMessage	= message;
	}

	public int getResponse( )
	{
		return mResponse;
	}

	public boolean isSuccess( )
	{
		return mResponse == 0;
	}

	public boolean isFailure( )
	{
		return !isSuccess( );
	}

	@Override
	public String toString( )
	{
		return mMessage + " (response: " + mResponse + ")";
	}
}
