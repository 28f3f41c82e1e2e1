/*
 * Runs one in-app purchase through two network steps and reports back through an InAppProcess
 * callback. setParam must come first, because requestBilling rejects an empty product id.
 * requestBilling waits for a readiness result, and onItemPurchaseComplete has the purchase data
 * and signature verified. Every outcome ends in onResult, with failures passing through onError.
 * Spinner and message dialogs are posted to the UI thread through a static context and a progress
 * dialog that all instances share.
 */
package velnerel.game.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.UUID;

import velnerel.game.closing.R;

public class InAppVerify {
	public String strPID;
	private int nPrice;
	private String strItemName = "";	
	public String strPayload = "";
	InAppProcess cb;
	private boolean bShowThanks = false;
	private NetworkResponse.GameType target;
	
	/**
	 * Static, so the context from the most recently constructed instance serves every instance and
	 * showWait; it is cast to Activity, so it must be one.
	 */
	private static Context context;		
	public InAppVerify(NetworkResponse.GameType target, Context _context, boolean bShowThanks)
	{
		this.target = target;
		context = _context;
		this.bShowThanks = bShowThanks;
	}
	public void setParam(String PID, String strItemName, int nPrice)
	{
		this.strPID = PID;
		this.strItemName = strItemName;
		this.nPrice = nPrice;
		// Each call makes a fresh random payload, replacing any earlier one.
		this.strPayload = UUID.randomUUID().toString();
	}
	
	public void requestBilling(InAppProcess a_cb)
	{
		if(this.strPID == null || this.strPID.length() == 0)
		{
			throw new RuntimeException("Empty PID");
		}
		
		if(a_cb == null)
			throw new RuntimeException("No CallBack");
		
		this.cb = a_cb;
		showWait(true);
		new NetworkResponse()
		{
			@Override
			public void onReady(int nError)
			{
				if(nError == 0)
				{
					cb.onReady();					
				}
				else
				{
					onError(nError);
				}
			}
		};		
	}
	public void onItemPurchaseComplete(String InAppPurchaseData, String InAppDataSignature)
	{
		showWait(true);
		new NetworkResponse(target, nPrice, InAppPurchaseData, InAppDataSignature)
		{
			@Override
			public void onVerified(int nError)
			{
				showWait(false);
				if(nError == 0)
				{
					if(bShowThanks)
						showErrorDialog(0);								
					if(cb != null)
						cb.onResult(InAppVerify.this, true);
				}
				else
				{
					onError(nError);					
				}
				
			}
		}; 
	}
	public void onError(int nError)
	{
		showWait(false);
		// Only codes 1 to 4 get a dialog, whose message id is offset from InAppResult0, e.g. code
		// 2 gives 0x7f060002 + 2 = 0x7f060004, InAppResult2; this relies on those ids being
		// consecutive. Other codes still report failure to the callback, just without a dialog.
		if(nError > 0 && nError <= 4)
		{
			showErrorDialog(R.string.InAppResult0 + nError);
		}
		if(cb != null)
			cb.onResult(this, false);
	}
	public interface InAppProcess
	{
		public void onReady();
		public void onResult(InAppVerify owner, boolean bResult);
	}
	
	protected void showErrorDialog(int RID)
	{
		((Activity) context).runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				// Id 0 means success: the message is InAppResult0 formatted with the item name,
				// under the app's icon and label; any other id is shown as an alert with that
				// string.
				final AlertDialog.Builder err = new AlertDialog.Builder(context).setMessage(RID==0?context.getString(R.string.InAppResult0, strItemName):context.getString(RID)).setPositiveButton(android.R.string.ok, null);
				err.setIcon(RID==0?context.getApplicationInfo().icon: android.R.drawable.ic_dialog_alert);
				err.setTitle(RID==0?context.getApplicationInfo().labelRes: android.R.string.dialog_alert_title);
				err.setCancelable(false);
				err.show();
			}
		});		
	}
	static TransparentProgressDialog dlgProgress;
	public static void showWait(boolean bShow)
	{
		((Activity) context).runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				// The dialog is created once and re-shown while it exists; hiding dismisses it and
				// clears the field, so the next show builds a new one.
				if(bShow)
				{
					if(dlgProgress == null)
						dlgProgress = TransparentProgressDialog.show(context);
					else
						dlgProgress.show();
				}
				else if(dlgProgress != null)
				{
					dlgProgress.dismiss();
					dlgProgress = null;
				}
			}
		});		
	}
	static class TransparentProgressDialog extends Dialog {
		public static TransparentProgressDialog show(Context context) {
			TransparentProgressDialog dialog = new TransparentProgressDialog(context);
			ProgressBar progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleLarge); 
			dialog.addContentView(progressBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			dialog.setCancelable(false);
			dialog.show();
			return dialog;
		}

		public TransparentProgressDialog(Context context) {
			super(context, R.style.TransparentDialog);
	    }
	}	
}
