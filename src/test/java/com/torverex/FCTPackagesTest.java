/*
 * Robolectric tests of what the two packages hand to React Native. The main package must yield
 * exactly the location module, under the name JavaScript looks it up by. The optional package,
 * built with no arguments, must yield empty lists of every kind.
 */
package com.torverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.torverex.location.FCTLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCTPackagesTest {

    private final ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());

    @Test
    public void mainPackageHandsLocationModuleToHost() {
        List<NativeModule> modules = new FCTMainPackage().createNativeModules(reactContext);
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof FCTLocationManager);
        // getName() is the key HostExample uses to find the module, so renaming it breaks that
        // lookup too.
        assertEquals("FCTLocationManager", modules.get(0).getName());
    }

    @Test
    public void optionalPackageWithEmptySettingGivesNothing() {
        FCTOptionalPackage optionalPackage = new FCTOptionalPackage();
        assertTrue(optionalPackage.createNativeModules(reactContext).isEmpty());
        assertTrue(optionalPackage.createJSModules().isEmpty());
        assertTrue(optionalPackage.createViewManagers(reactContext).isEmpty());
    }
}
