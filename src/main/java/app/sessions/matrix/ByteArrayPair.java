/*
 * Holds two byte arrays as a pair; each field keeps the given reference.
 */
package app.sessions.matrix;

public final class ByteArrayPair {
    public final byte[] first;
    public final byte[] second;

    public ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
