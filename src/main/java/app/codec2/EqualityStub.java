/*
 * Final class whose only members override equals and hashCode.
 */
package app.codec2;

public final class EqualityStub {
    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
