/*
 * Stores arbitrary values attached to a call in a HashMap keyed by string; adding an existing key
 * replaces its value.
 */
package com.heytap.nearx.taphttp.statitics.bean;

import java.util.HashMap;

public class CallAttachInfo {
    public HashMap<String, Object> info = new HashMap<>();

    public Object getAttachInfo(String key) {
        // Returns null both for an absent key and for a key stored with a null value.
        return info.get(key);
    }

    public void addAttachInfo(String key, Object value) {
        info.put(key, value);
    }

    public void clearAttachInfo() {
        info.clear();
    }
}
