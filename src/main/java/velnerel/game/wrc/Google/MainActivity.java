/*
 * Android activity that fills in the base activity's identifiers, routes purchase requests to a
 * store dialog, and drives banner, interstitial, reward-video and +1 button views. Most public
 * methods post their work to the UI thread with runOnUiThread, create their ad or view object on
 * first use and reuse it afterwards. The interstitial and banner calls are skipped while the "Ex"
 * ad key is blocked. Lifecycle callbacks forward pause, resume and destroy to whichever ad objects
 * exist.
 */
package velnerel.game.wrc.Google;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.unity3d.player.UnityPlayer;

import velnerel.game.billing.NetworkResponse;
import velnerel.lib.ArmActivity;
import velnerel.lib.MSStoreProxy;
import velnerel.lib.VideoInterstitials;

public class MainActivity extends ArmActivity{

	private PlusOneButton mPlusButton;
	public static int retailMode = 0;	
	private AdView mAdView;
	private InterstitialAd interstitialAdmob;
	int iAdsTerm = 0;
	private VideoInterstitials myVI;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so that call already sees the package
        // id, game type and disabled authentication.
        bDoArmAuthentication = false;      
        AID = "";
        PID = "velnerel.game.wrc.Google";	
        CID = "YOUR_BASE64_LICENSE_KEY";
        gameType = NetworkResponse.GameType.WRC;
       
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void MakeMoney(int nType)
    {    
    	MSStoreProxy storeProxy = new MSStoreProxy();
    	storeProxy.nType = nType;
    	// nType indexes both the price and the code tables; retailMode 1 picks the alternate code
    	// table, and any other value picks the default one.
    	storeProxy.nPrice = def.nPriceCashItem[nType];
    	if(retailMode == 1)
    		storeProxy.strPID = def.strCodeCashItem4AsiaDigi[nType];
    	else
    		storeProxy.strPID = def.strCodeCashItem[nType]; 
    	showPurchaseDialog(storeProxy);
    }

     
    public void Share() 
    {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=velnerel.game.wrc.Google");
		
		Intent intent = Intent.createChooser(sharingIntent, "Share via");
		startActivity(intent);
    }
    
    @Override
    public int getMarket()
    {
    	return def.TargetMarket;
    }
    
    @Override
    public void UpdateGame()
    {        	
    	goDownload(PID);	
    }

    public void makeupVideoAds()
    {
    	runOnUiThread(new Runnable() {
			public void run()
			{		
				// Built only once; a successful completion sends EarnReward to the Unity object
				// "Script:Game", and an unsuccessful one sends nothing.
				if(myVI == null)
				{
					myVI = new VideoInterstitials(MainActivity.this) {						
						@Override
						public void onCompleted(boolean bSuccess) {
							if(bSuccess)
								UnityPlayer.UnitySendMessage("Script:Game","EarnReward","");
						}
					};
				}
	
				if(myVI != null)
				{
					try
					{							
						// Initialization runs on every call, and any exception it throws is
						// ignored so the runnable finishes normally.
						myVI.initUnityAds(def.UnityAdsID, "rewardedVideoZone");
					}
					catch(Exception e)
					{
						
					}
				}
			}
    	});
    }
    
	public void initializeBlockableAds()
	{		
		if(isAdBlocked("Ex"))return;	
			runOnUiThread(new Runnable(){
				public void run(){
					try
					{					
						if(interstitialAdmob == null)
						{						
							// Only created here, not loaded; PrepareNextInterstitial issues the
							// load, and the close listener calls it again so a new ad is requested
							// after each one is shown.
							interstitialAdmob = new InterstitialAd(MainActivity.this);
							interstitialAdmob.setAdUnitId(def.Admob_FullScreenUnitID);					
							interstitialAdmob.setAdListener(new AdListener(){
								@Override
								public void onAdClosed()
								{
									super.onAdClosed();
									PrepareNextInterstitial();
								}
							});
						}		
					}
					catch(Exception e)
					{
					}				
				}
			});
	}
	
	public void ShowAdActivity()
	{
	}
	
	public void ShowFullScreen()
	{
		if(isAdBlocked("Ex"))return;
		runOnUiThread(new Runnable(){
		@Override
	    public void run()
		   {			   	
			   // Shows only an ad that is already loaded; if none is ready the call does nothing
			   // rather than waiting.
			   if(interstitialAdmob != null)
			   {
			   		if(interstitialAdmob.isLoaded())
			   			interstitialAdmob.show();
			   }			   			   
		   }	
		});			
	}
	
