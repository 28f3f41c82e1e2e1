/*
 * Starts the game as Android would, from the launch intent the manifest yields, and hands the
 * set-up controller to the other tests; the launch test prints what it started.
 */
package velnerel.game.wrc.Google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, as Android does it: the manifest's launcher activity is found and started.
 * README: mvn test -Dtest=Launcher starts the game.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static ActivityController<MainActivity> start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest, so the cast below is unchecked, and a different
        // launcher activity fails only where get() is used as MainActivity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> controller = (ActivityController<MainActivity>) Robolectric.buildActivity(main, launch);
        return controller.setup();
    }

    @Test
    public void launch() throws Exception {
        // Copies log output, the Unity messages among it, to standard output.
        ShadowLog.stream = System.out;
        MainActivity game = start().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        System.out.println("started " + game.getLocalClassName() + ", showing " + content.getChildAt(0));
    }
}
