/*
 * Stateless static helpers: a fixed code-to-boolean table, a multiply-add on floats, appending a
 * color description plus a suffix to a StringBuilder, and a check that throws for any non-null
 * value. None of them keeps state between calls, so they can be called in any order.
 */
package ui.foundation;

import graphics.ColorFilterHolder;

public final class l_2 {
    // Codes 18-25 and 44-48 map to true, the other codes up to 48 to false
    public static final boolean a(int i) {
        switch (i) {
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return false;
            case 7:
                return false;
            case 8:
                return false;
            case 9:
                return false;
            case 10:
                return false;
            case 11:
                return false;
            case 12:
                return false;
            case 13:
                return false;
            case 14:
                return false;
            case 15:
                return false;
            case 16:
                return false;
            case 17:
                return false;
            case 18:
                return true;
            case 19:
                return true;
            case 20:
                return true;
            case 21:
                return true;
            case 22:
                return true;
            case 23:
                return true;
            case 24:
                return true;
            case 25:
                return true;
            case 26:
                return false;
            case 27:
                return false;
            case 28:
                return false;
            case 29:
                return false;
            case 30:
                return false;
            case 31:
                return false;
            case 32:
                return false;
            case 33:
                return false;
            case 34:
                return false;
            case 35:
                return false;
            case 36:
                return false;
            case 37:
                return false;
            case 38:
                return false;
            case 39:
                return false;
            case 40:
                return false;
            case 41:
                return false;
            case 42:
                return false;
            case 43:
                return false;
            case 44:
                return true;
            case 45:
                return true;
            case 46:
                return true;
            case 47:
                return true;
            case 48:
                return true;
            default:
                // Any code below 1 or above 48, such as 0 or 49, throws NullPointerException
                // through throw null.
                throw null;
        }
    }

    /**
     * Shifts f by f2, scales the difference by f3 and adds f4; for example f=5, f2=1, f3=2, f4=3
     * gives (5-1)*2+3 = 11.
     */
    public static final float b(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    /**
     * Appends ColorFilterHolder.describe of the long value, then str directly after it with no
     * separator; the builder is changed in place and nothing is returned.
     */
    public static final void c(long j, StringBuilder sb, String str) {
        sb.append((Object) ColorFilterHolder.describe(j));
        sb.append(str);
    }

    // Throws unless the value is null
    public static final void d(Object obj) {
        // The exception is ClassCastException; k_2's default branch calls this with its payload,
        // so any non-null value ends there.
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
