/*
 * One class whose single delegate field means something different to each method: a task to
 * complete, a list of items, a session file cache or an e_2. Each method's cast decides the type,
 * so callers must pair a method with the matching constructor. The kind constructor leaves
 * delegate null for 3 and creates a fresh e_2 otherwise.
 */
package app.analytics2

import com.microsoft.clarity.models.SessionMetadata
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import m3.e_2
import mg.m_2
import nb.j_2
import rb.k_2
import client.connection.c_2

class SessionStorageAdapter: k_2, c_2 {

    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(kind: Int) {
        if (kind != 3) {
            delegate = e_2()
        }
    }

    constructor(cache: o.c_2): this(delegate = cache as Any)

    /**
     * Success (w true) resolves the task with cg.f_2(0); failure uses we.f_2 when status.I is set
     * and we.a_2 when it is not.
     */
    override fun a(outcome: af.a_2?) {
        outcome as cg.g_2
        val status = outcome.G
        val result = status.w()
        if (result) {
            val task = delegate as m_2<Any>
            val result0 = cg.f_2(0)
            task.b(result0)
            return
        }

        if (status.I != null) {
            val task = delegate as m_2<Any>
            val source = we.f_2(status)
            task.a(source)
            return
        }

        val task = delegate as m_2<Any>
        val exception = we.a_2(status)
        task.a(exception)
    }

    /**
     * Only the first item decides the request type for the whole list, and an empty list throws
     * IndexOutOfBoundsException.
     */
    override fun b(): nb.a_2 {
        val items = delegate as List<yb.a_2>

        val item = items[0]
        val result = item.c()

        if (result) {
            val request = nb.k_2(items)
            return request
        }

        val request = j_2(items)
        return request
    }

    override fun c(): List<Any> {
        val result = delegate as List<Any>
        return result
    }

    /**
     * True only for a one-element list whose item reports c() true; empty or longer lists return
     * false.
     */
    override fun isStatic(): Boolean {
        val items = delegate as List<Any>
        val result = items.size == 1
        if (result) {
            val first = items[0] as yb.a_2
            return first.c()
        }
        return false
    }

    @Throws(IOException::class)
    fun readSessionMetadata(sessionId: String): SessionMetadata? {
        val cache = delegate as o.c_2

        val path = cache.h(sessionId)
        val result: SessionMetadata?
        val file = File(path)
        val exists = file.exists()
        result = if (exists) {
            val data = cache.i(sessionId)
            val json = String(data, StandardCharsets.UTF_8)
            val adapter = p.g_2.c.a(SessionMetadata::class.java)
            val value = adapter.fromJson(json)
            value
        } else {
            null
        }
        return result
    }

    fun getDelegate(): e_2 {
        val result = delegate as e_2
        return result
    }
}
