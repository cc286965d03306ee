/*
 * Holds a set of unrelated helpers plus a Data Matrix writer. encode turns a string into
 * codewords, switching between encoders as the context asks, then pads them, appends Reed-Solomon
 * error correction, places the bits diagonally, adds the region borders and scales the result into
 * a BitMatrix. The other helpers keep a MutableState alive through a Composer and feed it from a
 * flow, read the bounds of Kotlin types, slice text around a selection, and copy packets into byte
 * arrays or strings. They also build map camera updates through a shared factory delegate, which
 * must be assigned before those calls.
 */
package app.codec

import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.internal.measurement.a7_2
import com.google.android.gms.internal.measurement.ta_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n1_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import com.facebook.soloader.o_2

import types.FlexibleType
import types.KotlinType
import types.SimpleType
import types.UnwrappedType

import measurement.ValueSupplier

import java.io.EOFException
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.EnumMap

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import flow.Flow
import flow.SafeFlow
import flow.StateFlow

import runtime.CollectFlowProducer
import runtime.Composer
import runtime.DerivedSnapshotState
import runtime.DerivedStateLocals
import runtime.DerivedStateObserver
import runtime.Effects
import runtime.MutableState
import runtime.ProduceStateBlock
import runtime.SnapshotFlowBlock
import runtime.SnapshotMutableState
import runtime.SnapshotMutationPolicy
import runtime.StructuralEqualityPolicy

import collection.MutableVector

import text.AnnotatedString
import text.TextRange
import input.TextFieldValue

import maps.CameraUpdate
import mapsinternal.CameraUpdateFactoryDelegate
import mapsmodel.RuntimeRemoteException
import common.Preconditions

import barcode.BarcodeFormat
import barcode.Dimension
import barcode.EncodeHintType
import barcode.Writer
import bitmatrix.BitMatrix
import datamatrix.DefaultPlacement
import datamatrix.Encoder
import datamatrix.EncoderContext
import datamatrix.ErrorCorrection
import datamatrix.SymbolInfo
import datamatrix.SymbolShapeHint
import datamatrix.TextEncoder
import datamatrix.X12Encoder
import ascii.AsciiEncoder
import edifact.EdifactEncoder
import app.sessions.matrix.ByteMatrix

import packet.Packet
import buffer.ChunkBuffer
import bufferio.BufferReader

import reflect.ObjectConstructor

/**
 * A singleton, so its two var fields are shared by every caller; encode serves Writer, construct
 * serves ObjectConstructor and get serves ValueSupplier.
 */
@Suppress("NAME_SHADOWING", "DEPRECATION", "UNCHECKED_CAST")
object DataMatrixWriter : ValueSupplier, Writer, ObjectConstructor {

  var cacheHolder: CacheHolder? = null
  /**
   * Every newLatLng* call reads this delegate, and each of them fails with "CameraUpdateFactory is
   * not initialized" while it is still null.
   */
  var cameraUpdateFactory: CameraUpdateFactoryDelegate? = null

  @JvmField
  val emptyContinuations: Array<Continuation<*>> = arrayOf()

  @JvmStatic
  fun rememberMutableState(o: Any?, composer: Composer): MutableState<Any?> {
    // The start and end group calls must stay balanced and in this order, because the Composer
    // matches remembered values by group position.
    composer.startReplaceableGroup(-1058319986)
    composer.startReplaceableGroup(-492369756)
    var remembered = composer.rememberedValue()
    // The state is created only on the first composition, when the slot holds Empty; later
    // compositions get the same instance back.
    if (remembered === Composer.Companion.Empty) {
      remembered = createDefaultMutableState(o)
      composer.updateRememberedValue(remembered)
    }
    composer.endReplaceableGroup()
    val state = remembered as MutableState<Any?>
    // The value is written on every call, so the state always holds the latest o and is not just
    // the first one.
    state.value = o
    composer.endReplaceableGroup()
    return state
  }

  fun describeObject(`object`: Any): String {
    val cls = `object`.javaClass
    val name = if (cls.isAnonymousClass) cls.name else cls.simpleName
    val hash = String.format("", System.identityHashCode(`object`))
    return "$name@$hash"
  }

