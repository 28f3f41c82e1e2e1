/*
 * Calls the activity's ad and +1 methods as the Unity game would and judges them by log lines,
 * tags "Unity" and "Ads", and by the views added to the content frame. The ad libraries here
 * answer at once: a Unity video always plays to COMPLETED, and an interstitial logs "shown" and
 * then reports itself closed, so no test waits.
 */
package velnerel.game.wrc.Google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The ads and the +1 button as the Unity game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void start() throws Exception {
        controller = Launcher.start();
        game = controller.get();
    }

    /**
     * Counts lines of the tag that contain msg as a substring, so "EarnReward" also matches the
     * full call.
     */
    private static long count(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(msg)).count();
    }

    /**
     * Looks only at direct children of android.R.id.content, where the banner and the +1 button
     * are expected to be added.
     */
    private <T extends View> List<T> shown(Class<T> type) {
        ViewGroup content = game.findViewById(android.R.id.content);
        List<T> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++)
            if (type.isInstance(content.getChildAt(i))) views.add(type.cast(content.getChildAt(i)));
        return views;
    }

    @Test
    public void rewardedVideoEarnsRewardAndKeepsCoolTimeWhenAsked() {
        // No video is expected to be available before makeupVideoAds sets up Unity Ads.
        assertFalse(game.IsRewardVideoAvailable(false));
        game.makeupVideoAds();
        assertTrue(game.IsRewardVideoAvailable(true));
        game.ShowRewardVideo(false);
        assertEquals(1, count("Unity", "Script:Game.EarnReward()"));
        assertTrue(game.IsRewardVideoAvailable(true));
        // Passing true starts a cool time: afterwards IsRewardVideoAvailable(true) is expected to
        // say no, while false ignores it.
        game.ShowRewardVideo(true);
        assertEquals(2, count("Unity", "Script:Game.EarnReward()"));
        assertFalse(game.IsRewardVideoAvailable(true));
        assertTrue(game.IsRewardVideoAvailable(false));
    }

    @Test
    public void skippedVideoEarnsNothing() throws Exception {
        game.makeupVideoAds();
        // UnityAds.show always reports COMPLETED, so the private static listener is fetched by
        // reflection to report a skip directly.
        Field listener = UnityAds.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((IUnityAdsListener) listener.get(null)).onUnityAdsFinish("rewardedVideoZone", UnityAds.FinishState.SKIPPED);
        assertEquals(0, count("Unity", "EarnReward"));
    }

    @Test
    public void interstitialShowsAndClosingLoadsTheNext() {
        game.initializeBlockableAds();
        game.PrepareNextInterstitial();
        game.ShowFullScreen();
        // The first show clears the loaded flag, so the second is logged only if closing the first
        // made the game load the next.
        game.ShowFullScreen();
        assertEquals(2, count("Ads", "shown"));
    }

    @Test
    public void blockedInterstitialDoesNothing() {
        // commit writes at once, before initializeBlockableAds runs; the key has isAdBlocked's
        // "AdBlock" + key form.
        PreferenceManager.getDefaultSharedPreferences(game).edit().putBoolean("AdBlockEx", true).commit();
        game.initializeBlockableAds();
        game.PrepareNextInterstitial();
        game.ShowFullScreen();
        assertEquals(0, count("Ads", "shown"));
    }

    @Test
    public void bannerIsAddedOnceAtTheBottomAndHides() {
        game.ShowBanner(true);
        // The second call must not add another banner; hiding sets GONE on the same view rather
        // than removing it.
        game.ShowBanner(true);
        List<AdView> banners = shown(AdView.class);
        assertEquals(1, banners.size());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banners.get(0).getLayoutParams()).gravity);
        game.ShowBanner(false);
        assertEquals(View.GONE, banners.get(0).getVisibility());
        game.ShowBanner(true);
        assertEquals(View.VISIBLE, banners.get(0).getVisibility());
    }

    @Test
    public void plusButtonIsPlacedOnceWithTheStoreLink() {
        game.ShowPlusButton(true, 10, 20);
        game.ShowPlusButton(false, 0, 0);
        // Showing again after hiding is expected to keep the first margins, 10 and 20, not 30 and
        // 40.
        game.ShowPlusButton(true, 30, 40);
        List<PlusOneButton> buttons = shown(PlusOneButton.class);
        assertEquals(1, buttons.size());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) buttons.get(0).getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(View.VISIBLE, buttons.get(0).getVisibility());
        assertEquals("https://market.android.com/details?id=velnerel.game.wrc.Google", buttons.get(0).getTag());
        game.ShowPlusButton(false, 0, 0);
        assertEquals(View.GONE, buttons.get(0).getVisibility());
    }

    @Test
    public void lifecyclePassesOnToTheAdsThatExist() {
        // A pause and resume before any ad exists must not fail.
        controller.pause().resume();
        game.makeupVideoAds();
        game.ShowBanner(true);
        game.ShowPlusButton(true, 0, 0);
        // Clearing the tag lets the check after resume show that resume gives the +1 button its
        // store link again.
        shown(PlusOneButton.class).get(0).setTag(null);
        controller.pause().resume();
        assertEquals("https://market.android.com/details?id=velnerel.game.wrc.Google", shown(PlusOneButton.class).get(0).getTag());
        controller.pause().stop().destroy();
    }
}
