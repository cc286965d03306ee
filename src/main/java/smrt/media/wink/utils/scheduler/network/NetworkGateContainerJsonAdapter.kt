/*
 * Reads and writes the top-level JSON object that holds the gates array, and hands the array to a
 * list adapter that Moshi builds for NetworkGate elements. fromJson walks the object's keys, keeps
 * only "gates", and fails if that key is null or absent. toJson writes the list back under the
 * same name.
 */
package smrt.media.wink.utils.scheduler.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkGateContainerJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkGateContainer>() {

    private val options: JsonReader.Options = JsonReader.Options.of("gates")

    /**
     * Built once per adapter; the "gates" argument names the field in Moshi's error messages.
     */
    private val gatesAdapter: JsonAdapter<List<NetworkGate>> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkGate::class.java), emptySet(), "gates")

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(NetworkGateContainer)") }

    override fun fromJson(reader: JsonReader): NetworkGateContainer {
        reader.beginObject()

        var gates: List<NetworkGate>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> gates = gatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gates", "gates", reader)
            }
        }
        reader.endObject()
        // Checked only after endObject, so a missing key is reported once the whole object has
        // been read.
        return NetworkGateContainer(gates ?: throw Util.missingProperty("gates", "gates", reader))
    }

    override fun toJson(writer: JsonWriter, value: NetworkGateContainer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("gates")
        gatesAdapter.toJson(writer, value.gates)
        writer.endObject()
    }
}
