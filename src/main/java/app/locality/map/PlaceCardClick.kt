/*
 * Click callback that always reports the fixed tag "place_card" to its wrapped handler.
 */
package app.locality.map

internal class PlaceCardClick(private val onPlaceCardClick: (String) -> Unit) :
    () -> Unit {
    override fun invoke() {
            onPlaceCardClick("place_card")
    }
}
