/*
 * Lists point records in a RecyclerView, one row per WinkPointPromotion. Each row shows the points
 * amount, a unit word and the used_on date. onCreateViewHolder checks for four text views and
 * wraps them in a PointsSummaryItemBinding. onBindViewHolder reads only the value, unit and date
 * views from it. The unit word comes from string resources and is singular only for exactly one
 * point.
 */
package app.redemption

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.codec2.PointsSummaryItemBinding
import smrt.media.wink.R
import smrt.media.wink.models.WinkPointPromotion

class PointsSummaryAdapter(context: FragmentActivity, val promotions: List<WinkPointPromotion>) : RecyclerView.Adapter<PointsSummaryAdapter.PointsSummaryViewHolder>() {

    /**
     * The FragmentActivity is kept under the Context type and used only to resolve strings during
     * binding.
     */
    val context: Context = context

    override fun getItemCount(): Int {

        return promotions.size
    }

    override fun onBindViewHolder(holder: PointsSummaryViewHolder, i: Int) {

        val promo = promotions.get(i)

        val binding = holder.binding

        val txtUnit = binding.txtPointsSummaryListItemUnit

        val txtValue = binding.txtPointsSummaryListItemValue

        val txtDate = binding.txtPointsSummaryListItemDate

        // The points count is written as plain decimal digits, for example 250 becomes "250".
        txtValue.text = promo.points.toString()

        // Only a value of exactly 1 picks the singular unit. Values of 0, 2 or below zero all use
        // the plural string.
        if(promo.points == 1) {
            txtUnit.text = context.getString(R.string.used_points_list_item_unit_singular)
        }
        else {
            txtUnit.text = context.getString(R.string.used_points_list_item_unit)
        }

        // used_on is shown as given, with no date formatting.
        txtDate.text = promo.used_on
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): PointsSummaryViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val pointsSummaryView = inflater.inflate(R.layout.points_summary_item, parent, false)

        // id of the view looked up last; named in the error if it is missing
        var missingId = R.id.txt_points_summary_list_item_date
        // The checks run in order: date, label, unit, value. missingId records each next view, so
        // the exception names the first view that is missing.
        val txtDate = ViewBindings.findChildViewById<TextView>(pointsSummaryView, R.id.txt_points_summary_list_item_date)
        if (txtDate != null) {
            missingId = R.id.txt_points_summary_list_item_label
            val txtLabel = ViewBindings.findChildViewById<TextView>(pointsSummaryView, R.id.txt_points_summary_list_item_label)
            if (txtLabel != null) {
                missingId = R.id.txt_points_summary_list_item_unit
                val txtUnit = ViewBindings.findChildViewById<TextView>(pointsSummaryView, R.id.txt_points_summary_list_item_unit)
                if (txtUnit != null) {
                    missingId = R.id.txt_points_summary_list_item_value
                    val txtValue = ViewBindings.findChildViewById<TextView>(pointsSummaryView, R.id.txt_points_summary_list_item_value)
                    if (txtValue != null) {
                        // This needs points_summary_item to have a LinearLayout root, otherwise
                        // the cast throws.
                        val binding = PointsSummaryItemBinding(pointsSummaryView as LinearLayout, txtDate, txtLabel, txtUnit, txtValue)
                        return PointsSummaryViewHolder(binding)
                    }
                }
            }
        }

        val resourceName = pointsSummaryView.resources.getResourceName(missingId)

        throw NullPointerException("Missing required view with ID: " + resourceName)
    }



    class PointsSummaryViewHolder(val binding: PointsSummaryItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }

}
