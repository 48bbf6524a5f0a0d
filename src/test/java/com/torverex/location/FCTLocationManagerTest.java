/*
 * Robolectric tests of FCTLocationManager.startLocation and openLocationSettings. HostActivity
 * records any permission request, and Robolectric's location shadow plays the device. The
 * callbacks append "success" or "error" with their arguments to results, so each test compares the
 * whole ordered list of answers. setUp grants the three location permissions and turns both
 * providers off. Each test then enables only what it needs, which makes the no-provider case the
 * default.
 */
package com.torverex.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.torverex.HostExample.HostActivity;
import com.torverex.base.utils.IFPermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCTLocationManagerTest {

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    private final List<String> results = new ArrayList<>();
    private final Callback success = args -> results.add("success " + Arrays.toString(args));
    private final Callback error = args -> results.add("error " + Arrays.toString(args));
    private HostActivity activity;
    private FCTLocationManager manager;
    private ShadowLocationManager device;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        // Resumed on the activity so the context reports it as current, as in HostExample.
        reactContext.onHostResume(activity);
        manager = new FCTLocationManager(reactContext);
        // Granted up front so that only missingPermissionsAreAskedThenFixArrives goes through the
        // prompt.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        device = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void cachedGpsFixGoesToSuccess() {
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 30.5, 120.25));

        manager.startLocation(success, error);
        // A cached GPS fix answers at once, latitude first and then longitude, and because the
        // permissions are held no request reaches the activity.
        assertEquals(Arrays.asList("success [30.5, 120.25]"), results);
        assertNull(activity.requested);
    }

    @Test
    public void withoutCachedFixEachCallGetsItsNetworkUpdate() {
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        manager.startLocation(success, error);
        manager.startLocation(args -> results.add("second " + Arrays.toString(args)), error);
        // With no cached fix, nothing is answered until an update arrives.
        assertTrue(results.isEmpty());
        device.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 31.0, 121.5));
        // The update is delivered through the main looper, so the looper must be idled; both
        // pending calls then get the same network fix, in call order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success [31.0, 121.5]", "second [31.0, 121.5]"), results);
    }

    @Test
    public void noProviderGoesToError() {
        manager.startLocation(success, error);
        // With neither provider enabled, the error callback receives a single message string.
        assertEquals(Arrays.asList("error [无法定位]"), results);
    }

    @Test
    public void missingPermissionsAreAskedThenFixArrives() {
        shadowOf(activity.getApplication()).denyPermissions(PERMISSIONS);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 30.5, 120.25));

        manager.startLocation(success, error);
        // The request uses IFPermissionUtils' location code and asks for all three permissions, in
        // the order listed.
        assertEquals(IFPermissionUtils.LOCATION_REQUEST_CODE, activity.requestCode);
        assertArrayEquals(PERMISSIONS, activity.requested);
        assertTrue(results.isEmpty());
        // allow() grants the permissions and answers, and only then is the cached fix delivered.
        activity.allow();
        assertEquals(Arrays.asList("success [30.5, 120.25]"), results);
    }

    @Test
    public void openLocationSettingsStartsSettingsInNewTask() {
        manager.openLocationSettings();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, intent.getAction());
        // The intent is started from the application rather than the activity, and it carries
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // non-activity context.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