  fun hashCodeOf(o: Any?): Int {
    // A null input hashes as 0 before mixing.
    return mixHash(o?.hashCode() ?: 0)
  }

  /**
   * Multiplies by a constant, rotates left by 15 bits, then multiplies by a second constant; Int
   * overflow simply wraps.
   */
  fun mixHash(hashCode: Int): Int {
    var h = hashCode * -862048943L.toInt()
    h = Integer.rotateLeft(h, 15)
    h *= 461845907L.toInt()
    return h
  }

  fun toFlow(block: () -> Any?): SafeFlow<Any?> {
    return SafeFlow(SnapshotFlowBlock(block, null))
  }

  fun toLong(high: Int, low: Int): Long {
    // The low word is masked so that its sign bit does not spread into the high half; for example,
    // toLong(1, -1) gives 0x1FFFFFFFF = 8589934591.
    return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
  }

  fun toLongArray(collection: Collection<*>): LongArray {
    val ja = LongArray(collection.size)
    var i = 0
    for (element in collection) {
      // Every element must be a ULong, or the cast throws ClassCastException; the result keeps the
      // same bit pattern as a signed Long.
      ja[i++] = (element as ULong).toLong()
    }
    return ja
  }

  // Escapes quotes and backslashes; other non-printable bytes become octal escapes.
  fun escapeBytes(bytes: n1_2): String {
    // Printable ASCII from 32 to 126 is copied as is. Other values are written as three octal
    // digits built from bits 6–7, 3–5 and 0–2, so a value of 200 becomes backslash 310.
    val r = StringBuilder(bytes.k())
    for (i in 0 until bytes.k()) {
      when (val c = bytes.b(i).toInt()) {
        7 -> r.append("")
        8 -> r.append("")
        9 -> r.append("")
        10 -> r.append("")
        11 -> r.append("")
        12 -> r.append("")
        13 -> r.append("")
        34 -> r.append("\\\"")
        39 -> r.append("\\'")
        92 -> r.append("\\\\")
        else -> {
          if (c in 32..126) {
            r.append(c.toChar())
          } else {
            r.append('\\')
              .append((0x30 + ((c ushr 6) and 3)).toChar())
              .append((0x30 + ((c ushr 3) and 7)).toChar())
              .append((0x30 + (c and 7)).toChar())
          }
        }
      }
    }
    return r.toString()
  }

  fun lowerBound(type: KotlinType): SimpleType {
    // unwrap is called first so that wrapper types are seen through; only flexible and simple
    // results are accepted, and anything else throws.
    val unwrapped: UnwrappedType = type.unwrap()
    return when (unwrapped) {
      is FlexibleType -> unwrapped.lowerBound
      is SimpleType -> unwrapped
      else -> {
        throw NoWhenBranchMatchedException()
      }
    }
  }

  fun upperBound(type: KotlinType): SimpleType {
    val unwrapped: UnwrappedType = type.unwrap()
    return when (unwrapped) {
      is FlexibleType -> unwrapped.upperBound
      is SimpleType -> unwrapped
      else -> {
        throw NoWhenBranchMatchedException()
      }
    }
  }

  fun isFlexibleType(type: KotlinType): Boolean {
    val unwrapped: UnwrappedType = type.unwrap()
    // Checks the unwrapped form, so a wrapper around a flexible type also counts.
    return unwrapped is FlexibleType
  }

  fun asFlexibleType(type: KotlinType): FlexibleType {
    val unwrapped: UnwrappedType = type.unwrap()
    // Throws ClassCastException when the unwrapped type is not flexible; check with isFlexibleType
    // first.
    return unwrapped as FlexibleType
  }

  /**
   * Maps each character code to its index in s, and unlisted codes stay -1. A repeated character
   * keeps its last index, and a character at or above 256 overflows the table and throws.
   */
  fun buildIndexTable(s: String): IntArray {
    val table = IntArray(256) { -1 }
    for (ix in s.indices) {
      table[s[ix].hashCode()] = ix
    }
    return table
  }

  override fun construct(): Any {
    // Gives a new empty deque on each call.
    return ArrayDeque<Any>()
  }

