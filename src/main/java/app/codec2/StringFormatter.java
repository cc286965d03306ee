/*
 * Replaces each %s in a template with the next argument, converting every argument to a string
 * first and tolerating toString failures. Arguments left over after the last %s are appended in
 * brackets.
 */
package app.codec2;

import java.util.logging.Level;
import java.util.logging.Logger;
import text.Joiner;

public final class StringFormatter {
    public static String format(String tpl, Object... arr) {
        for (int i = 0; i < arr.length; i++) {
            Object o = arr[i];
            String s;
            if (o == null) {
                s = "null";
            } else {
                try {
                    s = o.toString();
                } catch (Exception e) {
                    String id = Joiner.join(o.getClass().getName(), "@",
                            Integer.toHexString(System.identityHashCode(o)));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings",
                                    "lenientToString", "Exception during lenientFormat for " + id, e);
                    // A failing toString is logged as a warning and replaced by a placeholder that
                    // names the class, the identity hash and the exception class.
                    s = "<" + id + " threw " + e.getClass().getName() + ">";
                }
            }
            // The converted strings overwrite the caller's array in place.
            arr[i] = s;
        }
        StringBuilder b = new StringBuilder(tpl.length() + arr.length * 16);
        int f = 0;
        int i = 0;
        int p;
        while (i < arr.length && (p = tpl.indexOf("%s", f)) != -1) {
            b.append(tpl, f, p);
            b.append(arr[i]);
            f = p + 2;
            i++;
        }
        b.append(tpl, f, tpl.length());
        // For example, format("a %s b", 1, 2) gives "a 1 b [2]", while surplus %s markers with no
        // matching argument stay in the text.
        if (i < arr.length) {
            b.append(" [");
            b.append(arr[i]);
            for (i++; i < arr.length; i++) {
                b.append(", ").append(arr[i]);
            }
            b.append(']');
        }
        return b.toString();
    }
}
