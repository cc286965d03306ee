package app.io

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k4_2
import gv.s_2
import java.net.Proxy

class ProxyResolver(
    private val routeSelector: RouteSelector,
    private val proxy: Proxy?,
    private val url: s_2,
) : Function0<List<Proxy>> {
    /**
     * An explicit proxy skips selection entirely, even when the URI has no host.
     */
    override fun invoke(): List<Proxy> {
        return when {
            // If the user specifies a proxy, try that and only that.
            proxy != null -> k4_2.u(proxy)
            else -> {
                // If the URI lacks a host (as in "http://</"), don't call the ProxySelector.
                val uri = url.g()
                // A host-less URI and a null or empty select result both fall back to NO_PROXY.
                when (uri.host) {
                    null -> hv.d_2.k(Proxy.NO_PROXY)
                    else -> {
                        val proxiesOrNull = routeSelector.address.k.select(uri)

                        when {
                            proxiesOrNull != null && proxiesOrNull.isNotEmpty() -> hv.d_2.v(proxiesOrNull)
                            else -> hv.d_2.k(Proxy.NO_PROXY)
                        }
                    }
                }
            }
        }
    }
}
