/*
 * Wraps one of several unrelated delegate objects behind a class that implements three interfaces,
 * with kind recording which constructor was used. The forwarding methods cast delegate to the type
 * they need and pass the call on, so a call that does not match the stored delegate fails with
 * ClassCastException. The Application constructor stores the shared preferences named
 * CLARITY_SHARED_PREFERENCES under kind 0, and kind 6 holds a string that toString returns.
 */
package app.analytics2

import android.app.Application
import android.content.Context
import android.os.RemoteException
import com.google.android.gms.internal.measurement.a7_2
import ig.a2_2
import ig.c3_2
import ig.d3_2
import ig.t6_2
import ig.u3_2
import ig.y1_2
import java.util.LinkedHashSet
import mg.m_2
import vf.r_2
import client.connection.o_2
import ze.p_2

@Suppress("MemberVisibilityCanBePrivate")
open class AnalyticsDelegate: o_2, u3_2, a2_2 {

    val kind: Int
    val delegate: Any?

    override fun a(): gf.a_2 = throw NullPointerException ()
    override fun b(): a7_2 = throw NullPointerException ()
    override fun c(): Context = throw NullPointerException ()
    override fun d(): y1_2 = throw NullPointerException ()



    override fun f(name: String?, code: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        delegate as t6_2
        delegate.l(name, code, error, body, headers)
    }

    @Throws(RemoteException::class)
    override fun g(apiClient: com.google.android.gms.common.api.a_2.e_2?, completion: Any?) {
        delegate as cg.a_2
        apiClient as r_2
        val client = apiClient.M(delegate.b)
        val method = completion as m_2<Any?>
        method.b(client)
    }

    override fun h(): c3_2 = throw NullPointerException ()

    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(application: Application){
        val preferences = application.getSharedPreferences("CLARITY_SHARED_PREFERENCES", 0)
        kind = 0
        delegate = preferences
    }

    constructor(service: d3_2){
        val delegatee = service
        p_2.j(delegatee)
        kind = 4
        delegate = delegatee
    }

    constructor(text: String) {
        val d = text
        kind = 6
        delegate = d
    }

    /**
     * Kind 7 gets an empty insertion-ordered LinkedHashSet, and any other value stores what
     * n0.k_2.a returns for n0.o_2.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 7) {
            delegate = n0.k_2.a(n0.o_2::class.java)
        } else {
            delegate = LinkedHashSet<Any?>()
        }
    }

    /**
     * Requires a d3_2 delegate; reads its P, passes it to d3_2.k, then calls i on it, in that
     * order.
     */
    open fun flushPending() {
        delegate as d3_2
        val ids = delegate.P
        d3_2.k(ids)
        ids.i()
    }

    override fun toString(): String {
        if (kind == 6) {
            return delegate as String
        } else {
            return super.toString()
        }
    }
}
