/*
 * Checks the launched activity: the Unity player on screen, the share and store intents, the
 * market code and background-process killing. It reads started intents and kills back through
 * Robolectric's shadows.
 */
package velnerel.game.wrc.Google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity game;

    @Before
    public void start() throws Exception {
        game = Launcher.start().get();
    }

    @Test
    public void startsWithTheUnityPlayerOnScreen() {
        // setup has taken the activity through resume, and the first content child is the Unity
        // player that onCreate set.
        assertTrue(game.isResumed());
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void shareOffersAppNameAndStoreLink() {
        game.Share();
        // Share is expected to start a chooser that wraps the send intent, which carries the app
        // name as subject and the Play store page as text.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("WRC", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=velnerel.game.wrc.Google", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateGameOpensTheStorePage() {
        game.UpdateGame();
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=velnerel.game.wrc.Google", store.getDataString());
    }

    @Test
    public void marketIsTheTargetMarket() {
        assertEquals(def.BT_GooglePlay, game.getMarket());
    }

    @Test
    public void killBackgroundProcessFollowsExcludeAndInclude() {
        // getBackgroundPackage gives the package last passed to killBackgroundProcesses, null if
        // none.
        ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
        ShadowActivityManager shadow = shadowOf(am);
        shadow.setProcesses(Arrays.asList(process("com.other.Music", "com.other.music")));
        // With {"MUSIC"} and null, com.other.music is expected to be left alone; with {"music"}
        // and {"OTHER"} it is killed.
        game.killBackgroundProcess(new String[] {"MUSIC"}, null);
        assertNull(shadow.getBackgroundPackage());
        game.killBackgroundProcess(new String[] {"music"}, new String[] {"OTHER"});
        assertEquals("com.other.music", shadow.getBackgroundPackage());
        shadow.setProcesses(Arrays.asList(process("org.mail", "org.mail.sync", "org.mail")));
        // With both lists null the expected last kill is org.mail, the second of the process's two
        // packages.
        game.killBackgroundProcess(null, null);
        assertEquals("org.mail", shadow.getBackgroundPackage());
    }

    /**
     * Builds a running-process entry with the given name and packages for the shadow's process
     * list.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, String... packages) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.pkgList = packages;
        return info;
    }
}
