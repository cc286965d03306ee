/*
 * Converts RequestWINKGateAssets to and from a JSON object holding one authToken string, using a
 * Moshi string adapter obtained at construction. fromJson matches each name against the options
 * table, skips any other name, and builds the instance only after endObject. toJson writes that
 * single field and rejects a null instance.
 */
package smrt.media.wink.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestWINKGateAssetsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RequestWINKGateAssets>() {
    /**
     * selectName returns 0 for authToken and -1 for any name not in this table.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("authToken")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "authToken"
        )

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(RequestWINKGateAssets)")
        }
    }

    override fun fromJson(reader: JsonReader): RequestWINKGateAssets {
        reader.beginObject()

        // Stays null until the key is read, and a repeated key keeps the last value.
        var authToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails here at once, while an absent key fails only after
                    // endObject.
                    authToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "authToken",
                            "authToken",
                            reader
                        )
                }
            }
        }
        reader.endObject()

        return RequestWINKGateAssets(
            authToken = authToken
                ?: throw Util.missingProperty("authToken", "authToken", reader),
        )
    }

    override fun toJson(writer: JsonWriter, assets: RequestWINKGateAssets?) {
        if (assets == null) {
            throw NullPointerException("value_ " + "was null! Wrap in .nullSafe() to write nullable values.")
        }
        // authToken is always written, even when it is an empty string, so fromJson finds it
        // again.
        writer.beginObject()
        writer.name("authToken")
        stringAdapter.toJson(writer, assets.authToken)
        writer.endObject()
    }
}
