package simulator.gba.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import simulator.gba.com.util.SharedUtil;

/**
 * The start, outside the test run: Robolectric stands in for the Android host. It puts the address
 * given on the command line into the app's setting, launches the activity that the launcher intent
 * names, and prints the address that its WebView loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        System.setProperty("wms.url", args[0]);
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedUtil.putShared(context, SharedUtil.CURRENT_LINK, System.getProperty("wms.url"));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.wbGBA);
        System.out.println(activity.getClass().getSimpleName() + " loaded " + shadowOf(web).getLastLoadedUrl());
    }
}
