package com.ChinaMobile.data.cache.store;

import java.util.HashMap;

/**
 * Process-wide key/value store for values a screen keeps for later (e.g. the web shop's
 * "targetURL").
 */
public class DataCache {

    private static final HashMap<String, Object> values = new HashMap<String, Object>();

    public static void put(String key, Object value) {
        values.put(key, value);
    }
}
