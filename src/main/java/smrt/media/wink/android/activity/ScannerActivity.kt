/*
 * Hosts a camera scanner: it binds the layout, checks camera and location permissions, and once
 * both are held builds a CameraSource whose frame processor is a ScanProcessor for the format
 * passed in the intent. onResume hands that source to the preview and starts it, onPause stops the
 * preview's source, and onDestroy stops the source and its processor. Changes to the source's
 * processor and overlay are made while holding its processorLock. Screen views are reported to
 * Mixpanel at creation and to Firebase on each resume.
 */
package smrt.media.wink.android.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import app.analytics.GeneralInfo
import app.repository.MixpanelRepository
import app.ui.events.ScannerBaseActivity
import app.ui2.SwitchingClickListener
import app.ui3.PermissionHelper
import binding.ScannerBinding
import camera.CameraSource
import camera.ScanProcessor
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.view.WindowCompat
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import scanning.ScanException
import smrt.media.wink.R
import smrt.media.wink.utils.ml.CameraSourcePreview
import smrt.media.wink.utils.ml.GraphicOverlay
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

@AndroidEntryPoint
class ScannerActivity : ScannerBaseActivity() {

    /**
     * Null until startScanning runs; onResume also resets it to null when the camera fails to
     * start, so the next startScanning call builds a new one.
     */
    private var scanManager: CameraSource? = null
    /**
     * Replaced in onCreate by the intent's value, or kept at DEFAULT_SCAN_FORMAT when the extra is
     * absent.
     */
    private var scanFormat = DEFAULT_SCAN_FORMAT
    lateinit var scannerBinding: ScannerBinding

    @Inject
    lateinit var mixpanelRepository: MixpanelRepository
    /**
     * Built on first use; the JvmName keeps the property's generated getter from clashing with the
     * public getPermissionHelper function below.
     */
    @get:JvmName("lazyPermissionHelper") private val permissionHelper by lazy { PermissionHelper(this) }

    /**
     * Creates the source on the first call and reuses it afterwards, then replaces any previous
     * processor with a new ScanProcessor for scanFormat. The lock keeps this swap from
     * interleaving with onDestroy and onResume, which take the same lock. If anything inside the
     * try throws ScanException, it is dropped and the remaining steps are skipped.
     */
    fun startScanning() {
        if (scanManager == null) {
            scanManager = CameraSource(this, scannerBinding.fireFaceOverlay)
        }
        try {
            val source = scanManager
            if (source != null) {
                // Swap in a new frame processor for the requested scan format
                val processor = ScanProcessor(scanFormat, this)
                synchronized(source.processorLock) {
                    source.graphicOverlay.clear()
                    source.frameProcessor?.stop()
                    source.frameProcessor = processor
                }
            }
        } catch (ignored: ScanException) {
        }
    }

    companion object {
        const val DEFAULT_SCAN_FORMAT = 0
    }

    fun getPermissionHelper(): PermissionHelper {
        return permissionHelper
    }

