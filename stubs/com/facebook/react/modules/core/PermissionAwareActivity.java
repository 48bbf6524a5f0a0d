/*
 * Stand-in for React Native's PermissionAwareActivity: the host's activity, which asks for
 * permissions and hands the answer to the listener.
 */
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
