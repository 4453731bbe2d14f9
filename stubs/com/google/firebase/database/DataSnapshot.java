// Stand-in for Firebase Realtime Database's DataSnapshot: one node of the JSON database. getValue gives
// String, Long, Double, Boolean or Map (for an object), or null where the node does not exist.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    public Object getValue() {
        return plain(value);
    }

    private static Object plain(Object v) {
        if (v instanceof Integer) return ((Integer) v).longValue();
        if (v instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) v).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) v).opt(key)));
            }
            return map;
        }
        return v == JSONObject.NULL ? null : v;
    }
}
