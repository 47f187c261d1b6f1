/* Stand-in for the fineboost storage copy: a set of named int values. */
package com.fineboost.storage.m;

import java.util.HashMap;
import java.util.Map;

public class GameStorage {
    public final Map<String, Integer> values = new HashMap<>();

    public int getIntValue(String key) {
        Integer value = values.get(key);
        return value == null ? 0 : value;
    }
}
