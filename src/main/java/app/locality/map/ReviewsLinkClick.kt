/*
 * Click callback passing the fixed tag "place_reviews_link" to the wrapped handler.
 */
package app.locality.map

internal class ReviewsLinkClick(private val onReviewsLinkClick: (String) -> Unit) :
    () -> Unit {
    override fun invoke() {
            onReviewsLinkClick("place_reviews_link")
    }
}