  fun checkNotNull(o: Any?) {
    if (o == null) {
      throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
  }

  fun produceState(
    flow: Flow<Any?>,
    init: Any?,
    context: CoroutineContext,
    composer: Composer,
    defaults: Int
  ): MutableState<Any?> {
    composer.startReplaceableGroup(-606625098)
    var context = context
    // Bit 2 of defaults means the caller left context out, so the coroutine then runs in
    // EmptyCoroutineContext.
    if ((defaults and 2) != 0) {
      context = EmptyCoroutineContext
    }
    // A new producer is built on every composition, while the state below is remembered across
    // compositions.
    val producer = CollectFlowProducer(context, flow, null)
    composer.startReplaceableGroup(-1703169085)
    composer.startReplaceableGroup(-492369756)
    var remembered = composer.rememberedValue()
    if (remembered === Composer.Companion.Empty) {
      // init is used only when the state is first created; after that the flow collection is what
      // updates it.
      remembered = createDefaultMutableState(init)
      composer.updateRememberedValue(remembered)
    }
    composer.endReplaceableGroup()
    val state = remembered as MutableState<Any?>
    // flow and context are passed to the effect as its keys, together with a block that writes
    // collected values into state.
    Effects.launchedEffect(flow, context, ProduceStateBlock(producer, state, null), composer)
    composer.endReplaceableGroup()
    // Closes the two groups opened above it in reverse order, so that the group structure stays
    // balanced.
    composer.endReplaceableGroup()
    return state
  }

  fun collectState(stateFlow: StateFlow<Any?>, composer: Composer): MutableState<Any?> {
    composer.startReplaceableGroup(-1439883919)
    val context = EmptyCoroutineContext
    // The flow's current value seeds the state, so the first composition shows real data before
    // collection begins; 0 for defaults keeps the EmptyCoroutineContext given here.
    val state = produceState(stateFlow, stateFlow.value, context, composer, 0)
    composer.endReplaceableGroup()
    return state
  }

  fun derivedStateObservers(): MutableVector<DerivedStateObserver> {
    val local = DerivedStateLocals.derivedStateObservers
    // Created lazily and stored back, so later calls through the same local share one vector.
    var observers = local.get()
    if (observers == null) {
      observers = MutableVector(arrayOfNulls<DerivedStateObserver>(0))
      local.set(observers)
    }
    return observers
  }

  fun derivedStateOf(policy: SnapshotMutationPolicy<Any?>, calculation: () -> Any?): DerivedSnapshotState<Any?> {
    return DerivedSnapshotState(policy, calculation)
  }

  fun derivedStateOf(calculation: () -> Any?): DerivedSnapshotState<Any?> {
    // A null policy is passed instead of a mutation policy.
    return DerivedSnapshotState(null, calculation)
  }

  // Last value reached by a progression from start towards end with the given step.
  fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
    var last = end
    if (step > 0) {
      if (start < end) {
        val endMod = end % step
        // The Kotlin % operator keeps the sign of the dividend, so a negative remainder is moved
        // into 0 until step before the differences are taken.
        val endRem = if (endMod < 0) endMod + step else endMod
        val startMod = start % step
        val diff = (endRem - (if (startMod < 0) startMod + step else startMod)) % step
        last -= if (diff < 0) diff + step else diff
      }
    } else {
      if (step >= 0) {
        throw IllegalArgumentException("Step is zero.")
      }
      if (start > end) {
        val negStep = -step
        val startMod = start % negStep
        val startRem = if (startMod < 0) startMod + negStep else startMod
        val endMod = end % negStep
        val diff = (startRem - (if (endMod < 0) endMod + negStep else endMod)) % negStep
        last += if (diff < 0) diff + negStep else diff
      }
    }
    return last
  }

  fun getSelectedText(value: TextFieldValue): AnnotatedString {
    val annotatedString = value.annotatedString
    val selection = value.selection
    // min and max of the selection are used, so a reversed selection (end before start) gives the
    // same text.
    return annotatedString.subSequence(TextRange.min(selection), TextRange.max(selection))
  }

