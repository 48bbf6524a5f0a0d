/*
 * Checks and requests Android runtime permissions through a small builder. with() binds a context,
 * permission() sets the names, and request() checks each name against that context and asks only
 * for those still missing. The answer arrives through OnPermissionRequestHandler: success() when
 * everything is granted, or failure() with the refused names in the order they were given.
 * Requests go through React Native's PermissionAwareActivity, and the listener matches replies by
 * request code. So the activity passed in must implement that interface before the user is ever
 * asked.
 */
package com.torverex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请
 */
public class IFPermissionUtils {
    public static final int LOCATION_REQUEST_CODE = 1001;

    private Context mContext;
    /**
     * Starts empty, so request() without a prior permission() call finds nothing denied and
     * reports success at once.
     */
    private String[] mPermissions = new String[0];

    private IFPermissionUtils(Context context) {
        mContext = context;
    }

    public static IFPermissionUtils with(Context context) {
        return new IFPermissionUtils(context);
    }

    public IFPermissionUtils permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * Only permissions not yet granted are asked for, through the host's PermissionAwareActivity;
     * without one they are reported as refused.
     */
    public void request(Activity activity, final int requestCode, final OnPermissionRequestHandler handler) {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            // Grant status is read from mContext, not from the activity argument, so both must
            // belong to the same app for the check to match the request.
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.success();
        } else if (activity instanceof PermissionAwareActivity) {
            ((PermissionAwareActivity) activity).requestPermissions(denied.toArray(new String[0]), requestCode, new PermissionListener() {
                @Override
                public boolean onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
                    if (code != requestCode) {
                        return false;
                    }
                    // A cancelled request has no results: its permissions count as refused.
                    List<String> refused = new ArrayList<>();
                    for (int i = 0; i < permissions.length; i++) {
                        if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            refused.add(permissions[i]);
                        }
                    }
                    if (refused.isEmpty()) {
                        handler.success();
                    } else {
                        handler.failure(refused);
                    }
                    return true;
                }
            });
        } else {
            // A null activity also ends here, since instanceof is false for null.
            handler.failure(denied);
        }
    }

    /**
     * 权限申请结果
     */
    public interface OnPermissionRequestHandler {
        void success();

        void failure(List<String> permissionDenied);
    }
}
