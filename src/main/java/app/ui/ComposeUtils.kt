/*
 * Collects unrelated static helpers beside a class that implements several single-method
 * interfaces, with FIRST, SECOND and THIRD as ready-made instances that hold no state of their
 * own. The Compose helpers turn a defaults bitmask into Material3 color and elevation sets. Other
 * helpers normalize a date template and find its delimiter, instantiate the first loadable class
 * from a list of names, and keep one coroutine scope per ViewModel under a fixed tag key. No
 * helper calls another or needs a call order, and no method in the class assigns the shared
 * mutable measurementValue.
 */
package app.ui

import android.os.SystemClock
import androidx.biometric.b0_2
import androidx.compose.material3.i1_2
import androidx.compose.material3.j1_2
import androidx.compose.material3.l1_2
import androidx.compose.material3.m1_2
import androidx.compose.material3.t1
import androidx.lifecycle.d_2
import androidx.lifecycle.l0_2
import com.google.android.gms.internal.measurement.a7_2
import com.google.android.gms.internal.measurement.ec_2
import com.google.android.gms.internal.measurement.fc_2
import com.google.common.collect.h0_2
import gk.h_2
import ig.k1_2
import io.ktor.utils.io.y_2
import java.util.regex.Pattern
import ji.f_2
import ji.w
import m3.v_2
import m3.x_2
import nu.e_2
import nu.o_2
import nu.s_2
import pu.e0_2
import pu.t0_2
import qj.z_2
import u2.j_2
import uu.n_2
import w3.b_2
import zf.gb_2

public class ComposeUtils : f_2<Any>, k1_2<Any>, ku.a_2.c_2<Any>, z_2 {

