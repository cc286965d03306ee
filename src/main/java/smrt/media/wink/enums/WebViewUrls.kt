/*
 * Holds a fixed set of web page URLs, each returned by toString, and a companion lookup that picks
 * one of them from an exact display title.
 */
package smrt.media.wink.enums

enum class WebViewUrls(private val url: String) {
    WINK_TREATS("https://rewards-app.example/treats"),
    WINK_PLAY("https://rewards-app.example/play"),
    TNC("https://www.rewards-app.example/tnc"),
    PRIVACY_POLICY("https://www.rewards-app.example/privacypolicy"),
    FAQS("https://www.rewards-app.example/findoutmore");

    override fun toString(): String {
        return this.url
    }

    companion object WebViewUrlLookup {
        /**
         * A null title, or any title that does not match exactly (case included), returns an empty
         * string instead of throwing.
         */
        fun getUrlForTitle(title: String?): String {
            return when (title) {
                "New WINK+ Play" -> WINK_PLAY.toString()
                "Terms and Conditions" -> TNC.toString()
                "Privacy Policy" -> PRIVACY_POLICY.toString()
                "FAQs" -> FAQS.toString()
                "New WINK+ Treats" -> WINK_TREATS.toString()
                else -> ""
            }
        }
    }

}
