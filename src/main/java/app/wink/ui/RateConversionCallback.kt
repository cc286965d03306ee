/*
 * Loads the points-per-WINK and cents-per-WINK rates into PointWinkRedemptionFragment, then
 * attaches AmountTextWatcher to the points field.
 */
package app.wink.ui

import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response
import smrt.media.wink.models.ResponseRateConversion

/**
 * Callback for rate conversion network call
 */
class RateConversionCallback(
    private val fragment: PointWinkRedemptionFragment
) : Callback<ResponseRateConversion> {
    override fun onFailure(call: Call<ResponseRateConversion>, t: Throwable) {

    }

    override fun onResponse(
        call: Call<ResponseRateConversion>,
        response: Response<ResponseRateConversion>
    ) {
        response.body()?.let { conversion ->
            if (response.isSuccessful) {
                fragment.run {
                    maxWinkPoints = conversion.points_per_wink
                    winkToEVoucherRate = conversion.cents_per_wink
                    // The watcher is attached only after both rates are stored, and only on
                    // success. Each successful response adds one more watcher; failures leave the
                    // field without one.
                    etPointsRedemption.addTextChangedListener(AmountTextWatcher(fragment))
                }
            }
        }
    }
}
