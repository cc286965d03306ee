/*
 * Applies a rate conversion reply to NetsRedemptionFragment2 by storing cents_per_wink and then
 * watching the redemption field.
 */
package app.wink.ui

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.ResponseRateConversion

class RateConversionCallback3(private val fragment: NetsRedemptionFragment2) :
    Callback<ResponseRateConversion> {
    override fun onResponse(
        call: Call<ResponseRateConversion>,
        response: Response<ResponseRateConversion>
    ) {
        val rateConversion = response.body()
        if (rateConversion != null && response.isSuccessful) {
            fragment.apply {
                winkToEvoucherRate = rateConversion.cents_per_wink
                // The rate is stored first, so it is in place before any text change reaches the
                // watcher. Each successful reply adds another watcher, since
                // addTextChangedListener does not replace existing ones.
                etEvoucherRedemption.addTextChangedListener(EvoucherValueWatcher(fragment))
            }
        }
    }

    override fun onFailure(call: Call<ResponseRateConversion>, t: Throwable) {

    }
}
