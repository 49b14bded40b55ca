package com.jalnetro.metalhammer.library.preview;

/**
 * The priority of a preview load: by reason, then in the order the priorities were handed out
 */
public class PreviewLoadPriority implements Comparable<PreviewLoadPriority> {

    /**
     * Why a preview is loaded
     */
    public enum LoadReason {
        IN_VIEW
    }

    private final LoadReason _reason;
    private final long _order;

    /**
     * Private, so priorities come only from a generator.
     */
    private PreviewLoadPriority(LoadReason reason, long order) {
        _reason = reason;
        _order = order;
    }

    @Override
    public int compareTo(PreviewLoadPriority other) {
        // By reason in enum declaration order, then by hand-out order: orders 3 and 7 of one
        // reason put 3 first.
        int byReason = _reason.compareTo(other._reason);
        return byReason != 0 ? byReason : Long.compare(_order, other._order);
    }

    /**
     * Hands out priorities for one reason, in the order they are asked for
     */
    public static class PreviewLoadPriorityGenerator {

        private final LoadReason _reason;
        private long _nextOrder = 0;

        public PreviewLoadPriorityGenerator(LoadReason reason) {
            _reason = reason;
        }

        public PreviewLoadPriority next() {
            // Each generator counts from 0 on its own, so two generators for one reason can hand
            // out equal priorities.
            return new PreviewLoadPriority(_reason, _nextOrder++);
        }
    }
}
