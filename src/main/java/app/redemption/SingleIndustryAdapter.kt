/*
 * Lists industries in a RecyclerView using the single layout, each row showing the industry name
 * and a ViewFlipper with one image per top merchant. onCreateViewHolder verifies that the flipper
 * and name views exist and wraps them in a SingleIndustryBinding. onBindViewHolder rebinds the
 * text, rebuilds the flipper's children and attaches an IndustryClickListener. That listener uses
 * this adapter's context to open the industry's advertiser list.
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
import app.codec3.SingleIndustryBinding
import com.squareup.picasso.Picasso as ImageLoader
import app.imagetransforms.RoundedCornersTransform
import smrt.media.wink.R
import smrt.media.wink.models.ResponseIndustryList

class SingleIndustryAdapter(
    val context: Context,
    val industries: List<ResponseIndustryList>
): RecyclerView.Adapter<SingleIndustryAdapter.SingleIndustryViewHolder>() {

    class SingleIndustryViewHolder(
        val binding: SingleIndustryBinding
    ): RecyclerView.ViewHolder(binding.root as LinearLayout)

    override fun getItemCount(): Int = industries.size

    override fun onBindViewHolder(
        holder: SingleIndustryViewHolder,
        position: Int
    ) {
        val industry = industries.get(position)
        val binding = holder.binding
        (binding.industryName as TextView).text = industry.industry_name
        // A recycled holder still carries the banners of the industry it showed before
        (binding.banners as ViewFlipper).removeAllViews()

        // The flipper gets its children in the order of topMerchantsByIndustry, and an empty list
        // leaves it with none.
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

            // Each image loads asynchronously into its own view. The radius rounds to the nearest
            // pixel, e.g. density 3.0 gives 12.0 + 0.5 = 12.5, which truncates to 12.
            ImageLoader.get()
                .load("https://media.example${merchant.small_image}")
                .transform(RoundedCornersTransform((4 * density + 0.5f).toInt()))
                .into(view)

            (binding.banners as ViewFlipper).addView(view)
        }

        holder.itemView.setOnClickListener(IndustryClickListener(this, industry))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleIndustryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.redemption_industry_list_item_single,
                parent,
                false
            )

        // missingId is set to each ID just before that ID is looked up. So a null banners result
        // reports the banners ID, and a null name result reports the name ID.
        var missingId = R.id.redemption_item_banners
        val banners = ViewBindings.findChildViewById<ViewFlipper>(view, R.id.redemption_item_banners)
        if (banners != null) {
            missingId = R.id.redemption_item_ind_name
            val industryName = ViewBindings.findChildViewById<TextView>(view, R.id.redemption_item_ind_name)
            if (industryName != null) {
                val binding = SingleIndustryBinding(view as LinearLayout, banners, industryName)
                return SingleIndustryViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
