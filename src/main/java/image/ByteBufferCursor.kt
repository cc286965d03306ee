/*
 * Wraps either a byte array, which the read methods walk forward through position, or an int
 * array, which the push methods fill and grow and pop drains from the end. The constructor used
 * fixes which kind is held, and each method casts buffer to the kind it expects, so mixing kinds
 * throws ClassCastException. sortTriples reorders the int array in place, treating every three
 * ints as one record.
 */
package image

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A cursor that reads values from a byte array, or pushes and sorts int triples in a growing int array.
 */
open class ByteBufferCursor private constructor(
    var buffer: Any /*ByteArray | IntArray*/)
{
    /**
     * Next byte index to read, or the count of ints written so far.
     */
    var position = 0 /* cursor position */

    /** Constructs a write-enabled cursor. */
    constructor(size: Int) : this(IntArray(size))

    /** Constructs a read-only cursor. */
    constructor(buffer: ByteArray): this(buffer as Any)

    fun readByte(): Int {
        return (buffer as ByteArray)[position++].toInt()
    }

    /**
     * Copies length bytes and advances. A non-positive length throws before any copy, and reading
     * past the end throws from copyOfRange.
     */
    fun readBytes(length: Int): ByteArray {
        if (length <= 0)
            throw IllegalArgumentException("Cannot read 0 length segment of the byte buffer!")
        return (buffer as ByteArray).copyOfRange(position, position + length).also { position += length }
    }

    /** Reads an unsigned 16-bit little-endian value. */
    fun readShort(): Int {
        // The low byte comes first and both bytes are taken unsigned, so 0x34, 0x12 gives 0x1234
        // and the result is always 0 to 65535.
        val high = (buffer as ByteArray).copyOfRange(position, position + 2)
        return(high[0].toUByte().toInt()      )
             .plus(high[1].toUByte().toInt() shl 8)
            .also { position += 2 }
    }

    fun readFloat(): Float {
        val float = ByteBuffer.wrap((buffer as ByteArray)
            .copyOfRange(position, position + 4))
            .order(ByteOrder.nativeOrder()).getFloat()
        position += 4
        return float
    }

    fun readIntNative(): Int {
        val int = ByteBuffer.wrap((buffer as ByteArray)
            .copyOfRange(position, position + 4))
            .order(ByteOrder.nativeOrder()).getInt()
        position += 4
        return int
    }

    /**
     * Bytes are assembled unsigned, but the top byte shifted by 24 can set the sign bit, so FF FF
     * FF FF yields -1.
     */
    fun readIntLittleEndian(): Int {
        val high = (buffer as ByteArray).copyOfRange(position, position + 4)
        return(high[0].toUByte().toInt()      )
             .plus(high[1].toUByte().toInt() shl 8)
             .plus(high[2].toUByte().toInt() shl 16)
             .plus(high[3].toUByte().toInt() shl 24)
            .also { position += 4 }
    }

    fun readIntBigEndian(): Int {
        val high = (buffer as ByteArray).copyOfRange(position, position + 4)
        return(high[0].toUByte().toInt() shl 24)
             .plus(high[1].toUByte().toInt() shl 16)
             .plus(high[2].toUByte().toInt() shl 8)
             .plus(high[3].toUByte().toInt()      )
            .also { position += 4 }
    }

    fun readString(length: Int): String {
        return String((buffer as ByteArray).copyOfRange(position, position + length), nu.a_2.b)
            .also { position += length }
    }

    fun skip(count: Int) {
        position += count
    }

    /**
     * Quicksorts the int triples from offset [min] to offset [max] by their first, then second value.
     */
    fun sortTriples(min: Int, max: Int) {
        // max is the offset of the last triple, inclusive, and is the pivot. Triples ordered at or
        // below it are swapped forward to lpt, then the pivot lands at lpt between the two
        // recursed ranges. With first values 5, 2, 4 at offsets 0, 3, 6, the 2 moves to offset 0
        // and lpt becomes 3, where the 4 then swaps in, giving 2, 4, 5.
        if (min >= max)
            return
        var lpt = min /* algo's low pointer */
        for (i in min until max step 3) {
            if ((buffer as IntArray)[i].compareTo((buffer as IntArray)[max]).let { it < 0
             || it == 0 && (buffer as IntArray)[i + 1] <= (buffer as IntArray)[max + 1] }) {
                swapTriples(lpt, i)
                lpt += 3
            }
        }
        swapTriples(lpt, max)
        sortTriples(min, lpt - 3)
        sortTriples(lpt + 3, max)
    }

    private fun swapTriples(i: Int, j: Int) {
        val buf = (buffer as IntArray)
        buf[i] = buf[j].also { buf[j] = buf[i]}
        buf[i + 1] = buf[j + 1].also { buf[j + 1] = buf[i + 1]}
        buf[i + 2] = buf[j + 2].also { buf[j + 2] = buf[i + 2]}
    }

    /**
     * Stores x and y each offset by z, then z itself. The array doubles whenever fewer than four
     * free slots remain, so a size of 4 grows to 8 on the second call. A size of 0 stays 0 and the
     * write throws.
     */
    fun push3(x: Int, y: Int, z: Int) {
        if (position + 3 >= (buffer as IntArray).size) {
            this.buffer = (buffer as IntArray).copyOf(2 * (buffer as IntArray).size)
        }
        val buf = (buffer as IntArray)
        buf[position++] = x + z
        buf[position++] = y + z
        buf[position++] = z
    }

    fun push4(x: Int, y: Int, z: Int, w: Int) {
        if (position + 4 >= (buffer as IntArray).size) {
            this.buffer = (buffer as IntArray).copyOf(2 * (buffer as IntArray).size)
        }
        val buf = (buffer as IntArray)
        buf[position++] = x
        buf[position++] = y
        buf[position++] = z
        buf[position++] = w
    }

    /**
     * Returns one int, not a triple, so three pops after push3 give z, then y + z, then x + z.
     */
    fun pop(): Int {
        return (buffer as IntArray)[--position]
    }
}