	public void PrepareNextInterstitial()
	{		
		if(isAdBlocked("Ex"))return;		
		runOnUiThread(new Runnable(){
			@Override
		    public void run()
			{
			  if(interstitialAdmob != null)
			  {	
				  // Skipping when an ad is loaded or still loading avoids a second request for the
				  // same slot.
				  if(!interstitialAdmob.isLoaded() && !interstitialAdmob.isLoading())
				  {
					  try 
					  {
						  interstitialAdmob.loadAd(new AdRequest.Builder().build());
					  } 
				      catch (Exception e) 
					  {
					  }	
				  }
			  }	
			}
		 });
	}
	
	public void ShowBanner(final boolean bShow)
    {
    	runOnUiThread(new Runnable(){
			@Override
		    public void run()
			{
				if(bShow)
				{
					// Built and added at the bottom, full width, on the first show only; later
					// calls just toggle visibility and resume or pause it, so hiding keeps the
					// view for reuse.
					if(mAdView == null)
					{
						mAdView = new AdView(MainActivity.this);
						mAdView.setBackgroundColor(Color.TRANSPARENT);			
				        mAdView.setAdUnitId(def.Admob_BannerUnitID);
		        		mAdView.setAdSize(AdSize.SMART_BANNER);
		       			mAdView.loadAd(new AdRequest.Builder().build());	        				        		
						FrameLayout.LayoutParams adParams =
						    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						                                 FrameLayout.LayoutParams.WRAP_CONTENT);
						adParams.gravity = Gravity.BOTTOM;	
						addContentView(mAdView, adParams);
					}
					mAdView.setVisibility(View.VISIBLE);
					mAdView.resume();
				}
				else
				{
					if(mAdView != null)
					{
						mAdView.setVisibility(View.GONE);
						mAdView.pause();							
					}
				}
			}
    	});
    }
    @SuppressLint("RtlHardcoded")
	public void ShowPlusButton(final boolean bShow, final int x, final int y)
    {
    	runOnUiThread(new Runnable(){
			@Override
		    public void run()
			{
				if(bShow)
				{
					if(mPlusButton == null)
					{
						mPlusButton = new PlusOneButton(MainActivity.this);
						mPlusButton.setAnnotation(PlusOneButton.ANNOTATION_INLINE);
		        		mPlusButton.setSize(PlusOneButton.SIZE_STANDARD);
						Display display = getWindowManager().getDefaultDisplay();
		        		FrameLayout.LayoutParams adParams =
						    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						                                 FrameLayout.LayoutParams.WRAP_CONTENT);		        						
						// The right margin is a quarter of the display width, e.g. 270 pixels on a
						// 1080-pixel-wide display, while x and y set the left and top offsets.
						adParams.setMargins(x, y, (int)(display.getWidth()*0.25) , 1); //BORDER_LEFT, BORDER_TOP, then BORDER_RIGHT, BORDER_BOTTOM
						adParams.gravity = Gravity.LEFT | Gravity.TOP;
						addContentView(mPlusButton, adParams);
					}
					// Re-initialized with this package's store URL on every show, as onResume also
					// does.
					mPlusButton.initialize("https://market.android.com/details?id=" + PID, 0);
					mPlusButton.setVisibility(View.VISIBLE);
				}		
				else
				{
					if(mPlusButton != null)
						mPlusButton.setVisibility(View.GONE);
				}
			}
    	});
    }
    
    public boolean IsRewardVideoAvailable(boolean bCheckCoolTime)
    {
    	// With bCheckCoolTime set, false is returned until isAdExpired reports that the "Vungle"
    	// interval has passed; without a video object there is nothing to show.
    	if(bCheckCoolTime && !isAdExpired("Vungle", def.VungleInterval, false))return false;
    	if(myVI == null)return false;
    	return myVI.isAvailable();
    }
    
    public void ShowRewardVideo(final boolean bResetCoolTime)
    {
    	runOnUiThread(new Runnable() {
			public void run()
			{						
				if(myVI != null)
					myVI.show(bResetCoolTime);			
			}
		});    		        	
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Each lifecycle event reaches the banner and the video object only if they were created.
    	if(mAdView != null){
    		mAdView.pause();
    	}
    	if(myVI != null)
    		myVI.onPause();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	if(myVI != null)
    		myVI.onResume();
    	if(mAdView != null){	
    		mAdView.resume();
    	}  
    	if(mPlusButton != null)
    	{
    		mPlusButton.initialize("https://market.android.com/details?id=" + PID, 0);
    	}
    }
    @Override
    protected void onDestroy() {    	
    	super.onDestroy();
    	if(mAdView != null){
    		mAdView.destroy();    		
    	}        	
    	if(myVI != null)
    		myVI.onDestroy();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();   	
    
    }
    @Override
    protected void onStop() {
    	super.onStop();

    }

	@Override
	public void onBackPressed() {		
		super.onBackPressed();
	}
}
