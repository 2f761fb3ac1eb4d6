package com.fs.starfarer.api.campaign.rules;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host game's memory: keyed values; a missing number reads 0 and a missing flag false. */
public class MemoryAPI {
    private final Map<String, Object> data = new LinkedHashMap<>();

    public void set(String key, Object value) { data.put(key, value); }
    public Object get(String key) { return data.get(key); }
    public boolean contains(String key) { return data.containsKey(key); }
    public int getInt(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
    public boolean getBoolean(String key) { return Boolean.TRUE.equals(data.get(key)); }
    public Collection<String> getKeys() { return data.keySet(); }
    public void clear() { data.clear(); }
}
