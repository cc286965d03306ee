/*
 * Sends a redemption request for the tapped item and wires up its outcome: on success
 * RemoveItemAction drops the row, on failure EnableViewAction re-enables it.
 */
package app.redemption

import android.view.View
import smrt.media.wink.models.AppMotoring
import smrt.media.wink.models.RequestQRScan

/** Redeems a WINK GO point when row is tapped. */
internal class WinkGoItemClickListener(
    private val adapter: WinkGoListAdapter,
    private val motoring: AppMotoring,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Disabling blocks repeat taps while the request is pending; both outcome actions turn the
        // view back on.
        view.isEnabled = false
        // motoring.id must parse as an integer, otherwise parseInt throws before any request is
        // sent.
        val qrScan = RequestQRScan(
            customer_token_id = adapter.authToken,
            qr_code = motoring.qr_code,
            gps_location = adapter.gpsLocation,
            id = Integer.parseInt(motoring.id),
            winkgo_image_id = motoring.winkgo_image_id,
        )
        val onSuccess: () -> Unit = RemoveItemAction(adapter, position, view)
        val onFailure: () -> Unit = EnableViewAction(view)
        // The first access builds the Retrofit service; later taps reuse it.
        adapter.webServicesLazy.value
            .redeemWINKGoPoint(qrScan)
            .enqueue(WinkGoRedeemCallback(adapter, onSuccess, onFailure))
    }
}
