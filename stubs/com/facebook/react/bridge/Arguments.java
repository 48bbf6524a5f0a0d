/*
 * Stand-in for React Native's Arguments: makes maps held in Java, since no native bridge runs here.
 */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class Arguments {

    /**
     * Returns a plain HashMap-backed map, unlike React Native, whose createMap makes a
     * WritableNativeMap held by native code.
     */
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    private static class JavaOnlyMap implements WritableMap {

        private final Map<String, Object> values = new HashMap<>();

        @Override
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Override
        public void putMap(String key, WritableMap value) {
            values.put(key, value);
        }

        @Override
        public HashMap<String, Object> toHashMap() {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Object value = entry.getValue();
                map.put(entry.getKey(), value instanceof WritableMap ? ((WritableMap) value).toHashMap() : value);
            }
            return map;
        }
    }
}
