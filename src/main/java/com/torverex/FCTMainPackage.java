/*
 * Registers the app's native modules with React Native: the host creates this package and React
 * calls its three factory methods to collect native modules, JavaScript modules and view managers.
 */
package com.torverex;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.torverex.location.FCTLocationManager;

import java.util.Collections;
import java.util.List;

/**
 * Hands the app's own native modules to the host; the host's package list holds it beside
 * FCTOptionalPackage.
 */
public class FCTMainPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Every call builds a new FCTLocationManager bound to the context passed in, so each React
        // context gets its own instance.
        return Collections.<NativeModule>singletonList(new FCTLocationManager(reactContext));
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // Empty lists rather than null, so a host can loop over them directly.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
