/*
 * Keeps two untyped fields that each constructor fills for a different job: a cache directory
 * path, a resource lookup, two counters, or a filter around a profile provider. Each method casts
 * first or second to the type it expects, so it only works on an instance built by the matching
 * constructor and otherwise throws ClassCastException. The file methods build paths by joining
 * second with a name using the platform separator. The profile methods ask the provider in first
 * and then keep only profiles whose video size is in the set held by second.
 */
package app.files

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Size
import d3.j_2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger
import mg.l_2
import mg.m_2
import qf.i_2
import qf.z_2
import re.d_2
import smrt.media.wink.R
import u0.s0_2
import u0.s1_2
import u0.t0_2
import u0.u0_2
import client.connection.o_2
import ze.p_2

// Holds a pair of values whose meaning depends on the constructor that was used.
class FileCache : s0_2, mg.c_2<Any?, Any?>, o_2<com.google.android.gms.common.api.a_2.e_2, Any?> {

    val first: Any?

    var second: Any?

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor(context: Context) {
        p_2.j(context)
        val resources = context.resources
        second = resources
        // The package name comes from a resource id this app holds, so getStringResource looks
        // names up in that package.
        first = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    constructor(context: Context, directory: String) {
        // For directory "logs", first becomes "microsoft_clarity/logs" and second becomes that
        // path under context.cacheDir.
        first = listOf("microsoft_clarity", directory)
            .joinToString(File.separatorChar.toString())
        second = listOf(context.cacheDir.toString(), first)
            .joinToString(File.separatorChar.toString())
    }

    constructor() {
        first = AtomicInteger()
        second = AtomicInteger()
    }

    constructor(provider: s0_2, quirks: s1_2) {
        first = provider
        second = u0_2(quirks.d(w0.a_2::class.java))
    }

    /**
     * Walks the tree top-down under second joined with prefix; directories are dropped unless
     * includeDirectories is true.
     */
    fun listFiles(
        prefix: String = "",
        includeDirectories: Boolean = false
    ) = listOf(second as String, prefix).joinToString(File.separatorChar.toString())
        .let(::File)
        .walk()
        .filter { includeDirectories || !it.isDirectory }
        .toList()

    /**
     * Returns false when the provider rejects id, true when the filter set a is empty, and false
     * when the provider has no profiles.
     */
    override fun a(id: Int): Boolean {
        val provider = first as s0_2
        if (!provider.a(id)) {
            return false
        }
        if ((second as u0_2).a.isEmpty()) {
            return true
        }
        val profiles = provider.b(id) ?: return false
        val validator = second as u0_2
        if (validator.a.isEmpty()) {
            return profiles.d().isNotEmpty()
        }
        // Only profiles with a supported video size count
        return profiles.d().any { validator.b.contains(Size(it.k(), it.h())) }
    }

    /**
     * If profiles hold sizes 1920x1080 and 640x480 and only 1920x1080 is supported, the rebuilt
     * result keeps one profile; if none match, it returns null.
     */
    override fun b(id: Int): t0_2? {
        val provider = first as s0_2
        if (!provider.a(id)) {
            return null
        }
        val profiles = provider.b(id)
        val validator = second as u0_2
        if (validator.a.isEmpty() || profiles == null) {
            return profiles
        }
        // Keep only the profiles with a supported video size
        val matching = ArrayList<t0_2.c_2>()
        for (profile in profiles.d()) {
            if (validator.b.contains(Size(profile.k(), profile.h()))) {
                matching.add(profile)
            }
        }
        return if (matching.isEmpty()) {
            null
        } else {
            t0_2.b_2.f(profiles.a(), profiles.b(), profiles.c(), matching)
        }
    }

    fun deleteFile(filename: String) {
        // The Boolean from delete is ignored, so a missing file fails silently.
        resolvePath(filename).let(::File).delete()
    }

    fun writeText(
        filename: String,
        text: String,
        mode: WriteMode
    ) {
        writeBytes(filename, text.toByteArray(Charsets.UTF_8), mode)
    }

    fun writeBytes(
        path: String,
        bytes: ByteArray,
        mode: WriteMode
    ) {
        // Parent directories are created first so nested names such as "a/b.txt" can be opened.
        // The stream appends only for WriteMode.APPEND and truncates otherwise.
        resolvePath(path).let(::File).also {
            it.parentFile?.mkdirs()
        }.let { FileOutputStream(it, mode == WriteMode.APPEND) }.use {
            it.write(bytes)
        }
    }

    override fun g(client: com.google.android.gms.common.api.a_2.e_2, source: Any?) {
        val callback = i_2(source as m_2<Any?>)
        val service: qf.a_2 = (client as qf.k_2).D() as z_2
        val params = second as d_2
        p_2.j(params)
        // The callback binder goes in before the params, and the parcel is sent with code 3.
        val parcel = service.F1()
        parcel.writeStrongBinder(callback)
        qf.o_2.c(parcel, params)
        service.a2(parcel, 3)
    }

    fun resolvePath(filename: String) =
        listOf(second as String, filename)
            .joinToString(File.separatorChar.toString())

    /**
     * Reads the whole file into memory and throws if it does not exist.
     */
    fun readBytes(filename: String) = resolvePath(filename).let(::File)
        .let(::FileInputStream).use { it.readBytes() }

    fun getStringResource(name: String): String? {
        val identifier = (second as Resources).getIdentifier(name, "string", first as String?)
        // getIdentifier returns 0 when no string resource has that name.
        if (identifier == 0) {
            return null
        }
        return (second as Resources).getString(identifier)
    }

    // Retries with the given bundle when the result carries a "google.messenger" entry.
    override fun then(task: l_2<Any?>): Any? {
        val rpc = first as ue.c_2
        val bundle = second as Bundle
        var result: Any? = task
        if (task.p()) {
            val response = task.l() as Bundle?
            if (response != null && response.containsKey("google.messenger")) {
                // Runnable::run runs the continuation on the thread that completes the task;
                // otherwise the original task is returned.
                result = rpc.a(bundle).q(Runnable::run, j_2.I)
            }
        }

        return result
    }
}
