/*
 * Gathers unrelated helpers in one class: a cached reflective write to View's mViewFlags field,
 * unsigned multi-word integer arithmetic, type-argument walks over d0_2 types, and geometry for
 * Compose layout coordinates. The arithmetic treats an IntArray as an unsigned magnitude with the
 * least significant 32-bit word at index 0. bitLength and shiftLeftBits read the last word as the
 * highest nonzero one, and multiply and subtract trim zero top words before returning. Shared
 * state lives only in the companion's static fields. The instance methods implement the three
 * declared interfaces and keep no state.
 */
package app.compose.util

import android.view.View

import androidx.compose.material3.p9_2

import com.google.android.gms.internal.measurement.a7_2
import com.google.android.gms.internal.measurement.vd_2
import com.google.android.gms.internal.measurement.wd_2

import du.a1_2
import du.d0_2
import du.i1_2
import du.l0_2
import du.o1_2
import du.q0_2
import du.q1_2
import du.r1_2
import du.x_2

import ig.k1_2
import ig.m1_2

import java.lang.reflect.Field

import jr.s_2

import ks.j_2

import ns.e_2
import ns.g_2
import ns.h_2
import ns.v0_2

import smrt.media.wink.R

class MathHelpers : ji.f_2, k1_2, hw.d_2 {

    /**
     * Looks up View.mViewFlags by reflection on the first call in the process only. It then reads
     * the view's current value, keeps its bits outside 0xC and ORs in flags. Example: a current
     * value of 0x4014 with flags 0x8 becomes 0x4010 or 0x8 = 0x4018. If the field is missing or
     * access fails, the view is left unchanged and nothing is thrown.
     */
    fun setViewFlags(view: View, flags: Int) {
        var mViewFlags = flags
        val viewClass: Class<View> = View::class.java
        if (!viewFlagsResolved) {
            try {
                viewFlagsField = viewClass.getDeclaredField("mViewFlags")
                viewFlagsField?.setAccessible(true);
            } catch (ignored: NoSuchFieldException) {
            }
            // This is set even when the lookup threw, so a missing field is not searched for again
            // and viewFlagsField stays null on later calls.
            viewFlagsResolved = true
        }
        if (viewFlagsField != null) {
            try {
                mViewFlags = viewFlagsField!!.getInt(view)
                // Clear the visibility bits (0xC) and add the given flags
                mViewFlags = flags or (mViewFlags and 0xC.inv())
                viewFlagsField!!.setInt(view, mViewFlags)
            } catch (ignored: IllegalAccessException) {
            }
        }

    }

