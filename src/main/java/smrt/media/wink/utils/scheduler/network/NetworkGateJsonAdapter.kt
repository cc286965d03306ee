/*
 * Converts one gate JSON object to a NetworkGate and back, field by field. Four shared adapters
 * cover all eleven fields: ints for assetId, interval, linkTo and campaignId, strings for the five
 * text fields, a float for radius and a boxed long for updatedAt. fromJson collects each value
 * into a nullable local and then builds the object, so keys may arrive in any order. toJson writes
 * the fields in their declared order.
 */
package smrt.media.wink.utils.scheduler.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkGateJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkGate>() {

    /**
     * Indexes here must match the when branches in fromJson; reordering or inserting a name shifts
     * every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("assetId", "coordinates", "radius", "interval", "pushHeader", "pushMsg", "linkTo", "pinImg", "pinDesc", "updatedAt", "campaignId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "assetId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "coordinates")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "radius")
    /**
     * The boxed Long type is used because updatedAt may be null in both the JSON and the data
     * class.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(), "updatedAt")

    /**
     * The capacity 33 is the length of the appended text: 21 for the prefix, 11 for NetworkGate
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(NetworkGate)") }

    override fun fromJson(reader: JsonReader): NetworkGate {
        reader.beginObject()

        var assetId: Int? = null
        var coordinates: String? = null
        var radius: Float? = null
        var interval: Int? = null
        var pushHeader: String? = null
        var pushMsg: String? = null
        var linkTo: Int? = null
        var pinImg: String? = null
        var pinDesc: String? = null
        var updatedAt: Long? = null
        var campaignId: Int? = null

        while (reader.hasNext()) {
            // selectName returns the matching options index, or -1 for an unknown key, whose name
            // and value are then skipped; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> assetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetId", "assetId", reader)
                1 -> coordinates = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
                2 -> radius = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "radius", reader)
                3 -> interval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval", "interval", reader)
                4 -> pushHeader = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushHeader", "pushHeader", reader)
                5 -> pushMsg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushMsg", "pushMsg", reader)
                6 -> linkTo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkTo", "linkTo", reader)
                7 -> pinImg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinImg", "pinImg", reader)
                8 -> pinDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinDesc", "pinDesc", reader)
                // updatedAt is the only field read without a null check, so a JSON null leaves it
                // null.
                9 -> updatedAt = longAdapter.fromJson(reader)
                10 -> campaignId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("campaignId", "campaignId", reader)
            }
        }
        reader.endObject()
        // Each required field still null here was never seen, so Moshi reports it as missing
        // rather than as an unexpected null; updatedAt passes through as null when absent.
        return NetworkGate(assetId
                ?: throw Util.missingProperty("assetId", "assetId", reader),
                coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
                radius ?: throw Util.missingProperty("radius", "radius", reader),
                interval ?: throw Util.missingProperty("interval", "interval", reader),
                pushHeader ?: throw Util.missingProperty("pushHeader", "pushHeader", reader),
                pushMsg ?: throw Util.missingProperty("pushMsg", "pushMsg", reader),
                linkTo ?: throw Util.missingProperty("linkTo", "linkTo", reader),
                pinImg ?: throw Util.missingProperty("pinImg", "pinImg", reader),
                pinDesc ?: throw Util.missingProperty("pinDesc", "pinDesc", reader),
                updatedAt,
                campaignId ?: throw Util.missingProperty("campaignId", "campaignId", reader))
    }

    /**
     * A null value is refused; callers who want to write null must use the nullSafe wrapper of
     * this adapter.
     */
    override fun toJson(writer: JsonWriter, value: NetworkGate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("assetId")
        intAdapter.toJson(writer, value.assetId)
        writer.name("coordinates")
        stringAdapter.toJson(writer, value.coordinates)
        writer.name("radius")
        floatAdapter.toJson(writer, value.radius)
        writer.name("interval")
        intAdapter.toJson(writer, value.interval)
        writer.name("pushHeader")
        stringAdapter.toJson(writer, value.pushHeader)
        writer.name("pushMsg")
        stringAdapter.toJson(writer, value.pushMsg)
        writer.name("linkTo")
        intAdapter.toJson(writer, value.linkTo)
        writer.name("pinImg")
        stringAdapter.toJson(writer, value.pinImg)
        writer.name("pinDesc")
        stringAdapter.toJson(writer, value.pinDesc)
        writer.name("updatedAt")
        // updatedAt is passed on even when null, leaving the boxed adapter to write it.
        longAdapter.toJson(writer, value.updatedAt)
        writer.name("campaignId")
        intAdapter.toJson(writer, value.campaignId)
        writer.endObject()
    }
}
