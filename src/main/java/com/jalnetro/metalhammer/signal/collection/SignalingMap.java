package com.jalnetro.metalhammer.signal.collection;

import com.jalnetro.metalhammer.signal.Signal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map, in the order of insertion, that signals the values put into it and removed from it
 *
 * @param <K>
 * @param <V>
 */
public class SignalingMap<K, V> extends LinkedHashMap<K, V> {

    private final Signal<List<V>> _addSignal = new Signal<List<V>>();
    private final Signal<List<V>> _removeSignal = new Signal<List<V>>();

    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    /**
     * Puts the value; a value it replaces is signaled as removed
     */
    @Override
    public V put(K key, V value) {
        // The map already holds the new value by the time either signal's handlers run.
        V old = super.put(key, value);
        // Putting the same instance again signals no removal, only an add.
        if (old != null && old != value) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        _addSignal.dispatch(Collections.singletonList(value));
        return old;
    }

    @Override
    public V remove(Object key) {
        V old = super.remove(key);
        // A null return means there was no entry or its value was null; neither case is signaled.
        if (old != null) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        return old;
    }

    /**
     * Returns a plain copy of the map
     */
    @Override
    public Map<K, V> clone() {
        // The copy has no signals; keys and values are shared with this map, not copied.
        return new LinkedHashMap<K, V>(this);
    }
}
