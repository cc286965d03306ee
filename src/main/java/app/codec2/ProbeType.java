/*
 * Lists four probe kinds, each tied to a fixed number from 0 to 3 that getNumber returns.
 */
package app.codec2;

public enum ProbeType implements NumberedEnum {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int code;

    ProbeType(int code) {
        this.code = code;
    }

    @Override
    public final int getNumber() {
        return this.code;
    }
}
