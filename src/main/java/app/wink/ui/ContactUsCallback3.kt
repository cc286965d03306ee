package app.wink.ui

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.ResponseContactUs

class ContactUsCallback3 : Callback<ResponseContactUs> {

    private var owner: NewsFragment

    constructor(fragment: NewsFragment) {
        owner = fragment
    }

    override fun onResponse(call: Call<ResponseContactUs>, response: Response<ResponseContactUs>) {
        val body = response.body()
        // The news list is cleared only when the body is present, response.isSuccessful holds and success
        // is true.
        if (body != null && response.isSuccessful && body.success) {
            (owner.newsItems as MutableList).clear()
            owner.updateEmptyState(0)
        }
    }

    /**
     * Failures leave the news list untouched.
     */
    override fun onFailure(call: Call<ResponseContactUs>, t: Throwable) {
    }
}
