/*
 * Success action for a redemption tap: it deletes the redeemed row from the adapter's list in
 * place, notifies the RecyclerView, and always re-enables the tapped view.
 */
package app.redemption

import android.view.View

internal class RemoveItemAction(
    private val adapter: WinkGoListAdapter,
    private val position: Int,
    private val view: View,
) : () -> Unit {

    override fun invoke() {
        try {
            val motorings = adapter.items
            // Removal is done on a copy first, so an out-of-range position throws before items is
            // cleared and leaves the list intact.
            adapter.items
                .let { ArrayList(it) }
                .also { it.removeAt(position) }
                .also { motorings.clear() }
                .also { motorings.addAll(it) }
            // Later rows shift up: with 5 items and position 1, 4 remain and rows 1 to 3 rebind,
            // so their listeners get the new positions.
            adapter.notifyItemRemoved(position)
            (motorings.size - position).let { adapter.notifyItemRangeChanged(position, it) }
        } catch (e: Exception) {
            // Failures are ignored; the view is re-enabled below.
        } finally {
            view.isEnabled = true
        }
    }

}
