/*
 * STAND-IN, not app code: Google Maps (play-services-maps 19.2.0), which needs the Play services maps module that
 * no host here has. It plugs in below the real SDK, where the SDK loads the maps module (its internal creator):
 * SupportMapFragment/MapView.getMapAsync, GoogleMap, Marker, CameraUpdateFactory, BitmapDescriptorFactory and
 * maps-compose's GoogleMap { } all stay the library's own classes and run the app's callbacks on a plain map that
 * draws one solid placeholder view and keeps the markers, shapes, camera moves and listeners the code sets.
 * The host installs it once per test sandbox (AppHost); tests read [MapStandIn.maps] and tap markers through it.
 */
package stubs.maps

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IMapFragmentDelegate
import com.google.android.gms.maps.internal.IMapViewDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.internal.zzd
import com.google.android.gms.maps.internal.zzf
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.internal.maps.zzk
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.ln
import kotlin.math.max

object MapStandIn {
    /** Every map the app asked for in this sandbox, oldest first. */
    val maps = mutableListOf<FakeMap>()

    fun lastMap(): FakeMap = maps.last()

    /** Puts the stand-in where the SDK looks for the maps module (once per sandbox); [fresh] forgets earlier maps. */
    fun install(fresh: Boolean = false) {
        if (fresh) maps.clear()
        val field = Class.forName("com.google.android.gms.maps.internal.zzcc").getDeclaredField("zzc")
        field.isAccessible = true
        if (field.get(null) != null && Proxy.isProxyClass(field.get(null).javaClass)) return
        field.set(null, proxy(zzf::class.java) { m, a -> creatorCall(m, a) })
        CameraUpdateFactory.zza(cameraFactory)
        BitmapDescriptorFactory.zza(proxy(zzk::class.java) { m, a -> wrap(listOf(m.name) + (a?.toList() ?: emptyList())) })
    }

    private fun creatorCall(m: Method, a: Array<Any?>?): Any? = when (m.name) {
        "zze" -> cameraFactory
        "zzj" -> proxy(zzk::class.java) { mm, aa -> wrap(listOf(mm.name) + (aa?.toList() ?: emptyList())) }
        "zzg" -> mapView(ObjectWrapper.unwrap(a!![0] as IObjectWrapper) as Context, a[1] as GoogleMapOptions?)
        "zzf" -> mapFragment(ObjectWrapper.unwrap(a!![0] as IObjectWrapper) as Context)
        else -> default(m, a)
    }

    private fun mapView(context: Context, options: GoogleMapOptions?): IMapViewDelegate {
        val map = FakeMap(options?.camera)
        maps += map
        val view = placeholder(context)
        return proxy(IMapViewDelegate::class.java) { m, a ->
            when (m.name) {
                "getView" -> wrap(view)
                "getMap" -> map.delegate
                "getMapAsync" -> map.ready(a!![0] as zzat)
                else -> default(m, a)
            }
        }
    }

    private fun mapFragment(context: Context): IMapFragmentDelegate {
        var map: FakeMap? = null
        fun map(): FakeMap = map ?: FakeMap(null).also { map = it; maps += it }
        return proxy(IMapFragmentDelegate::class.java) { m, a ->
            when (m.name) {
                "onInflate" -> { (a!![1] as GoogleMapOptions?)?.camera?.let { map().camera = it }; null }
                "onCreateView" -> { map(); wrap(placeholder(context)) }
                "getMap" -> map().delegate
                "getMapAsync" -> map().ready(a!![0] as zzat)
                "isReady" -> true
                else -> default(m, a)
            }
        }
    }

