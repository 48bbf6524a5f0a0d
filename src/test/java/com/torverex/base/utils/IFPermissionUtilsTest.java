/*
 * Robolectric test that walks IFPermissionUtils through every path ending in failure and records
 * the handler's answers as strings, in call order. Robolectric starts with both location
 * permissions denied, so every request finds COARSE and FINE missing.
 */
package com.torverex.base.utils;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.torverex.HostExample.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IFPermissionUtilsTest {

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    private final List<String> answers = new ArrayList<>();
    private final IFPermissionUtils.OnPermissionRequestHandler handler = new IFPermissionUtils.OnPermissionRequestHandler() {
        @Override
        public void success() {
            answers.add("success");
        }

        @Override
        public void failure(List<String> permissionDenied) {
            answers.add("failure " + permissionDenied);
        }
    };

    @Test
    public void refusedPermissionsReachFailure() {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        IFPermissionUtils.with(plain).permission(COARSE, FINE).request(plain, 7, handler);
        // A null activity fails the same way as a plain Activity that cannot ask.
        IFPermissionUtils.with(plain).permission(COARSE, FINE).request(null, 7, handler);

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        IFPermissionUtils.with(host).permission(COARSE, FINE).request(host, 7, handler);
        // Code 8 does not match the 7 that was asked for, so the listener returns false and
        // nothing is added to answers.
        host.listener.onRequestPermissionsResult(8, host.requested, new int[2]);
        // Granted and then denied, so only FINE is refused.
        host.listener.onRequestPermissionsResult(7, host.requested, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // No results, as for a cancelled request, so both requested names are refused.
        host.listener.onRequestPermissionsResult(7, host.requested, new int[0]);
        assertEquals(Arrays.asList(
                "failure [" + COARSE + ", " + FINE + "]",
                "failure [" + COARSE + ", " + FINE + "]",
                "failure [" + FINE + "]",
                "failure [" + COARSE + ", " + FINE + "]"), answers);
    }
}
