/*
 * Holds this build's fixed settings as static fields: store-type codes and the chosen target
 * market, language codes, cash item product codes and prices, the billing keys, and the IDs and
 * intervals for each ad network. Nothing here runs any logic, and the fields not marked final can
 * be reassigned at runtime.
 */
package velnerel.game.wrc.Google;

public class def
{
	/**
	 * Store-type codes run from 1 to 8, and TargetMarket below picks one of them.
	 */
	public final static int BT_TStore			= 1;
	public final static int BT_OZStore			= 2;
	public final static int BT_OlleMarket		= 3;
	public final static int BT_GooglePlay		= 4;
	public final static int BT_LGSmart			= 5;
	public final static int BT_LGSmartN			= 6;
	public final static int BT_SamSungApps		= 7;
	public final static int BT_Apple		    = 8;
	
	static final String strDefaultLanguage		= "ko";
	static final String strAvailLanguage		= "ko";
	/**
	 * Read by index alongside strCodeCashItem, since both arrays have five entries: index 0 pairs
	 * wrc_2013_001 with 1100, and index 4 pairs wrc_adsfree with 0.
	 */
	static final int[ ] nPriceCashItem = new int[ ] { 1100, 3300, 5500, 11000, 0 };
	static final boolean bDoArmAuthentication		= false;
	public final static String PID 		= "velnerel.game.wrc.Google";
	public final static String AID 		= "";
	public final static String CID 		= "YOUR_GOOGLE_PLAY_LICENSE_KEY";
	
	public static String Chartboost_AppID			 = "YOUR_CHARTBOOST_APP_ID";
	public static String Chartboost_Signature		 = "YOUR_CHARTBOOST_SIGNATURE";
	
	public static String AdColonyID			 	= "YOUR_ADCOLONY_APP_ID";
	public static String AdColonyZoneID		 	= "YOUR_ADCOLONY_ZONE_ID";
	
	public final static String DirectTap_AppID			 = "YOUR_DIRECTTAP_APP_ID";
	
	
	static final String[] strCodeCashItem			= new String[]{ "wrc_2013_001", "wrc_2013_002", "wrc_2013_003", "wrc_2013_004", "wrc_adsfree" };
	/**
	 * Same five-slot layout as strCodeCashItem, matched index for index.
	 */
	static final String[] strCodeCashItem4AsiaDigi	= new String[]{ "wrc_asiadigi_01", "wrc_asiadigi_02", "wrc_asiadigi_03", "wrc_asiadigi_04", "wrc_asiadigi_adsfree" };
	
	
	/**
	 * Set to 4, the Google Play code, and not final, so it can be changed at runtime.
	 */
	public static int  TargetMarket		= BT_GooglePlay;
	public static String TapJoy_AppID		= "YOUR_TAPJOY_APP_ID";
	public static String TapJoy_SecretKey	= "YOUR_TAPJOY_SECRET_KEY";
	
	public static int		AdmobInterval			= 5;
	public static String 	Admob_PublisherID		= "YOUR_ADMOB_PUBLISHER_ID";
	public static String 	Admob_FullScreenUnitID	= "YOUR_ADMOB_FULLSCREEN_UNIT_ID";
	public static String 	Admob_BannerUnitID		= "YOUR_ADMOB_BANNER_UNIT_ID";
	
	public static int		VungleInterval	= 30;
	public static String 	VungleID		= "YOUR_VUNGLE_APP_ID";
	
	public static String 	UnityAdsID		= "YOUR_UNITY_ADS_GAME_ID";
}
