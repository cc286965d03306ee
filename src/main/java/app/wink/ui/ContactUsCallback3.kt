package app.wink.ui

import hw.b_2
import hw.d_2
import hw.z_2
import smrt.media.wink.models.ResponseContactUs

class ContactUsCallback3 : d_2<ResponseContactUs> {

    private var owner: NewsFragment

    constructor(fragment: NewsFragment) {
        owner = fragment
    }

    override fun c(call: b_2<ResponseContactUs>, response: z_2<ResponseContactUs>) {
        val body = response.b
        // The news list is cleared only when the body is present, response.a() holds and success
        // is true.
        if (body != null && response.a() && body.success) {
            owner.newsItems.clear()
            owner.updateEmptyState(0)
        }
    }

    /**
     * Failures leave the news list untouched.
     */
    override fun b(call: b_2<ResponseContactUs>, t: Throwable) {
    }
}
