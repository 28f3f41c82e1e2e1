package velnerel.lib;

import velnerel.game.billing.InAppVerify;

/**
 * One cash item on its way through the store: what the game asks for, and the purchase's end,
 * handed on to the InAppVerify that ArmActivity.showPurchaseDialog began it with.
 */
public class MSStoreProxy
{
	public int nType;
	public int nPrice;
	public String strPID;
	/** bill() puts the purchase's payload here. */
	public String strItemName;
	public boolean bSuccess	= false;

	InAppVerify verify;

	public void onItemPurchaseComplete( String purchaseData, String signature )
	{
		verify.onItemPurchaseComplete( purchaseData, signature );
	}

	/** Closed without a purchase (cancelled or failed in billing): the spinner goes, nothing is granted. */
	public void onClose( boolean bSuccess )
	{
		if ( !bSuccess ) verify.onError( 0 );
	}
}
