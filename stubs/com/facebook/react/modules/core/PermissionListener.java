/*
 * Stand-in for React Native's PermissionListener: takes the activity's answer to a permission
 * request, and returns true once it is done with it.
 */
package com.facebook.react.modules.core;

public interface PermissionListener {

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
