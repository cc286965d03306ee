/*
 * Keeps the proxies to try for one address, which are resolved once when the selector is built,
 * plus a list of routes set aside for later. hasNext reports whether anything is left: an untried
 * proxy at or after nextProxyIndex, or a deferred route.
 */
package app.io

import gv.e_2
import gv.f0_2
import gv.o_2
import java.net.InetSocketAddress
import java.net.Proxy

class RouteSelector(
    val address: gv.a_2,
    val routeDatabase: m.c_2,
    val call: e_2,
    val eventListener: o_2,
) {
    /* The proxies to try. */
    var proxies: List<Proxy> = emptyList()

    var inetSocketAddresses: List<InetSocketAddress> = emptyList()

    val deferredRoutes: ArrayList<f0_2> = ArrayList()

    /* Index of the next proxy in [proxies]. */
    var nextProxyIndex: Int = 0

    init {
        val url = address.a
        // address is a constructor property, so it is already set when ProxyResolver reads it back
        // through this selector.
        proxies = ProxyResolver(this, address.j, url).invoke()
        nextProxyIndex = 0
    }

    operator fun hasNext(): Boolean {
        return nextProxyIndex < proxies.size || deferredRoutes.isNotEmpty()
    }

    class Selection(
        routes: ArrayList<f0_2>
    ) {
        var nextRouteIndex = 0

        val routes: List<f0_2> = routes

        fun hasNextRoute(): Boolean = nextRouteIndex < routes.size
    }
}
