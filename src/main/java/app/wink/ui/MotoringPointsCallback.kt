/*
 * Receives the motoring points reply for HomeFragment and shows the points total on txtHomeWinkGo.
 * It then copies the reply's success flag and response message into the fragment's loaded and
 * emptyToken fields. Replies without a body or with a non-2xx status leave the fragment untouched.
 */
package app.wink.ui

import android.graphics.Typeface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.ResponseMotoringListByAuth

internal class MotoringPointsCallback(val fragment: HomeFragment) : Callback<ResponseMotoringListByAuth> {
    override fun onResponse(call: Call<ResponseMotoringListByAuth>, response: Response<ResponseMotoringListByAuth>) {
        val body = response.body()
        if (body != null && response.isSuccessful) {
            var f: HomeFragment = this.fragment
            var responseMotoringListByAuth = body
            var total_points_to_earn = responseMotoringListByAuth.total_points_to_earn
            // A missing total is treated as "0", so neither the field nor the label ever receives
            // null.
            if (total_points_to_earn == null) total_points_to_earn = "0"
            f.voucherText = total_points_to_earn
            // parseInt throws NumberFormatException for non-numeric text. For example, "12" shows
            // a bold 12 on the grey circle, while "0" shows the plain winkgo image with no text.
            if (Integer.parseInt(total_points_to_earn) > 0) {
                f.txtHomeWinkGo.setBackgroundResource(R.drawable.grey_circular_bg1x)
                f.txtHomeWinkGo.setTypeface(null, Typeface.BOLD);
                f.txtHomeWinkGo.setText(f.voucherText)
            } else {
                f.txtHomeWinkGo.setBackgroundResource(R.drawable.winkgo1)
                f.txtHomeWinkGo.setText("")
            }
            var success = responseMotoringListByAuth.success
            f.loaded = success
            var responseMessage = responseMotoringListByAuth.response_message
            f.emptyToken = responseMessage
        }
    }

    override fun onFailure(call: Call<ResponseMotoringListByAuth>, t: Throwable) {
    }
}
