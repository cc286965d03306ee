package app.core

import ae.e_2
import android.os.Bundle
import android.util.Log
import com.google.android.gms.internal.measurement.yd_2
import com.google.android.gms.internal.measurement.zd_2
import hv.d_2
import ig.k1_2
import ig.m1_2
import java.io.IOException
import ji.f_2
import mg.l_2
import zf.gb_2

public class SharedHelpers : dl.c_2, f_2<Any>, k1_2<Any>, mg.c_2<Bundle, Bundle>, e_2<Any?, ByteArray?> {

    public companion object {
        /** Returns a new exception of the same kind as [errorResponse]. */
        @JvmStatic
        fun createException(e: e6.e_2, errorMessage: String, errorResponse: f6.c_2): Exception =
            if(errorResponse is f6.a_2) f6.a_2(e, errorMessage)
            else f6.c_2(e, errorMessage)

        @JvmField
        val FIRST: SharedHelpers = SharedHelpers()
        @JvmField
        val ID_INSTANCE: id.a_2 = id.a_2()
        @JvmField
        val SECOND: SharedHelpers = SharedHelpers()
        @JvmField
        val THIRD: SharedHelpers = SharedHelpers()
        @JvmField
        val FOURTH: SharedHelpers = SharedHelpers()
    }

    /**
     * A null input returns null, and any other value that is not a ByteArray throws
     * ClassCastException.
     */
    override fun apply(o: Any?): ByteArray? = o as ByteArray?

    override fun b(dl: dl.d_2) {
        // spread is a copy, so counting the digit run leaves dl.f untouched.
        var spread = dl.f
        val dds = dl.a
        val length = dds.length
        // length of the run of digits starting at the current position
        var digits = 0
        if (spread < length) {
            var ch = dds[spread]
            while (ch in '0'..'9' && spread < length) {
                digits++
                if (++spread < length) {
                    ch = dds[spread]
                }
            }
        }
        // Only the first two digits are consumed per call, so a run of five digits takes three
        // calls, and the odd last digit goes through the single-character path.
        if(digits >= 2) {
            // two digits are packed into a single codeword
            val first = dds[dl.f].code
            val second = dds[dl.f + 1]
            if (first !in 48..57 || second !in '0'..'9') {
                throw IllegalArgumentException("not digits: " + first.toChar() + second)
            }
            dl.e(Outlines.sum(second, -48, (first - 48) * 10, 130).toChar())
            dl.f += 2
            return
        }
        var c = dl.b()
        val destMode = gb_2.F(dl.f, 0, dds)
        // Modes 1 to 5 only emit a switch character and set dl.g. dl.f is not advanced, so the
        // next call encodes the same character again in the new mode.
        when(destMode) {
            0 -> {
                if (gb_2.A(c.toChar())) {
                    // extended characters are preceded by an upper shift
                    dl.e('\u00eb')
                    // Removing 128 first keeps the written value in the plain range: for example,
                    // 200 becomes 72 and is written as 73.
                    c -= 128
                    dl.e((c + 1).toChar())
                    dl.f++
                    return
                }
                dl.e((c + 1).toChar())
                dl.f++
            }
            1 -> {
                dl.e('\u00e6')
                dl.g = 1
            }
            2 -> {
                dl.e('\u00ef')
                dl.g = 2
            }
            3 -> {
                dl.e('\u00ee')
                dl.g = 3
            }
            4 -> {
                dl.e('\u00f0')
                dl.g = 4
            }
            5 -> {
                dl.e('\u00e7')
                dl.g = 5
            }
            else -> throw IllegalStateException("Illegal mode: $destMode")
        }

    }

    override fun g(container: ji.w): Any =
            fk.c_2(container.f(ji.v_2.a(fk.c_2.a_2::class.java)))

    @Throws(IOException::class)
    override fun then(l: l_2<Bundle>): Bundle? {
        if (l.p()) {
            return l.l()
        }
        if(Log.isLoggable("Rpc", Log.DEBUG)) {
            val s: Exception? = l.k()
            val length = s.toString().length
            StringBuilder(length + 22)
        }
        // Every unsuccessful task ends here as an IOException with the message
        // SERVICE_NOT_AVAILABLE and the task's exception as the cause, which may be null.
        throw IOException("SERVICE_NOT_AVAILABLE", l.k())
    }

    override fun zza(): Any {
        m1_2.a_5
        return (yd_2.H.G.zza() as zd_2).zza()
    }
}
