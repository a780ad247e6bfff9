/*
 * Resolves the package's launch intent from the package manager, builds that activity by class
 * name and prints the application, the activity and the first view. The asserts tie the launcher
 * entry to FirstActivity, AppController to the Application and firstText to the first child of the
 * screen's root.
 */
package net.bridavan.iamnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher entry, as Android does, and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherStartsFirstActivityOnActivityFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null if no launcher activity is declared, and the next line would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the layout is inflated before it is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // The content frame's first child is the root of the inflated layout.
        View screen = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " holding firstText \""
                + ((TextView) screen.findViewById(R.id.firstText)).getText() + "\"");

        assertSame(FirstActivity.class, activity.getClass());
        assertSame(AppController.class, activity.getApplication().getClass());
        assertEquals(R.id.firstText, ((ViewGroup) screen).getChildAt(0).getId());
    }
}
