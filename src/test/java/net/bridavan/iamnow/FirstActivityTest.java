/*
 * Robolectric tests of the launch screen's two paths. On a first launch it asks for coarse and
 * fine location, shows the gpsSet message if both are denied, and listens to the network provider
 * once allowed. On the first fix whose latitude is not 0 it writes versionPB 2 and opens
 * MainActivity. Once versionPB is 2 and location is granted, it opens MainActivity straight away.
 * Each tutorial instance then finishes on its next resume or pause after the main screen has
 * started, and the page number is left at 0.
 */
package net.bridavan.iamnow;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    private static final String[] LOCATION = {
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * versionPB is always read here with a default of 1, so reading 1 cannot tell an unwritten key
     * from a stored 1.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("IamNow_SETTING", Context.MODE_PRIVATE);

    @Test
    public void firstLaunchAsksForLocationAndOpensMainOnFirstNonZeroFix() {
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
        FirstActivity first = controller.get();
        PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);
        // Forgets anything setup started, so the null check after the zero fix sees only what that
        // fix started.
        shadowOf(first).clearNextStartedActivities();

        first.onRequestPermissionsResult(request.requestCode, LOCATION, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals(first.getString(R.string.gpsSet), ((TextView) first.findViewById(R.id.firstText)).getText().toString());

        shadowOf(app).grantPermissions(LOCATION);
        // Pausing and resuming with the permission now held is what registers the activity itself
        // as a network-provider listener.
        controller.pause().resume();
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        assertTrue(location.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).contains(first));

        location.simulateLocation(fix(0, 139.5));
        // Runs the main looper so the simulated fix is delivered to the activity before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals(1, prefs.getInt("versionPB", 1));

        location.simulateLocation(fix(35.5, 139.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, prefs.getInt("versionPB", 1));
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesStraightToMainAndTheTutorialClosesBehindIt() throws Exception {
        // versionPB 2 is the value the first test's nonzero fix writes, and it sends setup
        // straight on to MainActivity.
        prefs.edit().putInt("versionPB", 2).commit();
        shadowOf(app).grantPermissions(LOCATION);
        ActivityController<FirstActivity> paused = Robolectric.buildActivity(FirstActivity.class).setup();
        // paused is left resumed after setup and resumed is left paused, so the checks below cover
        // both a resume and a pause after MainActivity starts.
        ActivityController<FirstActivity> resumed = Robolectric.buildActivity(FirstActivity.class).setup().pause();
        Intent main = shadowOf(paused.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivityTest.awaitProgress(Robolectric.buildActivity(MainActivity.class, main).setup());
        assertFalse(resumed.get().isFinishing());
        resumed.resume();
        assertTrue(resumed.get().isFinishing());
        paused.pause();
        assertTrue(paused.get().isFinishing());
        assertEquals(0, ((AppController) app).getPageInt());
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }
}
