/*
 * Gives JavaScript a one-shot location lookup as a React Native module. startLocation checks the
 * location permissions and requests any that are missing. Whatever the outcome of that request, it
 * then asks IFLocationClient for one fix. The fix comes back through onLocationChanged, which
 * calls the success callback with latitude and longitude, or the error callback when no location
 * is available. openLocationSettings opens the system location settings screen.
 */
package com.torverex.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.torverex.base.utils.IFPermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FCTLocationManager extends ReactContextBaseJavaModule implements IFLocationClient.OnLocationChangeListener {
    /**
     * Also returned by getName, so JavaScript reaches this module under this name.
     */
    private static final String TAG = "FCTLocationManager";

    /**
     * From Android 6.0 on, all three entries are checked on each call, and only the ones found
     * denied are requested.
     */
    private String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    private IFLocationClient mLocationClient;
    private Callback successCallback;
    private Callback errorCallback;

    public FCTLocationManager(ReactApplicationContext reactContext) {
        super(reactContext);

        mLocationClient = new IFLocationClient(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void startLocation(final Callback successCallback, final Callback errorCallback) {

        // Each call's request answers the callbacks of that call, so a second call before the
        // first result does not answer the newest callbacks twice.

        List<String> deniedPermissions = findDeniedPermissions(needPermissions);
        if (deniedPermissions.isEmpty()) {
            startLocationInner(successCallback, errorCallback);
        } else {
            IFPermissionUtils.with(getReactApplicationContext())
                    .permission(deniedPermissions.toArray(new String[0]))
                    .request(getCurrentActivity(), IFPermissionUtils.LOCATION_REQUEST_CODE, new IFPermissionUtils.OnPermissionRequestHandler() {
                        @Override
                        public void success() {
                            startLocationInner(successCallback, errorCallback);
                        }

                        @Override
                        public void failure(List<String> permissionDenied) {
                            // A denial still starts the lookup; without permission,
                            // IFLocationClient catches the SecurityException and reports null, so
                            // the error callback answers.
                            startLocationInner(successCallback, errorCallback);
                        }
                    });
        }
    }

    @ReactMethod
    public void openLocationSettings() {
        IFLocationClient.openGpsSettings(getReactApplicationContext());
    }

    @SuppressLint("MissingPermission")
    private void startLocationInner(final Callback successCallback, final Callback errorCallback) {
        mLocationClient.startLocation(new IFLocationClient.OnLocationChangeListener() {
            @Override
            public void onLocationChanged(@Nullable Location location) {
                // The callbacks are stored only when a result arrives, just before
                // onLocationChanged reads them, so the fields hold the pair belonging to the
                // request being answered.
                FCTLocationManager.this.successCallback = successCallback;
                FCTLocationManager.this.errorCallback = errorCallback;
                FCTLocationManager.this.onLocationChanged(location);
            }
        });
    }

    /**
     * 返回没有授权的权限list
     *
     * @param permissions 需要权限的数组
     * @return 拒绝的权限list
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // Below Android 6.0 permissions are granted at install, so this returns the shared empty
        // list and nothing is requested; callers only read it.
        List<String> denyPermissions = Collections.emptyList();
        /* 6.0才用动态权限 */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return denyPermissions;
        }

        denyPermissions = new ArrayList<>();
        Context context = getReactApplicationContext().getBaseContext();
        for (String value : permissions) {
            /* 判断是否已经授权 */
            if (ContextCompat.checkSelfPermission(context, value) !=
                    PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    @Override
    public void onLocationChanged(@Nullable Location location) {
        // Does nothing until a result has stored callbacks; a null location, as when both
        // providers are off, goes to the error callback with a message string.
        if (successCallback == null)
            return;

        if (location != null) {
            // Example: a fix at 31.2, 121.5 calls successCallback with 31.2 and 121.5 as two
            // numbers.
            successCallback.invoke(location.getLatitude(), location.getLongitude());
        } else {
            errorCallback.invoke("无法定位");
        }
    }

}
