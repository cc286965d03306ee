/*
 * Shows industries in a RecyclerView, each row holding the industry name and a ViewFlipper of
 * banner images for that industry's top merchants. onCreateViewHolder inflates the double layout
 * and checks that both required child views exist before it builds the binding. onBindViewHolder
 * clears the flipper, adds one rounded-corner ImageView per merchant with its image loaded
 * asynchronously, and makes the whole row clickable. The row's IndustryHeaderClickListener
 * receives this adapter and the industry.
 */
package app.redemption

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.codec2.DoubleIndustryBinding
import com.squareup.picasso.Picasso as ImageLoader
import app.imagetransforms.RoundedCornersTransform
import smrt.media.wink.R
import smrt.media.wink.models.ResponseIndustryList

class DoubleIndustryAdapter(
    val context: Context,
    val industries: List<ResponseIndustryList>
): RecyclerView.Adapter<DoubleIndustryAdapter.DoubleIndustryViewHolder>() {

    class DoubleIndustryViewHolder(
        val binding: DoubleIndustryBinding
    ): RecyclerView.ViewHolder(binding.root as LinearLayout)

    override fun getItemCount(): Int = industries.size

    override fun onBindViewHolder(
        holder: DoubleIndustryViewHolder,
        position: Int
    ) {
        val industry = industries.get(position)
        val binding = holder.binding
        (binding.industryName as TextView).text = industry.industry_name
        // A recycled holder still carries the banners of the industry it showed before
        (binding.banners as ViewFlipper).removeAllViews()

        // An industry with no top merchants leaves the flipper empty, so only the name shows.
        for(merchant in industry.topMerchantsByIndustry) {
            val view = ImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                adjustViewBounds = true
            }
            // 4dp corner radius converted to pixels
            val density = context.resources.displayMetrics.density

            // Adding 0.5 before truncating rounds to the nearest pixel, e.g. density 2.625 gives
            // 10.5 + 0.5 = 11.0, so the radius is 11 pixels rather than the truncated 10.
            ImageLoader.get()
                .load("https://media.example${merchant.small_image}")
                .transform(RoundedCornersTransform((4 * density + 0.5f).toInt()))
                .into(view)

            (binding.banners as ViewFlipper).addView(view)
        }

        holder.itemView.setOnClickListener(IndustryHeaderClickListener(this, industry))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DoubleIndustryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.redemption_industry_list_item_double,
                parent,
                false
            )

        // missingId always holds the ID of the lookup about to run, so when a lookup returns null
        // the exception below reports that view's resource name. The banners are checked first,
        // then the name.
        var missingId = R.id.redemption_item_banners
        val banners = ViewBindings.findChildViewById<ViewFlipper>(view, R.id.redemption_item_banners)
        if (banners != null) {
            missingId = R.id.redemption_item_ind_name
            val industryName = ViewBindings.findChildViewById<TextView>(view, R.id.redemption_item_ind_name)
            if (industryName != null) {
                val binding = DoubleIndustryBinding(view as LinearLayout, banners, industryName, 2)
                return DoubleIndustryViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
