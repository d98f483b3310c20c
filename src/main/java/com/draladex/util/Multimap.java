/*
 * Maps each key to a HashSet of values, so a value repeated under one key is stored once; putAll
 * of another Multimap merges set by set.
 */
package com.draladex.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Multimap<K, V> {

    private final Map<K, Set<V>> mMap = new HashMap<>();

    public void put(K key, V value) {
        Set<V> values = get(key);
        values.add(value);
    }

    /**
     * An unknown key gets an empty set stored, so a lookup alone makes containsKey true; the
     * returned set is live, and changes to it change the map.
     */
    public Set<V> get(K key) {
        Set<V> values = mMap.get(key);
        if (values == null) {
            values = new HashSet<>();
            mMap.put(key, values);
        }
        return values;
    }

    public void putAll(K key, Collection<V> pValues) {
        Set<V> values = get(key);
        values.addAll(pValues);
    }

    public void putAll(Multimap<K, V> pMultimap) {
        for (Map.Entry<K, Set<V>> entry : pMultimap.mMap.entrySet()) {
            putAll(entry.getKey(), entry.getValue());
        }
    }

    public boolean containsKey(K key) {
        return mMap.containsKey(key);
    }

    public Set<K> keySet() {
        return mMap.keySet();
    }

    public Set<Map.Entry<K, Set<V>>> entrySet() {
        return mMap.entrySet();
    }

    @Override
    public String toString() {
        return "Multimap [" + mMap + "]";
    }
}
