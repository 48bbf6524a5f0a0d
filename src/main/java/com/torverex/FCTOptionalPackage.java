/*
 * Builds one composite React Native package from the comma-separated class names in
 * BuildConfig.OptionalPackages. The constructor creates each named class by reflection and keeps
 * the ones that load. Each create method then joins what every kept package returns. A name that
 * fails to load or instantiate is logged and skipped, so a bad entry drops only that package.
 */
package com.torverex;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.torverex.base.IFLogger;

import java.util.ArrayList;
import java.util.List;

public class FCTOptionalPackage implements ReactPackage {

    private List<ReactPackage> mReactPackageList = new ArrayList<>();

    public FCTOptionalPackage() {
        String optionalPackages = BuildConfig.OptionalPackages;
        // Entries are used as they stand, without trimming, so spaces around a comma become part
        // of the class name and Class.forName fails for that entry.
        String[] pkgList = optionalPackages.split(",");
        for (String pkg : pkgList) {
            try {
                IFLogger.i("loading module " + pkg);
                // The cast is unchecked, so a loaded class that is not a ReactPackage throws
                // ClassCastException when its instance is assigned and is skipped like any other
                // failure; newInstance also needs an accessible no-argument constructor.
                Class<ReactPackage> clazz = (Class<ReactPackage>) Class.forName(pkg);
                ReactPackage instance = clazz.newInstance();
                mReactPackageList.add(instance);
            } catch (Exception e) {
                IFLogger.i("can not load module " + pkg, e);
            }
        }
    }


    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> list = new ArrayList<>();
        for (ReactPackage pkg : mReactPackageList) {
            List<NativeModule> modules = pkg.createNativeModules(reactContext);
            // Null results are skipped, and the combined list keeps the order of the configured
            // names.
            if (modules != null)
                list.addAll(modules);
        }

        return list;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        List<Class<? extends JavaScriptModule>> list = new ArrayList<>();
        for (ReactPackage pkg : mReactPackageList) {
            List<Class<? extends JavaScriptModule>> modules = pkg.createJSModules();
            if (modules != null)
                list.addAll(modules);
        }
        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> list = new ArrayList<>();
        for (ReactPackage pkg : mReactPackageList) {
            List<ViewManager> modules = pkg.createViewManagers(reactContext);
            if (modules != null)
                list.addAll(modules);
        }
        return list;
    }
}
