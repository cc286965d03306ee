/*
 * Retrofit callback for a contact-us request that finishes the activity hosting the news details
 * fragment once the server reports success.
 */
package app.wink.ui

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.ResponseContactUs

class ContactUsCallback2(private val fragment: NewsDetailsFragment) : Callback<ResponseContactUs> {
    override fun onResponse(call: Call<ResponseContactUs>, response: Response<ResponseContactUs>) {
        val responseContactUs = response.body()
        // A non-null body and a 2xx status are both required; any other outcome leaves the screen
        // open.
        if (responseContactUs != null && response.isSuccessful) {
            if (responseContactUs.success) {
                fragment.requireActivity().finish()
            }
        }
    }

    override fun onFailure(call: Call<ResponseContactUs>, t: Throwable) {
    }
}
