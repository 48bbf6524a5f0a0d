/*
 * Plays the React Native host in a Robolectric run, so the location module can be run end to end
 * from the command line. It builds the host activity and a React context resumed on it. It then
 * gathers native modules from both packages in package-list order and picks out the location
 * module by name. A faked GPS provider holds a last known fix taken from system properties. Two
 * startLocation calls follow: the first prints a success once the permission prompt is allowed,
 * and the second prints an error after every provider is turned off.
 */
package com.torverex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.torverex.location.FCTLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;

/**
 * Does the React Native host's part: `mvn test -Dtest=HostExample [-Dlatitude=.. -Dlongitude=..]`.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /** The host's activity: it asks for permissions and hands the answer to the listener. */
    public static class HostActivity extends Activity implements PermissionAwareActivity {
        /**
         * Only the latest request is kept, so allow() or a test can answer it later; nothing is
         * answered on its own.
         */
        public String[] requested;
        public int requestCode;
        public PermissionListener listener;

        @Override
        public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
            this.requested = permissions;
            this.requestCode = requestCode;
            this.listener = listener;
        }

        /** Answers as a user who allows every permission asked for. */
        public void allow() {
            shadowOf(getApplication()).grantPermissions(requested);
            // new int[n] is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
            // permission comes back granted; the grant just before makes later self-checks agree.
            listener.onRequestPermissionsResult(requestCode, requested, new int[requested.length]);
        }
    }

    @Test
    public void run() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        // Resumes the context on the activity so it reports this activity as the current one, as
        // in a running app.
        reactContext.onHostResume(activity);

        FCTLocationManager locationManager = null;
        for (ReactPackage reactPackage : Arrays.asList(new FCTMainPackage(), new FCTOptionalPackage())) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                System.out.println("native module: " + module.getName());
                // The module is matched by name, because the host loop only sees the NativeModule
                // type.
                if ("FCTLocationManager".equals(module.getName())) {
                    locationManager = (FCTLocationManager) module;
                }
            }
        }

        ShadowLocationManager device = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // -Dlatitude and -Dlongitude override these default coordinates.
        fix.setLatitude(Double.parseDouble(System.getProperty("latitude", "30.2741")));
        fix.setLongitude(Double.parseDouble(System.getProperty("longitude", "120.1551")));
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Callback success = args -> System.out.println("success: latitude " + args[0] + ", longitude " + args[1]);
        Callback error = args -> System.out.println("error: " + args[0]);
        // Robolectric starts with permissions denied, so this call goes to
        // HostActivity.requestPermissions and prints nothing until allow() answers.
        locationManager.startLocation(success, error);
        activity.allow();

        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both providers off, this call reports through the error callback, as
        // noProviderGoesToError in FCTLocationManagerTest shows.
        locationManager.startLocation(success, error);
    }
}
