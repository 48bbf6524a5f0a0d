/*
 * Stand-in for React Native's WritableMap: the map a native module sends to JS.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface WritableMap {

    void putInt(String key, int value);

    void putMap(String key, WritableMap value);

    /** The host's way to read it: nested maps come back as HashMaps too. */
    HashMap<String, Object> toHashMap();
}