  fun getTextAfterSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
    val annotatedString = value.annotatedString
    val selection = value.selection
    // The end is clamped to the text length; for example, with the selection ending at 8 in a
    // 10-character text and maxChars 5, this returns characters 8 to 10.
    return annotatedString.subSequence(
      TextRange.max(selection),
      Math.min(TextRange.max(selection) + maxChars, value.annotatedString.text.length)
    )
  }

  fun getTextBeforeSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
    val annotatedString = value.annotatedString
    val selection = value.selection
    // The start is clamped at 0, so asking for more characters than come before the selection
    // returns everything from the start of the text.
    return annotatedString.subSequence(Math.max(0, TextRange.min(selection) - maxChars), TextRange.min(selection))
  }

  fun findTitleView(toolbar: Toolbar, text: CharSequence?): TextView? {
    for (i in 0 until toolbar.childCount) {
      val child: View = toolbar.getChildAt(i)
      if (child is TextView) {
        // TextUtils.equals treats two nulls as equal, so a null text matches a TextView child
        // whose text is also null.
        if (TextUtils.equals(child.text, text)) {
          return child
        }
      }
    }
    // Only direct children are searched, and the first match wins.
    return null
  }

  fun invokeComposable(composer: Composer, content: Function2<*, *, *>) {
    (content as (Composer, Int) -> Unit).invoke(composer, 1)
  }

  fun createMutableState(value: Any?, policy: SnapshotMutationPolicy<Any?>): SnapshotMutableState<Any?> {
    return SnapshotMutableState(value, policy)
  }

  fun createDefaultMutableState(value: Any?): SnapshotMutableState<Any?> {
    return createMutableState(value, StructuralEqualityPolicy.INSTANCE)
  }

  /**
   * A null latLng fails at once with its own message, before the delegate is looked at.
   */
  fun newLatLng(latLng: LatLng?): CameraUpdate {
    if (latLng == null) {
      throw NullPointerException("latLng must not be null")
    }
    try {
      val delegate = cameraUpdateFactory
      Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized")
      val wrapper = delegate!!.newLatLng(latLng)
      return CameraUpdate(wrapper)
    } catch (e: RemoteException) {
      // The checked RemoteException from the delegate is rethrown as an unchecked
      // RuntimeRemoteException.
      throw RuntimeRemoteException(e)
    }
  }

  fun newLatLngBounds(bounds: LatLngBounds?, padding: Int): CameraUpdate {
    if (bounds == null) {
      throw NullPointerException("bounds must not be null")
    }
    try {
      val delegate = cameraUpdateFactory
      Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized")
      // padding is passed through unchanged to the delegate together with the bounds.
      val wrapper = delegate!!.newLatLngBounds(bounds, padding)
      return CameraUpdate(wrapper)
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
  }

  fun newLatLngZoom(latLng: LatLng?, zoom: Float): CameraUpdate {
    if (latLng == null) {
      throw NullPointerException("latLng must not be null")
    }
    try {
      val delegate = cameraUpdateFactory
      Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized")
      val wrapper = delegate!!.newLatLngZoom(latLng, zoom)
      return CameraUpdate(wrapper)
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
  }

  /**
   * Builds a list lazily. The first value is kept alone, the second turns the pair into a new
   * ArrayList of capacity 4, and later values are appended to that same list. For example, null
   * then a gives a, then b gives [a, b], then c gives [a, b, c].
   */
  fun appendToList(contentBuilder: Any?, value: Any?): Any? {
    return if (contentBuilder == null) {
      value
    } else if (contentBuilder is ArrayList<*>) {
      (contentBuilder as ArrayList<Any?>).add(value)
      contentBuilder
    } else {
      val contents = ArrayList<Any?>(4)
      contents.add(contentBuilder)
      contents.add(value)
      contents
    }
  }

  fun readAllBytes(packet: Packet): ByteArray {
    val size = packet.remaining
    // A ByteArray is indexed by Int, so a packet longer than Int.MAX_VALUE bytes is rejected
    // before anything is allocated.
    if (size > 2147483647L) {
      throw IllegalArgumentException("Unable to convert to a ByteArray: packet is too big")
    }
    var remaining = size.toInt()
    val bytes: ByteArray
    if (remaining != 0) {
      bytes = ByteArray(remaining)
      val head: ChunkBuffer? = androidx.activity.f0_2.q(packet, 1)
      if (head != null) {
        var current: ChunkBuffer = head
        var offset = 0
        // The current chunk is released only while it is still owned here.
        var release = true
        try {
          while (true) {
            // Copies the smaller of the bytes still needed and the readable span of the current
            // chunk (writePosition − readPosition), then moves on to the next chunk.
            val count = Math.min(remaining, current.writePosition - current.readPosition)
            BufferReader.readFully(current, bytes, offset, count)
            remaining -= count
            offset += count
            if (remaining <= 0) {
              break
            }
            // The flag is cleared before moving on to the next chunk and set again once that chunk
            // becomes current. If no next chunk comes back, the loop ends with the flag false and
            // finally releases nothing.
            release = false
            val next: ChunkBuffer = androidx.activity.f0_2.r(packet, current) ?: break
            current = next
            release = true
          }
        } finally {
          if (release) {
            androidx.activity.f0_2.g(packet, current)
          }
        }
      }
      // If the chunks run out before the expected size is read, the message gives how many bytes
      // were still missing.
      if (remaining > 0) {
        throw EOFException("Premature end of stream: expected $remaining bytes")
      }
    } else {
      bytes = androidx.activity.f0_2.G
    }
    return bytes
  }

  fun readString(packet: Packet, charset: Charset): String {
    return com.google.common.collect.h0_2.i(charset.newDecoder(), packet, Integer.MAX_VALUE)
  }

  override fun get(): Any? {
    return ta_2.H.zza().zza()
  }

  override fun encode(
    contents: String,
    format: BarcodeFormat,
    width: Int,
    height: Int,
    hints: EnumMap<*, *>?
  ): BitMatrix {
    if (contents.isEmpty()) {
      throw IllegalArgumentException("Found empty contents")
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw IllegalArgumentException("Can only encode DATA_MATRIX, but got $format")
    }

    // Zero is allowed; a size below the symbol's own size makes convertByteMatrixToBitMatrix fall
    // back to the natural symbol size.
    if (width < 0 || height < 0) {
      throw IllegalArgumentException(
        "Requested dimensions can't be negative: " + width + "" + height
      )
    }

    // Try to get force shape & min / max size
    var shape = SymbolShapeHint.FORCE_NONE
    var minSize: Dimension? = null
    var maxSize: Dimension? = null
    if (hints != null) {
      // Each hint is optional; a missing shape leaves FORCE_NONE, and a missing size stays null,
      // so it puts no limit on symbol lookup.
      val codecShape = hints[EncodeHintType.DATA_MATRIX_SHAPE] as SymbolShapeHint?
      if (codecShape != null) {
        shape = codecShape
      }
      minSize = hints[EncodeHintType.MIN_SIZE] as Dimension?
      if (minSize == null) {
        minSize = null
      }
      maxSize = hints[EncodeHintType.MAX_SIZE] as Dimension?
      if (maxSize == null) {
        maxSize = null
      }
    }

    //1. step: Data encodation
    val encoders = arrayOf<Encoder>(
      AsciiEncoder(),
      a7_2(),
      TextEncoder(),
      X12Encoder(),
      EdifactEncoder(),
      o_2()
    )

    // The context holds the input position, the codewords written so far and the current symbol
    // choice; the encoders below read and advance it.
    val encoderContext = EncoderContext(contents)
    encoderContext.shape = shape
    encoderContext.minSize = minSize
    encoderContext.maxSize = maxSize

    // Contents with a recognised prefix and suffix get a marker codeword and skip both
    if (contents.startsWith("[)>\u001E05\u001D") && contents.endsWith("\u001E\u0004")) {
      encoderContext.writeCodeword('\u00ec')
      // Both prefixes are 7 characters long, so pos jumps past them, and skipAtEnd stops encoding
      // before the 2-character suffix.
      encoderContext.pos = 7
      encoderContext.skipAtEnd += 2
    } else if (contents.startsWith("[)>\u001E06\u001D") && contents.endsWith("\u001E\u0004")) {
      encoderContext.writeCodeword('\u00ed')
      encoderContext.pos = 7
      encoderContext.skipAtEnd += 2
    }
    // Encoding starts with index 0, AsciiEncoder; c also records the last encoder used, which the
    // padding step below depends on.
    var c: Int = 0
    while (encoderContext.hasMoreCharacters()) {
      encoders[c].encode(encoderContext)
      val newEncoding = encoderContext.newEncoding
      // An encoder asks for a switch by setting newEncoding to an index into encoders. It is reset
      // to -1 so that the request is handled only once.
      if (newEncoding >= 0) {
        encoderContext.newEncoding = -1
        c = newEncoding
      }
    }

    // v is the codeword count before padding, and it is compared with the capacity of the symbol
    // chosen for that count.
    val v = encoderContext.getCodewordCount()
    encoderContext.updateSymbolInfo(encoderContext.getCodewordCount())

    // Padding
    val v1 = encoderContext.symbolInfo.dataCapacity
    // Codeword 254 is added only when there is spare room and the last encoder index is not 0, 4
    // or 5.
    if (v < v1 && c != 0 && c != 5 && c != 4) {
      encoderContext.writeCodeword('\u00fe')
    }

    val codewords = encoderContext.codewords
    if (codewords.length < v1) {
      // The first pad codeword is always 129, without scrambling.
      codewords.append('\u0081')
    }
    while (codewords.length < v1) {
      // Later pads are scrambled by their 1-based position p = length + 1: 129 + (p·149 mod 253) +
      // 1, less 254 if above 254. For example, with length 3, p = 4 gives 596 mod 253 = 90, so the
      // pad is 220.
      var padCodeword = (codewords.length + 1) * 149 % 253 + 1 + 129
      if (padCodeword > 254) {
        padCodeword -= 254
      }
      codewords.append(padCodeword.toChar())
    }

    //2. step: ECC generation
    val finalCodewords = codewords.toString()
    val symbolInfo = SymbolInfo.lookup(finalCodewords.length, shape, minSize, maxSize)
    val dataCapacity = symbolInfo.dataCapacity
    // The symbol is looked up again from the padded length, and that must match its data capacity
    // exactly.
    if (finalCodewords.length != dataCapacity) {
      throw IllegalArgumentException("The number of codewords does not match the selected symbol")
    }
    val errorCodewords = symbolInfo.errorCodewords
    val eccBuilder = StringBuilder(dataCapacity + errorCodewords)
    eccBuilder.append(finalCodewords)
    val blockCount = symbolInfo.getInterleavedBlockCount()
    if (blockCount == 1) {
      eccBuilder.append(ErrorCorrection.createECCBlock(errorCodewords, finalCodewords))
    } else {
      // Sets the length to dataCapacity + errorCodewords, since finalCodewords already fills
      // dataCapacity without growing the builder, so every error slot exists before setCharAt
      // writes into it.
      eccBuilder.setLength(eccBuilder.capacity())
      val dataSizes = IntArray(blockCount)
      val errorSizes = IntArray(blockCount)
      for (block in 0 until blockCount) {
        dataSizes[block] = symbolInfo.getDataLengthForInterleavedBlock(block + 1)
        errorSizes[block] = symbolInfo.rsBlockError
      }
      for (block in 0 until blockCount) {
        val blockData = StringBuilder(dataSizes[block])
        var d = block
        // Block b takes every blockCount-th data codeword starting at b; for example, with 2
        // blocks, block 0 gets codewords 0, 2, 4 and so on, and block 1 gets 1, 3, 5 and so on.
        while (d < dataCapacity) {
          blockData.append(finalCodewords[d])
          d += blockCount
        }
        val ecc = ErrorCorrection.createECCBlock(errorSizes[block], blockData.toString())
        var e = block
        var pos = 0
        // The error codewords are interleaved the same way: codeword k of block b goes to
        // dataCapacity + b + k·blockCount.
        while (e < errorSizes[block] * blockCount) {
          eccBuilder.setCharAt(dataCapacity + e, ecc[pos])
          e += blockCount
          pos++
        }
      }
    }
    val codewords2 = eccBuilder.toString()

    //3. step: Module placement in Matrix
    val matrixWidth = symbolInfo.matrixWidth
    val matrixHeight = symbolInfo.matrixHeight
    // Places codewords into the data area only, that is all data regions joined together, without
    // borders; the borders are added in step 4.
    val placement = DefaultPlacement(
      symbolInfo.getHorizontalDataRegions() * matrixWidth,
      symbolInfo.getVerticalDataRegions() * matrixHeight,
      codewords2
    )
    var col = 0
    var pos = 0
    // Starts at row 4, column 0, as the diagonal placement requires; pos counts the codewords
    // placed so far.
    var row = 4
    var numCols: Int
    var numRows: Int
    var bits: ByteArray
    do {
      numCols = placement.numcols
      numRows = placement.numrows
      // The four corner cases place a whole codeword around the wrapped corners when the sweep
      // reaches a set start point. The two cases at numRows − 2 can't both fire, because numCols %
      // 8 == 4 means numCols % 4 == 0.
      if (row == numRows && col == 0) {
        val lastRow = numRows - 1
        placement.module(lastRow, 0, pos, 1)
        placement.module(lastRow, 1, pos, 2)
        placement.module(lastRow, 2, pos, 3)
        placement.module(0, numCols - 2, pos, 4)
        val lastCol = numCols - 1
        placement.module(0, lastCol, pos, 5)
        placement.module(1, lastCol, pos, 6)
        placement.module(2, lastCol, pos, 7)
        placement.module(3, lastCol, pos, 8)
        pos++
      }
      val secondLastRow = numRows - 2
      if (row == secondLastRow && col == 0 && numCols % 4 != 0) {
        placement.module(numRows - 3, 0, pos, 1)
        placement.module(secondLastRow, 0, pos, 2)
        placement.module(numRows - 1, 0, pos, 3)
        placement.module(0, numCols - 4, pos, 4)
        placement.module(0, numCols - 3, pos, 5)
        placement.module(0, numCols - 2, pos, 6)
        val lastCol = numCols - 1
        placement.module(0, lastCol, pos, 7)
        placement.module(1, lastCol, pos, 8)
        pos++
      }
      if (row == secondLastRow && col == 0 && numCols % 8 == 4) {
        placement.module(numRows - 3, 0, pos, 1)
        placement.module(secondLastRow, 0, pos, 2)
        placement.module(numRows - 1, 0, pos, 3)
        placement.module(0, numCols - 2, pos, 4)
        val lastCol = numCols - 1
        placement.module(0, lastCol, pos, 5)
        placement.module(1, lastCol, pos, 6)
        placement.module(2, lastCol, pos, 7)
        placement.module(3, lastCol, pos, 8)
        pos++
      }
      if (row == numRows + 4 && col == 2 && numCols % 8 == 0) {
        val lastRow = numRows - 1
        placement.module(lastRow, 0, pos, 1)
        val lastCol = numCols - 1
        placement.module(lastRow, lastCol, pos, 2)
        val thirdLastCol = numCols - 3
        placement.module(0, thirdLastCol, pos, 3)
        val secondLastCol = numCols - 2
        placement.module(0, secondLastCol, pos, 4)
        placement.module(0, lastCol, pos, 5)
        placement.module(1, thirdLastCol, pos, 6)
        placement.module(1, secondLastCol, pos, 7)
        placement.module(1, lastCol, pos, 8)
        pos++
      }
      // Sweep upward diagonally
      do {
        bits = placement.bits
        // A negative entry marks a module not yet filled; utah writes the eight bits of codeword
        // pos in its fixed shape around (row, col).
        if (row < numRows && col >= 0 && bits[row * numCols + col] < 0) {
          placement.utah(row, col, pos)
          pos++
        }
        row -= 2
        col += 2
      } while (row >= 0 && col < numCols)
      // After the up-right sweep the start point moves one row down and three columns right, and
      // the down-left sweep then runs back across.
      row++
      col += 3
      // Sweep downward diagonally
      do {
        if (row >= 0 && col < numCols && bits[row * numCols + col] < 0) {
          placement.utah(row, col, pos)
          pos++
        }
        row += 2
        col -= 2
      } while (row < numRows && col >= 0)
      row += 3
      col++
    } while (row < numRows || col < numCols)
    val lastCol = numCols - 1
    val lastRow = numRows - 1
    // Fill the unused corner modules
    if (bits[lastRow * numCols + lastCol] < 0) {
      val set: Byte = 1
      bits[lastRow * numCols + lastCol] = set
      bits[(numRows - 2) * numCols + (numCols - 2)] = set
    }

    //4. step: low-level encoding
    val dataWidth = symbolInfo.getHorizontalDataRegions() * matrixWidth
    val dataHeight = symbolInfo.getVerticalDataRegions() * matrixHeight
    // The height adds two rows per vertical region for its top and bottom borders; for example,
    // one region 8 rows high gives 10 rows.
    val symbolMatrix = ByteMatrix(
      symbolInfo.getSymbolWidth(),
      symbolInfo.getVerticalDataRegions() * matrixHeight + (symbolInfo.getVerticalDataRegions() shl 1)
    )
    var matrixY = 0
    for (y in 0 until dataHeight) {
      val regionY = y % matrixHeight
      // Finder pattern: alternating top border of a data region
      if (regionY == 0) {
        var borderX = 0
        for (x in 0 until symbolInfo.getSymbolWidth()) {
          // Sets the module at every even x across the full symbol width.
          symbolMatrix.set(borderX, matrixY, x % 2 == 0)
          borderX++
        }
        matrixY++
      }
      var matrixX = 0
      for (x in 0 until dataWidth) {
        val regionX = x % matrixWidth
        if (regionX == 0) {
          // Every data-region row begins with a solid left border module.
          symbolMatrix.set(matrixX, matrixY, true)
          matrixX++
        }
        // The bits are read with numCols as the stride, since placement used the joined data area
        // of width dataWidth.
        symbolMatrix.set(matrixX, matrixY, bits[numCols * y + x].toInt() == 1)
        matrixX++
        if (regionX == matrixWidth - 1) {
          // The right border of each region alternates down the rows and is on for even y.
          symbolMatrix.set(matrixX, matrixY, y % 2 == 0)
          matrixX++
        }
      }
      matrixY++
      // Solid bottom border of a data region
      if (regionY == matrixHeight - 1) {
        var borderX = 0
        for (x in 0 until symbolInfo.getSymbolWidth()) {
          symbolMatrix.set(borderX, matrixY, true)
          borderX++
        }
        matrixY++
      }
    }

    val matrixOut = convertByteMatrixToBitMatrix(symbolMatrix, width, height)
    return matrixOut
  }

  // Scales the symbol up to the requested size and centers it; set modules become set bits.
  private fun convertByteMatrixToBitMatrix(
    matrix: ByteMatrix,
    reqWidth: Int,
    reqHeight: Int
  ): BitMatrix {
    val matrixWidth = matrix.width
    val matrixHeight = matrix.height
    // The output is never smaller than the symbol, and multiple is the largest whole scale that
    // fits both ways. For example, a 10×10 symbol asked for at 105×100 gets scale 10, a left
    // padding of 2 and a top padding of 0.
    val outputWidth = Math.max(reqWidth, matrixWidth)
    val outputHeight = Math.max(reqHeight, matrixHeight)

    val multiple = Math.min(
      outputWidth / matrixWidth,
      outputHeight / matrixHeight
    )

    var leftPadding = (outputWidth - matrixWidth * multiple) / 2
    var topPadding = (outputHeight - matrixHeight * multiple) / 2

    val output: BitMatrix
    // A request 5×100 for a 10×10 symbol gives outputWidth 10 and a scale of 1; the output is then
    // the plain 10×10 symbol, with no padding.
    if (reqHeight < matrixHeight || reqWidth < matrixWidth) {
      // The requested size is too small: use the symbol's own size without padding
      leftPadding = 0
      topPadding = 0
      output = BitMatrix(matrixWidth, matrixHeight)
    } else {
      output = BitMatrix(reqWidth, reqHeight)
    }

    val outputBits = output.bits
    // All words are cleared, so only the set modules end up on.
    for (i in outputBits.indices) {
      outputBits[i] = 0
    }
    var inputY = 0
    var outputY = topPadding
    while (inputY < matrixHeight) {
      // Write the contents of this row of the ByteMatrix
      var inputX = 0
      var outputX = leftPadding
      while (inputX < matrixWidth) {
        if (matrix.get(inputX, inputY).toInt() == 1) {
          // Each set module fills a multiple × multiple square, starting at the scaled and padded
          // position.
          output.setRegion(outputX, outputY, multiple, multiple)
        }
        inputX++
        outputX += multiple
      }
      inputY++
      outputY += multiple
    }
    return output
  }

}
