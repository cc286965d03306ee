/*
 * Handles taps on one card row of CardsFragment and keeps at most one row expanded. It collapses
 * the previously expanded row, slides the tapped row up and turns its button into a delete icon
 * wired to CardEditClickListener. The shared state is the owner's selectedIndex, where -1 means no
 * row is expanded.
 */
package app.wink.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import smrt.media.wink.R
import smrt.media.wink.models.ResponseUserCANID

class CardItemClickListener(
    private val owner: CardsFragment,
    private val itemIndex: Int,
    private val itemLayout: RelativeLayout,
    private val itemImage: ImageView,
    private val card: ResponseUserCANID,
    private val cardTag: String
) : View.OnClickListener {

    override fun onClick(clicked: View) {
        val sourceCard = card
        val sourceCardTag = cardTag
        val sourceCardIndex = itemIndex
        // User switching cards and old card button still expanded
        if (owner.selectedIndex != -1 &&
            owner.selectedIndex != sourceCardIndex
        ) {
            // Revert the old card's layout to default
            owner.listviewCards.getChildAt(owner.selectedIndex).apply {
                // The old row is looked up by child position, so selectedIndex has to match a
                // child index of listviewCards.
                val oldButton = this.findViewById<ImageView>(R.id.btn_cards_list_item)
                // Offsets are multiplied by screen density, plus 0.5f, to get pixels; for example,
                // downOffset 40 at density 2 gives 80.5.
                this.findViewById<RelativeLayout>(R.id.card_item_half_container)
                    .animate().y(
                        owner.downOffset *
                                owner.requireActivity().resources.displayMetrics.density + 0.5f
                    )
                // The old button goes back to the search icon and ignores taps until its row is
                // expanded again.
                oldButton.apply {
                    setImageResource(R.drawable.ic_card_search)
                    isClickable = false
                }
            }
        }
        // Expand the newly selected card
        if (owner.selectedIndex != sourceCardIndex) {
            itemLayout.animate().y(
                owner.upOffset *
                        owner.requireActivity().resources.displayMetrics.density + 0.5f
            )
            itemImage.apply {
                setImageResource(R.drawable.ic_card_delete)
                isClickable = true
                setOnClickListener(
                    CardEditClickListener(
                        owner,
                        sourceCard,
                        sourceCardTag
                    )
                )
            }
        }
        // Assigned last so that both checks above compare against the previous selection; tapping
        // the row that is already expanded changes nothing.
        owner.selectedIndex = sourceCardIndex
    }

}