    // Binds the layout's views, failing on the first required view that is missing
    private fun inflateScannerBinding(): ScannerBinding {
        val view = layoutInflater.inflate(R.layout.scanner_activity, null, false)
        // Each check first records the ID it is about to test, so when the chain stops, missingId
        // names the first view not found; e.g. if content_frame and fireFaceOverlay exist but
        // firePreview does not, the error reports firePreview.
        var missingId = R.id.content_frame
        if (view.findViewById<FrameLayout>(R.id.content_frame) != null) {
            missingId = R.id.fireFaceOverlay
            val overlay = view.findViewById<GraphicOverlay>(R.id.fireFaceOverlay)
            if (overlay != null) {
                missingId = R.id.firePreview
                val preview = view.findViewById<CameraSourcePreview>(R.id.firePreview)
                if (preview != null) {
                    missingId = R.id.fireTopLayout
                    if (view.findViewById<RelativeLayout>(R.id.fireTopLayout) != null) {
                        missingId = R.id.toolbar
                        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
                        if (toolbar != null) {
                            missingId = R.id.toolbar_logo
                            val toolbarLogo = view.findViewById<ImageView>(R.id.toolbar_logo)
                            if (toolbarLogo != null) {
                                // Reaching here means all six views were found; the root is cast,
                                // so the layout's root must be a RelativeLayout.
                                return ScannerBinding(view as RelativeLayout, overlay, preview, toolbar, toolbarLogo)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scannerBinding = inflateScannerBinding()
        setContentView(scannerBinding.root)
        // Read after binding but before startScanning below, so the first processor already uses
        // the requested format.
        scanFormat = getIntent().getIntExtra("KEY_SCANNER_FORMAT", DEFAULT_SCAN_FORMAT)
        getIntent().getBooleanExtra("KEY_IS_DISPLAY_NAVBAR", false)
        // Scanning starts at once only when both permissions are already held; the loop stops at
        // the first one missing.
        val permissions: Array<String> = arrayOf<String>("android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA")
        var hasPermissions = true
        val count = permissions.size
        for (index in 0..<count) {
            val permission: String = permissions[index]
            if (!getPermissionHelper().hasPermission(permission)) {
                hasPermissions = false
                break
            }
        }
        if (hasPermissions) {
            startScanning()
        } else if (!getPermissionHelper().hasPermission("android.permission.CAMERA")) {
            getPermissionHelper().requestCameraPermission()
        } else if (!getPermissionHelper().hasLocationPermissions()) {
            getPermissionHelper().requestLocationPermission()
        }
        val sharedPref = getSharedPreferences(getString(R.string.preference_key), MODE_PRIVATE)
        // With no saved skin key the skin defaults to pink; the chosen color_id tints both the
        // status bar and the toolbar.
        val skinVal = if (sharedPref.contains(getString(R.string.preference_file_skin_key))) sharedPref.getString(getString(R.string.preference_file_skin_key), "") else "pink"
        val color_id = if (skinVal == "red") R.color.colorNavTintRed else if (skinVal == "pink") R.color.colorAccent else if (skinVal == "green") R.color.colorNavTintGreen else if (skinVal == "blue") R.color.colorNavTintBlue else 0
        val window = getWindow()
        window.setStatusBarColor(getColor(color_id))
        WindowCompat.setDecorFitsSystemWindows(window, true)

        scannerBinding.toolbar.setBackgroundResource(color_id)
        setSupportActionBar(scannerBinding.toolbar)
        val toActionView = SwitchingClickListener(1, this)
        scannerBinding.toolbarLogo.setOnClickListener(toActionView)

        // runBlocking makes onCreate wait until trackEvent returns before it finishes.
        runBlocking {
            val general = GeneralInfo(page = "scan_screen")
            val eventRequest = general.toJson()
            mixpanelRepository.trackEvent("screen_view", eventRequest)
        }
    }

    /**
     * Stops the camera, clears the overlay and stops the processor under the same lock
     * startScanning uses for its swap.
     */
    override fun onDestroy() {
        super.onDestroy()
        val source = scanManager
        if (source != null) {
            synchronized(source.processorLock) {
                source.stop()
                source.graphicOverlay.clear()
                source.frameProcessor?.stop()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the preview's source is stopped; scanManager still holds it, so onResume can hand
        // it back and restart it.
        scannerBinding.firePreview.cameraSource?.stop()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 34 is answered by checking camera permission and 35 by checking location
        // permission; any other code is ignored. In each, a granted first result with the
        // permission held starts scanning, a denied first result shows the dialog for that code,
        // and anything else, such as an empty result array, finishes the activity.
        if (requestCode != 34) {
            if (requestCode == 35) {
                // Scanning starts only if the permission checked for this code is held and the
                // first result is a grant.
                if (getPermissionHelper().hasLocationPermissions() && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    startScanning()
                } else if (grantResults.firstOrNull() == PackageManager.PERMISSION_DENIED) {
                    // A denial explains and offers the settings instead of asking again, which a
                    // permanent denial would answer at once, round and round.
                    getPermissionHelper().showPermissionDialog(35)
                } else {
                    finish()
                }
            }
        } else if (getPermissionHelper().hasPermission("android.permission.CAMERA") && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startScanning()
        } else if (grantResults.firstOrNull() == PackageManager.PERMISSION_DENIED) {
            getPermissionHelper().showPermissionDialog(34)
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Works on a local copy so a failure can clear both it and the field; the copy is written
        // back at the end.
        var mCurrentScanManager = scanManager
        try {
            val preview = scannerBinding.firePreview
            preview.overlay = scannerBinding.fireFaceOverlay
            // With no source, the preview's previous source is stopped and then replaced by null,
            // so nothing is left running.
            if (mCurrentScanManager == null) {
                preview.cameraSource?.stop()
            }
            preview.cameraSource = mCurrentScanManager
            if (mCurrentScanManager != null) {
                // An IOException from starting the preview is handled by the catch below.
                preview.startRequested = true
                preview.startIfReady()
            }
        } catch (e: IOException) {
            // The camera could not be started, so release it
            val failedSource = mCurrentScanManager
            if (failedSource != null) {
                synchronized(failedSource.processorLock) {
                    failedSource.stop()
                    failedSource.graphicOverlay.clear()
                    failedSource.frameProcessor?.stop()
                }
            }
            mCurrentScanManager = null
            scanManager = null
        }
        // After a failure this writes null, so the next startScanning call builds a new
        // CameraSource.
        scanManager = mCurrentScanManager

        val bundle = bundleOf("screen_name" to "QR Scan", "screen_class" to ScannerActivity::class.java.simpleName)
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
