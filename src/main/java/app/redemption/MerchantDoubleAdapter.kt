/*
 * Binds a list of merchants to RecyclerView rows built from the merchants_list_item_double layout,
 * showing each merchant's name and logo and opening its details on tap. onCreateViewHolder
 * inflates the row and assembles a MerchantItemBinding by hand from four required child views,
 * throwing if any of them is absent. onBindViewHolder reads the merchant at the position, loads
 * its logo with Picasso and attaches a MerchantClickListener2 that receives this adapter and the
 * merchant's fields.
 */
package app.redemption

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.squareup.picasso.Picasso
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import smrt.media.wink.R
import smrt.media.wink.models.MerchantListContract
import viewbinding.MerchantItemBinding

class MerchantDoubleAdapter(
    val merchants: ArrayList<MerchantListContract>,
    context: Context,
    activity: FragmentActivity
) : RecyclerView.Adapter<MerchantDoubleAdapter.ViewHolder>() {

    /**
     * Kept as an Activity so that click listeners can start the details screen from it.
     */
    val activity: Activity = activity

    inner class ViewHolder(val binding: MerchantItemBinding) : RecyclerView.ViewHolder(binding.root as LinearLayout)

    override fun getItemCount(): Int = merchants.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val merchant: MerchantListContract = merchants[position]
        val id: String = merchant.id
        val logo: String = merchant.logo
        val name: String = merchant.name
        val description: String = merchant.description
        val linkToWebsiteStatus: String = merchant.link_to_website_status
        val websiteUrl: String = merchant.website_url

        /**
         * PLACE THE MERCHANT'S NAME
         */
        (holder.binding.txtMerchantsListItem as TextView).text = name

        /**
         * GET THE MERCHANT'S LOGO
         */
        val merchantLogoUrl = "https://media.example/logos$logo"
        // The logo value is appended to the fixed base path as it is, with no separator added. The
        // same full address is passed to the click listener, so the details screen can show the
        // same image.
        Picasso.get().load(merchantLogoUrl).into(holder.binding.imgMerchantsListItem as ImageView)

        /**
         * ASSIGN THE CLICK LISTENER FOR THIS ITEM
         */
        (holder.binding.merchantsListItemContainer as LinearLayout).setOnClickListener(
            MerchantClickListener2(
                this,
                id,
                name,
                merchantLogoUrl,
                description,
                linkToWebsiteStatus,
                websiteUrl
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =  LayoutInflater.from(parent.context).inflate(R.layout.merchants_list_item_double, parent, false)

        // Look up each required child in turn; on failure report the id of the first missing one
        var missingId = R.id.card_view_inner
        // Each lookup runs only if the previous one succeeded, and missingId is advanced just
        // before each lookup. So if the image view is missing, missingId still holds
        // img_merchants_list_item when the chain falls through to the exception.
        val cardView = ViewBindings.findChildViewById<View>(view, R.id.card_view_inner) as CardView?
        if (cardView != null) {
            missingId = R.id.img_merchants_list_item
            val imageView = ViewBindings.findChildViewById<View>(view, R.id.img_merchants_list_item) as ImageView?
            if (imageView != null) {
                missingId = R.id.merchants_list_item_container
                val container = ViewBindings.findChildViewById<View>(view, R.id.merchants_list_item_container) as LinearLayout?
                if (container != null) {
                    missingId = R.id.txt_merchants_list_item
                    val textView = ViewBindings.findChildViewById<View>(view, R.id.txt_merchants_list_item) as TextView?
                    if (textView != null) {
                        val binding = MerchantItemBinding(view as LinearLayout, cardView, imageView, container, textView)
                        return ViewHolder(binding)
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the error
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
