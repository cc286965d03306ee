/*
 * Stores a grid of bytes in one of two forms, marked by kind: rows of a byte[height][width] array,
 * or a caller's flat byte array. get, setBit and set index data as rows at [y][x], so they need an
 * instance built by the width-and-height constructor. toString prints that row form as text.
 */
package app.sessions.matrix;

public final class ByteMatrix {
    // 0 when data is a byte[height][width] matrix, 1 when it is a raw byte array.
    public final int kind;
    public final Object data;
    public final int height;
    public final int width;

    /**
     * Keeps the caller's array itself; width and height only describe it, and the row accessors
     * cannot read this form.
     */
    public ByteMatrix(byte[] data, int width, int height) {
        this.kind = 1;
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public ByteMatrix(int width, int height) {
        this.kind = 0;
        // Rows are allocated first, so data[y] is one row of width bytes, all starting at 0.
        byte[][] rows = new byte[height][width];
        this.data = rows;
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return ((byte[][]) this.data)[y][x];
    }

    public final void setBit(int x, int y, boolean value) {
        ((byte[][]) this.data)[y][x] = value ? (byte) 1 : (byte) 0;
    }

    /**
     * Narrows value to a byte, so 255 is stored as -1 and 256 as 0.
     */
    public final void set(int x, int y, int value) {
        ((byte[][]) this.data)[y][x] = (byte) value;
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 0: {
                // Each cell prints as two characters, and each row adds a newline.
                StringBuilder sb = new StringBuilder(this.width * 2 * this.height + 2);
                for (int y = 0; y < this.height; y++) {
                    for (int x = 0; x < this.width; x++) {
                        byte value = get(x, y);
                        if (value == 0) {
                            sb.append(" 0");
                        } else if (value != 1) {
                            sb.append("  ");
                        } else {
                            sb.append(" 1");
                        }
                    }
                    sb.append('\n');
                }
                return sb.toString();
            }
            // A flat-array matrix falls back to Object's identity string.
            default:
                return super.toString();
        }
    }
}
