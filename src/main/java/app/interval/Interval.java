package app.interval;

/**
 * Holds a start and an end value.
 */
public final class Interval {

    /**
     * Both ends are stored as given, and nothing enforces startItem <= endItem.
     */
    public final long startItem;
    public final long endItem;

    // The first argument is not used.
    public Interval(int ignored, long startItem, long endItem) {
        this.startItem = startItem;
        this.endItem = endItem;
    }
}