    /** The map's own view: one solid shape in a map-like colour. */
    private fun placeholder(context: Context) = FrameLayout(context).apply {
        setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9))
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentDescription = "Map"
    }

    /** A camera update is kept as the change it makes to a camera position. */
    private val cameraFactory: ICameraUpdateFactoryDelegate = proxy(ICameraUpdateFactoryDelegate::class.java) { m, a ->
        val change: (CameraPosition) -> CameraPosition = when (m.name) {
            "newCameraPosition" -> { _ -> a!![0] as CameraPosition }
            "newLatLng" -> { c -> CameraPosition(a!![0] as LatLng, c.zoom, c.tilt, c.bearing) }
            "newLatLngZoom" -> { c -> CameraPosition(a!![0] as LatLng, a[1] as Float, c.tilt, c.bearing) }
            "newLatLngBounds", "newLatLngBoundsWithSize" -> { c -> fit(a!![0] as LatLngBounds, c) }
            "zoomIn" -> { c -> CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing) }
            "zoomOut" -> { c -> CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing) }
            "zoomTo" -> { c -> CameraPosition(c.target, a!![0] as Float, c.tilt, c.bearing) }
            "zoomBy", "zoomByWithFocus" -> { c -> CameraPosition(c.target, c.zoom + (a!![0] as Float), c.tilt, c.bearing) }
            else -> { c -> c }
        }
        wrap(change)
    }

    private fun fit(bounds: LatLngBounds, c: CameraPosition): CameraPosition {
        val span = max(bounds.northeast.longitude - bounds.southwest.longitude, bounds.northeast.latitude - bounds.southwest.latitude)
        val zoom = if (span <= 0.0) 18f else (ln(360.0 / span) / ln(2.0)).toFloat().coerceIn(2f, 18f)
        return CameraPosition(bounds.center, zoom, c.tilt, c.bearing)
    }

    /** One map: what the app's code put on it and did to it. */
    class FakeMap(start: CameraPosition?) {
        var camera: CameraPosition = start ?: CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        /** Every camera position the code moved or animated to, in order. */
        val cameraMoves = mutableListOf<CameraPosition>()
        val markers = mutableListOf<FakeMarker>()
        /** Circles, polylines, polygons and overlays as the options the code gave. */
        val shapes = mutableListOf<Any?>()
        /** The listeners the code set, by the setter's name (e.g. "setOnMarkerClickListener"). */
        val listeners = mutableMapOf<String, Any?>()
        private val main = Handler(Looper.getMainLooper())

        val delegate: IGoogleMapDelegate = proxy(IGoogleMapDelegate::class.java) { m, a -> call(m, a) }

        /** Markers still on the map. */
        fun shownMarkers() = markers.filter { !it.removed }

        /** Taps a marker as a person would; returns what the app's listener answered. */
        fun tapMarker(marker: FakeMarker): Boolean =
            (listeners["setOnMarkerClickListener"] as zzav?)?.zzb(marker.delegate) ?: false

        fun tapMarker(title: String): Boolean = tapMarker(shownMarkers().first { it.options.title == title })

        /** Taps the map itself at [at]. */
        fun tapMap(at: LatLng) {
            (listeners["setOnMapClickListener"] as com.google.android.gms.maps.internal.zzan?)?.zzb(at)
        }

        internal fun ready(callback: zzat): Any? {
            main.post { callback.zzb(delegate) }
            return null
        }

        private fun move(update: IObjectWrapper, reason: Int) {
            @Suppress("UNCHECKED_CAST")
            val change = ObjectWrapper.unwrap(update) as (CameraPosition) -> CameraPosition
            (listeners["setOnCameraMoveStartedListener"] as com.google.android.gms.maps.internal.zzv?)?.zzb(reason)
            camera = change(camera)
            cameraMoves += camera
            (listeners["setOnCameraMoveListener"] as com.google.android.gms.maps.internal.zzt?)?.zzb()
            (listeners["setOnCameraIdleListener"] as com.google.android.gms.maps.internal.zzp?)?.zzb()
        }

        private fun call(m: Method, a: Array<Any?>?): Any? = when {
            m.name == "getCameraPosition" -> camera
            m.name == "moveCamera" -> { move(a!![0] as IObjectWrapper, 3); null }
            m.name.startsWith("animateCamera") -> {
                move(a!![0] as IObjectWrapper, 3)
                (a.lastOrNull() as? zzd)?.let { cb -> main.post { cb.zzc() } }
                null
            }
            m.name == "addMarker" -> FakeMarker(a!![0] as MarkerOptions, this).also { markers += it }.delegate
            m.name.startsWith("add") && m.parameterTypes.size == 1 && !m.name.endsWith("Listener") -> {
                shapes += a!![0]; default(m, a)
            }
            m.name == "clear" -> { markers.forEach { it.removed = true }; shapes.clear(); null }
            m.name == "getProjection" -> projection()
            m.name == "setOnMapLoadedCallback" -> {
                listeners[m.name] = a!![0]
                (a[0] as com.google.android.gms.maps.internal.zzap?)?.let { cb -> main.post { cb.zzb() } }
                null
            }
            m.name.startsWith("setOn") || m.name == "setInfoWindowAdapter" || m.name == "setLocationSource" -> {
                listeners[m.name] = a!![0]; null
            }
            m.name == "getMaxZoomLevel" -> 21f
            m.name == "getMinZoomLevel" -> 2f
            else -> default(m, a)
        }

        private fun projection(): IProjectionDelegate = proxy(IProjectionDelegate::class.java) { m, a ->
            when (m.name) {
                "getVisibleRegion" -> {
                    val half = 180.0 / Math.pow(2.0, camera.zoom.toDouble())
                    val t = camera.target
                    val sw = LatLng(t.latitude - half, t.longitude - half)
                    val ne = LatLng(t.latitude + half, t.longitude + half)
                    VisibleRegion(LatLng(sw.latitude, sw.longitude), LatLng(sw.latitude, ne.longitude),
                        LatLng(ne.latitude, sw.longitude), ne, LatLngBounds(sw, ne))
                }
                "fromScreenLocation" -> camera.target
                "toScreenLocation", "toScreenLocationWithAltitude" -> wrap(android.graphics.Point(0, 0))
                else -> default(m, a)
            }
        }
    }

    /** A marker the code added: its options as given, changed by the setters the code calls. */
    class FakeMarker(val options: MarkerOptions, val map: FakeMap) {
        var removed = false
        var tag: Any? = null
        var infoWindowShown = false
        val id = "m${map.markers.size}"

        val delegate: zzaj = proxy(zzaj::class.java) { m, a ->
            when (m.name) {
                "zzk" -> id
                "zzj" -> options.position
                "zzw" -> { options.position(a!![0] as LatLng); null }
                "zzm" -> options.title
                "zzA" -> { options.title(a!![0] as String?); null }
                "zzl" -> options.snippet
                "zzy" -> { options.snippet(a!![0] as String?); null }
                "zzi" -> wrap(tag)
                "zzz" -> { tag = ObjectWrapper.unwrap(a!![0] as IObjectWrapper); null }
                "zzo" -> { removed = true; null }
                "zzB" -> { options.visible(a!![0] as Boolean); null }
                "zzI" -> options.isVisible
                "zzD" -> { infoWindowShown = true; null }
                "zzn" -> { infoWindowShown = false; null }
                "zzH" -> infoWindowShown
                "zzd" -> options.alpha
                "zzf" -> options.zIndex
                "zze" -> options.rotation
                else -> default(m, a)
            }
        }
    }

    // the SDK wraps null too (an unset tag); its Kotlin signature only says non-null
    private fun wrap(value: Any?): IObjectWrapper =
        ObjectWrapper::class.java.getMethod("wrap", Any::class.java).invoke(null, value) as IObjectWrapper

    /** What a stand-in answers where the app only needs the call to succeed. */
    private fun default(m: Method, a: Array<Any?>?): Any? {
        val t = m.returnType
        return when {
            t == Void.TYPE -> null
            t == java.lang.Boolean.TYPE -> false
            t == Integer.TYPE -> 0
            t == java.lang.Long.TYPE -> 0L
            t == java.lang.Float.TYPE -> 0f
            t == java.lang.Double.TYPE -> 0.0
            t == String::class.java -> "${m.declaringClass.simpleName}-${System.identityHashCode(a)}"
            t == IObjectWrapper::class.java -> wrap(null)
            t.isInterface && android.os.IInterface::class.java.isAssignableFrom(t) -> proxy(t) { mm, aa -> default(mm, aa) }
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (Method, Array<Any?>?) -> Any?): T {
        val handler = InvocationHandler { p, m, a ->
            when (m.name) {
                "equals" -> if (m.declaringClass == Any::class.java) p === a!![0] else answerOr(m, a, p, answer)
                "hashCode" -> if (m.declaringClass == Any::class.java) System.identityHashCode(p) else answerOr(m, a, p, answer)
                "toString" -> "${type.simpleName} stand-in"
                "asBinder" -> null
                else -> answerOr(m, a, p, answer)
            }
        }
        return Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler) as T
    }

    private fun answerOr(m: Method, a: Array<Any?>?, p: Any, answer: (Method, Array<Any?>?) -> Any?): Any? {
        // an obfuscated equals(other)/hashCode() of a delegate compares identities
        if (m.returnType == java.lang.Boolean.TYPE && a?.size == 1 && m.parameterTypes[0] == m.declaringClass) return a[0] === p
        if (m.returnType == Integer.TYPE && a == null && m.declaringClass == zzaj::class.java && m.name == "zzg") return System.identityHashCode(p)
        return answer(m, a)
    }
}
