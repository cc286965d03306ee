package smrt.media.wink.android.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.ui.events.FitMapToPinsAction
import app.ui.events.GeofenceAssetLoader
import app.ui.events.GeofenceMarkerCallback
import app.ui.events.MoveMapToNearestPinAction
import app.ui.events.WinkGateBaseActivity
import app.ui2.ActionClickListener
import app.wink.ui.HomeFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import smrt.media.wink.R
import smrt.media.wink.android.view.CustomSegmentMap
import smrt.media.wink.models.WINKGateAssetInfo
import smrt.media.wink.utils.scheduler.WINKGateViewModel

/**
 * WINK Gate map: the gate pins with their circles, a nearby/all filter and a refresh that syncs the
 * gates (and so the geofences) again. Opened from a gate notification with KEY_FROM_GATES.
 */
class WINKGateActivity : WinkGateBaseActivity(), OnMapReadyCallback, CustomSegmentMap.MapFilterListener {

    companion object {
        /** Shown when there are no pins: the home map's default. */
        val DEFAULT_LOCATION: LatLng = HomeFragment.DEFAULT_LOCATION
    }

    lateinit var mMap: GoogleMap
    lateinit var sharedPref: SharedPreferences
    lateinit var mServiceIntent: Intent
    val viewModel: WINKGateViewModel by viewModels()
    val pinCoordList = ArrayList<LatLng>()
    /** Picasso holds targets weakly, so the marker callbacks are kept here until they load. */
    val markerCallbacks = ArrayList<GeofenceMarkerCallback>()
    /** The gates last loaded; null until the first list arrives. */
    var gateData: List<WINKGateAssetInfo>? = null
    /** 1 frames the user with the nearest pin, 2 fits all pins. */
    var mode = 1
    var markerDimen = 0

    fun sharedPreferences(): SharedPreferences = sharedPref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wink_gate)
        sharedPref = getSharedPreferences(getString(R.string.preference_key), Context.MODE_PRIVATE)
        markerDimen = (resources.displayMetrics.density * 40).toInt()

        val segment = findViewById<CustomSegmentMap>(R.id.wink_gate_activity_filtering)
        segment.filteringPositionChangeListener = this
        segment.setFiltering(mode)
        findViewById<View>(R.id.btn_wink_gate_refresh).setOnClickListener(ActionClickListener(1, this))

        val mapFragment = supportFragmentManager.findFragmentById(R.id.wink_gate_activity_map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(map: GoogleMap) {
        mMap = map
        map.uiSettings.isMyLocationButtonEnabled = false
        val token = sharedPref.getString(getString(R.string.preference_file_customer_token_key), "").toString()
        viewModel.loadGates(token)
        viewModel.gates.observe(this, Observer {
            gateData = it
            pinCoordList.clear()
            markerCallbacks.clear()
            GeofenceAssetLoader(this, false).invoke(it)
        })
    }

    override fun onPositionChanged(position: Int) {
        mode = position
        if (!::mMap.isInitialized) return
        when (position) {
            1 -> MoveMapToNearestPinAction(this).invoke()
            2 -> FitMapToPinsAction(this).invoke()
        }
    }
}