    companion object {

        /**
         * Shared by every instance and every call. It stays null if View has no mViewFlags field.
         */
        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsResolved = false

        @JvmField
        val dialogAttrs = intArrayOf(
            R.attr.DialogSpotColor,
            R.attr.DialogSpotCount,
            R.attr.DialogTitleAppearance,
            R.attr.DialogTitleText,
        )

        @JvmStatic
        fun shiftLeftBits(value: IntArray, shift: Int): IntArray {
            if (value.isEmpty() || shift == 0)
                return value

            val oldSize = value.size

            val highestMagnitudeValue = value.last()
            val zerosBefore = numberOfLeadingZeros(highestMagnitudeValue)

            val newFullWords = shift / 32
            var newSize = oldSize + newFullWords
            val bitsShift = shift % 32

            // Example: value [0x80000001] with shift 33 gives newFullWords 1, bitsShift 1 and
            // zerosBefore 0. newSize grows from 2 to 3, and the result is [0, 0x2, 0x1].
            val shouldShiftByFullBit = bitsShift > zerosBefore
            if (shouldShiftByFullBit) {
                newSize += 1
            }

            val output = IntArray(newSize)

            // This case is handled apart because the JVM masks an Int shift of 32 to 0. ushr (32 -
            // 0) would copy the lower word instead of giving zero.
            if (bitsShift == 0) {
                for (i in 0 until newSize) {
                    val value = when (i) {
                        in 0 until newFullWords -> 0
                        else -> value[i - newFullWords]
                    }
                    output[i] = value
                }
            } else {
                for (i in 0 until newSize) {
                    val value = when (i) {
                        in 0 until newFullWords -> 0
                        newFullWords -> value[i - newFullWords] shl bitsShift /* 0b111...000 */
                        in newFullWords + 1 until oldSize + newFullWords -> {
                            val first = value[i - newFullWords] shl bitsShift
                            val second = value[i - newFullWords - 1] ushr (32 - bitsShift)
                            first or second
                        }
                        // This branch is reached only when an extra top word was added, and that
                        // word holds the bits pushed out of the old top word. Without the extra
                        // word, the last index is already matched by one of the branches above.
                        newSize - 1 -> {
                            value[i - newFullWords - 1] ushr (32 - bitsShift) // 0b000...111
                        }
                        else -> throw RuntimeException("Invalid case ${i}")
                    }

                    output[i] = value
                }
            }
            return output
        }


        @JvmStatic
        fun multiplyByIntMagnitude(value: IntArray, other: Int): IntArray {
            val output = IntArray(value.size + 1)
            val otherSigned = other.toLong() and 0xFFFFFFFFL
            var i = 0
            if (value.isNotEmpty()) {
                do {
                    val valueSigned = value[i].toLong() and 0xFFFFFFFFL

                    val product = valueSigned * otherSigned
                    // output[i] holds the carry written by the previous step, so it is added in
                    // before the low half is stored.
                    val z = output[i].toLong() and 0xFFFFFFFFL
                    val sum = z + (product and 0xFFFFFFFFL)
                    output[i] = (sum and 0xFFFFFFFFL).toInt()
                    // The high half of the product is at most 0xFFFFFFFE and the carry from the
                    // sum is at most 1, so this word cannot overflow. It becomes the carry read
                    // back on the next step.
                    output[i + 1] = (product ushr 32).toInt() + (sum ushr 32).toInt()
                } while (++i < value.size)
            }
            return stripLeadingZeroWords(output)
        }

        @JvmStatic
        fun wrapNamed(name: String, inner: zu.c_2): cv.e0_2 {
            val wrapped = cv.e0_2(name, cv.f0_2(inner))
            return wrapped
        }

        @JvmStatic
        fun collectTypeParameters(
            type: d0_2,
            context: l0_2,
            collected: LinkedHashSet<g_2?>,
            allowedByConstructor: Set<v0_2?>?
        ) {
            val classifier = type.N0().q()
            if (classifier is v0_2) {
                if (type.N0() != context.N0()) {
                    collected.add(classifier)
                } else {
                    for (upperBound in classifier.upperBounds) {
                        collectTypeParameters(upperBound, context, collected, allowedByConstructor)
                    }
                }
                // A v0_2 classifier ends the walk on this type, so its L0() arguments are not
                // visited.
                return
            }
            val allowedListForNested =
                (type.N0().q() as? h_2)?.u()
            type.L0().forEachIndexed { index, argument ->
                val nestedParam = allowedListForNested?.getOrNull(index)
                // An argument is skipped when the parameter at the same index is in
                // allowedByConstructor. A null set, or an index past the end of the u() list,
                // skips nothing.
                if (nestedParam != null &&
                    allowedByConstructor?.contains(nestedParam) == true
                ) {
                    // Excluded type parameter – skip
                } else if (!argument.c() &&
                    !collected.contains(argument.type.N0().q()) &&
                    argument.type.N0() != context.N0()
                ) {
                    collectTypeParameters(argument.type, context, collected, allowedByConstructor)
                }
            }
        }

        @JvmStatic
        fun boundsOfLayoutNode(layoutNode: androidx.compose.ui.node.c_2): l3.d_2 {
            val parent = layoutNode.K()
            return parent?.let { parentCoordinates ->
                (parentCoordinates as androidx.compose.ui.node.n_2).J(layoutNode, true)
            } ?: run {
                val measuredSize = layoutNode.I
                l3.d_2(
                    0f,
                    0f,
                    measuredSize.shr(32).toInt().toFloat(),
                    u4.m_2.b(measuredSize).toFloat()
                )
            }
        }

        @JvmStatic
        fun boundingBoxOf(layoutNode: z3.n_2): l3.d_2 {
            val coordinator = rootOf(layoutNode)
            val rootCoordinator = rootOf(layoutNode)
            val bounds = rootCoordinator.J(layoutNode, true)
            val rootWidth = coordinator.a().shr(32).toInt().toFloat()
            val rootHeight = u4.m_2.b(coordinator.a()).toFloat()
            val left = kotlin.jvm.internal.g0_2.g(bounds.a, 0f, rootWidth)
            val top = kotlin.jvm.internal.g0_2.g(bounds.b, 0f, rootHeight)
            val right = kotlin.jvm.internal.g0_2.g(bounds.c, 0f, rootWidth)
            val bottom = kotlin.jvm.internal.g0_2.g(bounds.d, 0f, rootHeight)

            // If the width or height is zero after the edges are adjusted, l3.d_2.e is returned
            // before any corner is mapped.
            if (left == right || top == bottom) return l3.d_2.e

            val topLeft = coordinator.q(p9_2.a(left, top))
            val topRight = coordinator.q(p9_2.a(right, top))
            val bottomRight = coordinator.q(p9_2.a(right, bottom))
            val bottomLeft = coordinator.q(p9_2.a(left, bottom))

            return l3.d_2(
                minOf(l3.c_2.c(topLeft), l3.c_2.c(topRight), l3.c_2.c(bottomLeft), l3.c_2.c(bottomRight)),
                minOf(l3.c_2.d(topLeft), l3.c_2.d(topRight), l3.c_2.d(bottomLeft), l3.c_2.d(bottomRight)),
                maxOf(l3.c_2.c(topLeft), l3.c_2.c(topRight), l3.c_2.c(bottomLeft), l3.c_2.c(bottomRight)),
                maxOf(l3.c_2.d(topLeft), l3.c_2.d(topRight), l3.c_2.d(bottomLeft), l3.c_2.d(bottomRight))
            )
        }

        @JvmStatic
        fun rootOf(node: z3.n_2): z3.n_2 {
            var current = node
            var parent = node.K()
            while (parent != null) {
                current = parent
                parent = current.K()
            }
            val root = when (current) {
                is androidx.compose.ui.node.n_2 -> current
                else -> return current
            }
            var top: androidx.compose.ui.node.n_2 = root
            var coordinator = root.Q
            while (coordinator != null) {
                top = coordinator
                coordinator = top.Q
            }
            return top
        }

        @JvmStatic
        fun measuredSizeOf(coordinates: z3.n_2): Long {
            val alignmentLines = l3.c_2.b
            return coordinates.b0(alignmentLines)
        }

        @JvmField
        val EMPTY_INTS = IntArray(0)

        @JvmStatic
        fun compareMagnitudes(o1: IntArray, o2: IntArray): Int {
            val b1Zeros = trailingZeroWords(o1)
            val b2Zeros = trailingZeroWords(o2)
            val normalizedB1Size = o1.size - b1Zeros
            val normalizedB2Size = o2.size - b2Zeros

            if (normalizedB1Size > normalizedB2Size) {
                return 1
            }

            if (normalizedB2Size > normalizedB1Size) {
                return -1
            }

            var i = normalizedB1Size - 1
            while (i >= 0) {
                val b1Value = o1[i];
                val b2Value = o2[i];
                // compareUnsigned ranks words of 0x80000000 and above above small words instead of
                // treating them as negative.
                val comparison = Integer.compareUnsigned(b1Value, b2Value)
                if (comparison > 0)
                    return 1
                if (comparison < 0)
                    return -1
                --i
            }
            return 0
        }

        @JvmStatic
        fun trailingZeroWords(value: IntArray): Int {
            val lastIndex = value.size - 1
            if (lastIndex <= 0) {
                return 0
            }
            var i = lastIndex
            while (value[i] == 0 && i > 0) {
                --i
            }
            // The loop stops at index 0 without testing that word, so this step counts a zero
            // there as well.
            if (value[i] == 0) {
                --i
            }

            return value.size - i - 1
        }

        /**
         * A second separate instance. The class has no instance fields, so both instances behave
         * alike.
         */
        @JvmField
        val defaultInstance = MathHelpers()

        @JvmField
        val secondaryInstance = MathHelpers()

        @JvmStatic
        fun hasRecursiveTypeArgument(
            type: d0_2,
            target: a1_2,
            allowedByConstructor: Set<v0_2?>?
        ): Boolean {
            val declaration = type.N0()
            if (declaration == target) {
                return true
            }
            val classifier = declaration.q()
            val allowedList =
                (classifier as? h_2)?.u()
            return type.L0().withIndex().any { (index, argument) ->
                val nestedParam = allowedList?.getOrNull(index)
                if (nestedParam != null &&
                    allowedByConstructor?.contains(nestedParam) == true
                ) {
                    return@any false // skip this argument
                }
                if (argument.c()) return@any false
                val argumentType = argument.type
                hasRecursiveTypeArgument(argumentType, target, allowedByConstructor)
            }
        }

        @JvmStatic
        fun subtractMagnitudes(current: IntArray, other: IntArray): IntArray {
            val current = stripLeadingZeroWords(current)
            val other = stripLeadingZeroWords(other)
            var shortDigits: s_2
            var longDigits: s_2
            var shortSize: Int
            var longSize: Int
            if (compareMagnitudes(current, other) == 1) {
                shortDigits = s_2(other)
                longDigits = s_2(current)
                shortSize = other.size
                longSize = current.size
            } else {
                shortDigits = s_2(current)
                longDigits = s_2(other)
                shortSize = current.size
                longSize = other.size
            }

            val real = IntArray(longSize + 1)

            for (i in real.indices) {
                real[i] = 0
            }

            var borrow = 0L
            var i = 0
            while (i < shortSize) {
                if (i >= longDigits.G.size) {
                    println("Breakpoint")
                }
                if (i >= shortDigits.G.size) {
                    println("Breakpoint")
                }
                val a = longDigits.G[i]
                val b = shortDigits.G[i]
                // Words are widened as unsigned. A negative difference sets bit 32 in its
                // two's-complement Long form, and that bit becomes the borrow. Example: long [0,
                // 1] minus short [1] gives 0 - 1 = -1, which stores 0xFFFFFFFF with borrow 1. The
                // next loop turns word 1 into 0, and trimming returns [0xFFFFFFFF].
                val difference = (a.toLong() and 0xFFFFFFFFL) - (b.toLong() and 0xFFFFFFFFL) - borrow

                real[i] = difference.toInt()
                borrow = (difference and 0x100000000L) ushr 32
                ++i
            }
            // The borrow moves into the larger operand's higher words until one of them absorbs
            // it. Because that operand is the larger one, this ends within longSize.
            while (borrow != 0L) {
                val difference = (longDigits.G[i].toLong() and 0xFFFFFFFFL) - borrow
                real[i] = difference.toInt()
                borrow = (difference and 0x100000000L) ushr 32
                ++i
            }

            while (i < longSize) {
                real[i] = longDigits.G[i]
                ++i
            }
            val trueLength = real.mapNotNull {
                if (it == 0) jr.r_2(it) else null

            }
            // The search keeps the words up to the highest nonzero one. An all-zero result leaves
            // lastPos at -1 and gives a zero-length copy.
            if (trueLength.isNotEmpty()) {
                var lastPos = -1
                for (i in real.indices.reversed()) {
                    if (real[i] != 0) {
                        lastPos = i;
                        break
                    }
                }
                val normalized = real.copyOfRange(0, lastPos + 1)
                return normalized
            } else {
                return EMPTY_INTS
            }
        }

        @JvmStatic
        fun stripLeadingZeroWords(value: IntArray): IntArray {
            val indexOfLast = value.indexOfLast {
                it != 0
            }
            return when (indexOfLast) {
                -1 -> EMPTY_INTS
                else -> {

                    value.sliceArray(0..indexOfLast)
                }
            }
        }

        @JvmStatic
        fun upperBoundMatches(
            current: v0_2,
            target: a1_2?,
            allowedByConstructor: Set<v0_2?>?
        ): Boolean {
            return current.upperBounds.any { upper ->
                if (hasRecursiveTypeArgument(upper, current.s().N0(), allowedByConstructor)) {
                    target?.let {
                        upper.N0() == it
                    } ?: true
                } else false
            }
        }

        @JvmStatic
        fun unwrapFlexible(type: d0_2): q1_2 {
            val inner = type.Q0()
            val lowerBound = when (inner) {
                is x_2 -> {
                    var realLower: l0_2 = inner.H
                    if (realLower.N0().parameters.isNotEmpty()) {
                        realLower.N0().q()?.let {
                            val typeProjections = realLower.N0().parameters.map { q0_2(it) }
                            realLower = a7_2.x(realLower, typeProjections)
                        }
                    }
                    var realUpper: l0_2 = inner.I
                    if (realUpper.N0().parameters.isNotEmpty()) {
                        realUpper.N0().q()?.let {
                            val typeProjections = realUpper.N0().parameters.map { q0_2(it) }
                            realUpper = a7_2.x(realUpper, typeProjections)
                        }
                    }
                    du.e0_2.c(realLower, realUpper)
                }
                is l0_2 -> {
                    val realType = when (inner.N0().parameters.isEmpty()) {
                        true -> inner
                        else -> {
                            inner.N0().q()?.let {
                                val typeProjections = inner.N0().parameters.map { q0_2(it) }
                                a7_2.x(inner, typeProjections)
                            } ?: inner
                        }
                    }
                    realType
                }
                else -> throw jr.i_2()
            }
            return du.c_2.H(lowerBound, inner);
        }

        @JvmStatic
        fun isSubtype(derived: d0_2, base: d0_2): Boolean =
            eu.c_2.a.d(derived, base)

        @JvmStatic
        fun withVariance(
            argument: d0_2,
            variance: r1_2,
            parameter: v0_2?
        ): i1_2 {
            val effective = if (parameter?.O() == variance) r1_2.INVARIANT else variance
            return i1_2(argument, effective)
        }

        @JvmStatic
        fun bitLength(value: IntArray): Int {
            if (value.isEmpty())
                return 0
            val top = value.last()
            val bitsInTop = 32 - numberOfLeadingZeros(top)
            val lower = value.size - 1
            val bitsInLower = lower * 32
            return bitsInTop + bitsInLower
        }

        @JvmStatic
        fun numberOfLeadingZeros(i: Int): Int {
            // Zero is handled first because the search below assumes at least one set bit.
            if (i == 0) return 32
            var n = 1
            var x = i
            if (x ushr 16 == 0) {
                n += 16
                x = x shl 16
            }
            if (x ushr 24 == 0) {
                n += 8
                x = x shl 8
            }
            if (x ushr 28 == 0) {
                n += 4
                x = x shl 4
            }
            if (x ushr 30 == 0) {
                n += 2
                x = x shl 2
            }
            n -= x ushr 31
            return n
        }

        @JvmStatic
        fun makeNullable(type: d0_2): q1_2 = o1_2.j(type, true)

        @JvmStatic
        fun withAnnotations(type: d0_2, annotations: os.h_2): d0_2 {
            if (type.annotations.isEmpty() && annotations.isEmpty()) return type
            return type.Q0().T0(
                e5.b_2.p(
                    type.M0(),
                    annotations
                )
            )
        }

        @JvmStatic
        fun toTypeProjection(argument: d0_2): i1_2 = i1_2(argument)

        @JvmStatic
        fun builtIns(type: d0_2): j_2 {
            return type.N0().o()
        }

        @JvmStatic
        fun representativeUpperBound(parameter: v0_2): d0_2 {
            for (upper in parameter.upperBounds) {
                val classDescriptor = upper.N0().q() as? e_2 ?: continue
                if (classDescriptor.j() != 2 && classDescriptor.j() != 5) {
                    return upper
                }
            }

            return parameter.upperBounds.first()
        }
    }

    /**
     * Each call asks bindingManager.a for gk.g_2 and then returns a new ek.a_2.
     */
    override fun g(bindingManager: ji.w): Any {
        val resolved = bindingManager.a(gk.g_2::class.java);
        return ek.a_2();
    }

    /**
     * The failure callback does nothing with t and returns Unit.
     */
    override fun b(call: hw.b_2, t: Throwable) = Unit

    /**
     * Calls response.a() and keeps nothing from the response.
     */
    override fun c(call: hw.b_2, response: hw.z_2) {
        response.a()
    }

    /**
     * Reads vd_2.H.G.zza(), casts it to wd_2 and returns its zzb(). The cast fails at runtime if
     * that value is of any other type.
     */
    override fun zza(): Any? {
        val list = m1_2.a_5
        return (vd_2.H.G.zza() as wd_2).zzb()
    }

}
