/*
 * Defines an abstract source of elapsed time counted in nanoseconds.
 */
package app.codec2;

public abstract class ElapsedClock {
    public abstract long elapsedNanos();
}
