/*
 * Stores the server's cents_per_wink on EvoucherRedeemFragment, then attaches an
 * EVoucherValueWatcher to the redemption input. On failure or a bodyless reply, no watcher is
 * attached.
 */
package app.wink.ui

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.ResponseRateConversion

class RateConversionCallback2(private val pagerFragment: EvoucherRedeemFragment) : Callback<ResponseRateConversion> {

    override fun onFailure(call: Call<ResponseRateConversion>, t: Throwable) {
    }

    override fun onResponse(call: Call<ResponseRateConversion>, response: Response<ResponseRateConversion>) {
        if (response.body() != null && response.isSuccessful) {
            val result = response.body() as ResponseRateConversion
            pagerFragment.conversionRate = result.cents_per_wink
            // Each successful reply adds another watcher, and earlier ones are not removed.
            pagerFragment.etEvoucherRedemption.addTextChangedListener(EVoucherValueWatcher(pagerFragment))
        }
    }
}
