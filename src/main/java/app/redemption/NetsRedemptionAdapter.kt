/*
 * Shows redemption records in a RecyclerView, each row giving the top-up amount, CAN id, status
 * text and creation date. onCreateViewHolder inflates nets_summary_item and confirms that nine
 * child views exist, in a fixed order. It keeps four of them in a NetsListItemBinding and
 * otherwise fails with the first missing id. onBindViewHolder copies the record's fields into
 * those four views and colours the status text by its value, falling back to the holder's saved
 * colours.
 */
package app.redemption

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import databinding.NetsListItemBinding
import smrt.media.wink.R
import smrt.media.wink.models.NetsRedemptionList

class NetsRedemptionAdapter(
    activity: FragmentActivity,
    val redemptions: ArrayList<NetsRedemptionList>
): RecyclerView.Adapter<NetsRedemptionAdapter.ViewHolder>() {

    /**
     * Used to resolve colour resources in onBindViewHolder.
     */
    val context: Context = activity

    override fun getItemCount(): Int = redemptions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val redemptionItem: NetsRedemptionList = redemptions[position]
        // The amount is shown as the raw string from the record, with no formatting.
        val redemptionValue: String = redemptionItem.amount_topup
        holder.binding.txtNetsListItemValue.text = redemptionValue
        holder.binding.netsListItemCanId.text = redemptionItem.can_id
        holder.binding.txtNetsListItemStatus.text = redemptionItem.redemption_status_content

        // The colour is chosen by an exact, case-sensitive match on the status text. Only these
        // two values change it; any other status shows the layout's original colour.
        if (redemptionItem.redemption_status_content == "Pending") {
            holder.binding.txtNetsListItemStatus.setTextColor(ContextCompat.getColor(context, R.color.colorGrey))
        } else if (redemptionItem.redemption_status_content == "Ready") {
            holder.binding.txtNetsListItemStatus.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
        } else {
            // The reset is needed because holders are recycled. A row that last showed "Ready" in
            // green and is reused for, say, "Failed" would otherwise keep the green colour.
            holder.binding.txtNetsListItemStatus.setTextColor(holder.defaultStatusColors)
        }

        holder.binding.txtNetsListItemDate.text = redemptionItem.created_at
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =  LayoutInflater.from(parent.context).inflate(R.layout.nets_summary_item, parent, false)

        // Look up each required child in turn; on failure report the id of the first missing one
        var missingId = R.id.img_nets_list_item
        // Views that are only checked here, such as the image, the labels and the containers, are
        // not kept. A layout missing any of them still fails, even though binding never touches
        // them.
        if (ViewBindings.findChildViewById<View>(view, R.id.img_nets_list_item) as ImageView? != null) {
            missingId = R.id.nets_list_item_can_id
            val canIdView = ViewBindings.findChildViewById<View>(view, R.id.nets_list_item_can_id) as TextView?
            if (canIdView != null) {
                missingId = R.id.nets_list_item_can_id_container
                if (ViewBindings.findChildViewById<View>(view, R.id.nets_list_item_can_id_container) as LinearLayout? != null) {
                    missingId = R.id.nets_list_item_can_id_label
                    if (ViewBindings.findChildViewById<View>(view, R.id.nets_list_item_can_id_label) as TextView? != null) {
                        missingId = R.id.nets_list_item_value_container
                        if (ViewBindings.findChildViewById<View>(view, R.id.nets_list_item_value_container) as LinearLayout? != null) {
                            missingId = R.id.txt_nets_list_item_date
                            val dateView = ViewBindings.findChildViewById<View>(view, R.id.txt_nets_list_item_date) as TextView?
                            if (dateView != null) {
                                missingId = R.id.txt_nets_list_item_date_label
                                if (ViewBindings.findChildViewById<View>(view, R.id.txt_nets_list_item_date_label) as TextView? != null) {
                                    missingId = R.id.txt_nets_list_item_status
                                    val statusView = ViewBindings.findChildViewById<View>(view, R.id.txt_nets_list_item_status) as TextView?
                                    if (statusView != null) {
                                        missingId = R.id.txt_nets_list_item_value
                                        val valueView = ViewBindings.findChildViewById<View>(view, R.id.txt_nets_list_item_value) as TextView?
                                        if (valueView != null) {
                                            // The root is cast to LinearLayout, so the layout's
                                            // root view must be one.
                                            val binding = NetsListItemBinding(view as LinearLayout, canIdView, dateView, statusView, valueView)
                                            return ViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The holder keeps the binding and the status view's original text colours. onBindViewHolder
     * reaches every view through the binding.
     */
    class ViewHolder(val binding: NetsListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once when the holder is created, before any bind has changed the colour, so it
         * holds the colours defined by the layout. A ColorStateList keeps the colour for every
         * state, not just the current one.
         */
        val defaultStatusColors = binding.txtNetsListItemStatus.textColors
    }
}