    public companion object {
        @JvmField
        var measurementValue: a7_2? = null
        @JvmField
        val FIRST: ComposeUtils = ComposeUtils()
        @JvmField
        val SECOND: ComposeUtils = ComposeUtils()
        @JvmField
        val NO_CAUSE: y_2 = y_2(null)
        @JvmField
        val THIRD: ComposeUtils = ComposeUtils()
        @JvmField
        val NORMAL_CLOSURE: b_2 = b_2(1000)

        init {
            // created once without being kept
            b_2(1007)
            b_2(1008)
            b_2(1002)
        }

        /** Bits of [defaults] select which colors take their default value; unselected ones stay 0. */
        @JvmStatic
        fun defaultColors(containerColor: Long, composer: j_2, changed: Int, defaults: Int): i1_2 {
            composer.e(-1589582123)
            var container = containerColor
            // Each bit picks a default for one color, and unset bits leave 0L. For example,
            // defaults = 5 (bits 1 and 4) sets the container and disabled container colors, while
            // content and disabled content stay 0L.
            if ((defaults and 1) != 0) {
                t2.j_2.a
                container = m1_2.d(27, composer)
            }
            // Content colors are derived from the container actually chosen, so with bit 1 set
            // they follow the default container rather than the one passed in.
            val contentColor = if ((defaults and 2) != 0) m1_2.a(container, composer) else 0L
            val disabledContainerColor = if ((defaults and 4) != 0) x_2.e(
                v_2.b(m1_2.d(t2.j_2.c, composer), 0.38f),
                m1_2.c(composer.I(m1_2.a_5) as l1_2, t2.j_2.d)
            ) else 0L
            val disabledContentColor = if ((defaults and 8) != 0) v_2.b(m1_2.a(container, composer), 0.38f) else 0L
            val colors = i1_2(container, contentColor, disabledContainerColor, disabledContentColor)
            composer.G()
            return colors
        }

        /** Bits of [defaults] select which elevations take their default value; unselected ones stay 0. */
        @JvmStatic
        fun defaultElevation(elevation: Float, composer: j_2, defaults: Int): j1_2 {
            composer.e(-574898487)
            // Bit 1 chooses between a theme value and the caller's elevation, while the other five
            // bits choose between a theme value and 0f. For example, defaults = 0x03 ignores the
            // elevation argument, fills default and pressed, and leaves the other four at 0f.
            val defaultElevation = if ((defaults and 1) != 0) t2.j_2.a else elevation
            val pressedElevation = if ((defaults and 2) != 0) t2.j_2.h else 0.0f
            val focusedElevation = if ((defaults and 4) != 0) t2.j_2.f else 0.0f
            val hoveredElevation = if ((defaults and 8) != 0) t2.j_2.g else 0.0f
            val draggedElevation = if ((defaults and 0x10) != 0) t2.j_2.e else 0.0f
            val disabledElevation = if ((defaults and 0x20) != 0) t2.j_2.d else 0.0f
            val elevations = j1_2(
                defaultElevation,
                pressedElevation,
                focusedElevation,
                hoveredElevation,
                draggedElevation,
                disabledElevation
            )
            composer.G()
            return elevations
        }

        @JvmStatic
        fun requireTrue(b: Boolean?) {
            // Only an explicit false throws; null and true both pass.
            if(b != null && !b) throw IllegalArgumentException()
        }

        /** Normalizes a date format to dd/MM/yyyy-style fields and returns it with its delimiter. */
        @JvmStatic
        fun parseDatePattern(template: String): t1 {
            // Every character except d, M, y, '/', '-' and '.' is dropped, so spaces and literal
            // text are gone before the fields are widened.
            var formatPattern = Pattern.compile("[^dMy/\\-.]")
            var datePattern = formatPattern.matcher(template).replaceAll("")
            // Runs of one or two letters are widened to the fixed width, so "M/d/yy" becomes
            // "MM/dd/yyyy". A run of three M letters becomes four, because it is matched as "MM"
            // and then "M".
            formatPattern = Pattern.compile("d{1,2}")
            datePattern = formatPattern.matcher(datePattern).replaceAll("dd")
            formatPattern = Pattern.compile("M{1,2}")
            datePattern = formatPattern.matcher(datePattern).replaceAll("MM")
            formatPattern = Pattern.compile("y{1,4}")
            datePattern = formatPattern.matcher(datePattern).replaceAll("yyyy")
            datePattern = s_2.a0(".", o_2.F(datePattern, "My", "M/y"))
            formatPattern = Pattern.compile("[/\\-.]")
            var matcher = formatPattern.matcher(datePattern)
            // If no '/', '-' or '.' is left, result is null and the !! on the next line throws a
            // NullPointerException.
            var result = if(matcher.find(0)) e_2(matcher, datePattern) else null
            val start = result!!.c.e(0)!!.b.G
            // The single character at the offset taken from the match is returned as the
            // delimiter, alongside the normalized pattern.
            val delimiterChar = datePattern.substring(start, start + 1)
            return t1(datePattern, delimiterChar[0])

        }

        /** Returns an instance of the first listed class that can be created, or null. */
        @JvmStatic
        fun instantiateFirst(list: ArrayList<*>): Any? {
            // Names are tried in order, and any Exception from loading or construction skips to
            // the next name. For example, ["a.Missing", "java.util.ArrayList"] returns a new
            // ArrayList. Errors such as a failing static initializer are not caught, and a
            // non-String element fails the cast outside the try.
            var index = 0
            while (true) {
                val size = list.size
                var instance: Any? = null
                if (index >= size) {
                    return null
                }
                val className = list[index] as String
                try {
                    instance = Class.forName(className).newInstance()
                } catch (ignoreEx: Exception) {
                }
                if (instance != null) {
                    return instance
                }
                index++
            }
        }

        @JvmStatic
        fun getViewModelScope(viewModel: l0_2): e0_2 {
            // Reusing the value stored under JOB_KEY lets repeated calls on one ViewModel share a
            // single scope.
            val tag: e0_2? = viewModel.getTag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")
            if (tag != null) {
                return tag
            }
            val job = h0_2.b()
            t0_2.a
            val context = job.P0(n_2.a.e1())
            // The caller gets whatever setTagIfAbsent returns, cast to e0_2, rather than the d_2
            // built on this line.
            return viewModel.setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", d_2(context)) as e0_2
        }

        @JvmStatic
        fun getString(id: Int, composer: j_2): String = b0_2.h(composer).getString(id)

        @JvmStatic
        fun areEqual(o1: Any?, o2: Any?): Boolean {
            // The identity check covers two nulls. Otherwise a null o1 gives false and o1's equals
            // decides, so swapping the arguments can change the result if equals is not symmetric.
            if (o1 === o2) {
                return true
            }
            return o1 != null && o1.equals(o2)
        }
    }

    /**
     * An argument of any type other than ns.b_2 throws ClassCastException.
     */
    override fun a(obj: Any): Iterable<Any?> {
        return (obj as ns.b_2).a().e() as Iterable<Any?>
    }

    /**
     * The value is based on elapsedRealtime, time since boot, so unlike c() it is not affected by
     * wall-clock changes.
     */
    override fun b(): Long {
        ou.a_2.J
        return gb_2.L(SystemClock.elapsedRealtime(), ou.c_2.MILLISECONDS)
    }

    /** Current wall-clock time in microseconds. */
    override fun c(): Long = System.currentTimeMillis() * 1000L

    override fun g(container: w): Any {
        return gk.d_2(container.d(h_2::class.java))
    }

    /**
     * The cast to fc_2 throws ClassCastException if ec_2.H.G.zza() returns any other type.
     */
    override fun zza(): Any {
        ig.m1_2.a_5
        return (ec_2.H.G.zza() as fc_2).zza()
    }
}
