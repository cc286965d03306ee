/*
 * Serializes a value to JSON with the given adapter into an in-memory buffer. It then wraps the
 * buffer contents in a request body tagged with the shared JSON media type.
 */
package app.json

import gv.u_2
import gv.z_2
import hw.f_2
import java.io.IOException
import kp.r_2
import kp.y_2
import uv.e_2

class JsonRequestBodyConverter<T>(
    private val adapter: r_2<T>
) : f_2<T, z_2> {

    companion object {
        @JvmField
        val JSON_MEDIA_TYPE: u_2 = u_2.a_2.a("application/json; charset=UTF-8")
    }

    @Throws(IOException::class)
    override fun a(value: T): z_2 {
        val buffer = e_2()
        val writer = y_2(buffer)
        adapter.toJson(writer, value)
        return z_2(JSON_MEDIA_TYPE, buffer.i0())
    }
}
