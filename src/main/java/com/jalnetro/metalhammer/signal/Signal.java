package com.jalnetro.metalhammer.signal;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A signal that dispatches a value to its handlers, in the order they were added
 *
 * @param <T>
 */
public class Signal<T> {

    /**
     * A handler of a signal's values
     *
     * @param <T>
     */
    public interface Handler<T> {
        void onDispatch(T value);
    }

    /**
     * The handlers; a copy on write, so that a handler may remove itself while being dispatched
     */
    private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();

    /**
     * Adds the handler, unless it is already added
     */
    public void add(Handler<T> handler) {
        // Uses equals, so adding an equal handler again is ignored and it is still called once per
        // dispatch.
        _handlers.addIfAbsent(handler);
    }

    public void remove(Handler<T> handler) {
        _handlers.remove(handler);
    }

    public void dispatch(T value) {
        // Iterates a snapshot, so handlers added or removed during a dispatch take effect from the
        // next dispatch.
        for (Handler<T> handler : _handlers) {
            // An exception thrown here ends the dispatch, and the later handlers are not called.
            handler.onDispatch(value);
        }
    }
}
