package smrt.media.wink.models

import kp.b0_2
import kp.e0_2
import kp.r_2
import kp.w

import mp.c_2

/**
 * Maps exactly one JSON name, authToken. Any other name is skipped rather than rejected.
 */
class RequestWINKGateAssetsJsonAdapter(moshi: e0_2) :
    r_2<RequestWINKGateAssets>() {
    private val options: w.a_2 =
        w.a_2.a("authToken")

    private val stringAdapter: r_2<String> =
        moshi.c(
            String::class.java,
            emptySet(), "authToken"
        )

    override fun toString(): String {
        // 43 is the exact length of the appended text, so the builder never grows.
        return buildString(43) {
            append("GeneratedJsonAdapter(RequestWINKGateAssets)")
        }
    }

    override fun fromJson(reader: w): RequestWINKGateAssets {
        reader.h()

        var authToken: String? = null
        while (reader.l()) {
            // Index 0 is the position of authToken in options.
            when (reader.j0(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.s0()
                    reader.u0()
                }
                0 -> {
                    // An explicit null value throws here instead of leaving authToken unset.
                    authToken = stringAdapter.fromJson(reader)
                        ?: throw c_2.m(
                            "authToken",
                            "authToken",
                            reader
                        )
                }
            }
        }
        reader.j()

        // A missing key leaves authToken null, which throws here. A repeated key keeps its last
        // value.
        return RequestWINKGateAssets(
            authToken = authToken
                ?: throw c_2.g("authToken", "authToken", reader),
        )
    }

    override fun toJson(writer: b0_2, assets: RequestWINKGateAssets?) {
        if (assets == null) {
            throw NullPointerException("value_ " + "was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.h()
        writer.p("authToken")
        stringAdapter.toJson(writer, assets.authToken)
        writer.k()
    }
}
