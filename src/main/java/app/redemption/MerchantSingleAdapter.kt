/*
 * Binds merchants to RecyclerView rows built from the merchants_list_item_single layout, showing
 * each merchant's name and logo and opening its details when the row's container is tapped.
 * onCreateViewHolder checks for the required child views in a fixed order and builds a
 * MerchantListItemBinding from them, otherwise throwing with the first missing id.
 * onBindViewHolder fills the row and hands a MerchantSingleClickListener this adapter and the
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
import databinding.MerchantListItemBinding
import smrt.media.wink.R
import smrt.media.wink.models.MerchantListContract

class MerchantSingleAdapter(
    val merchants: ArrayList<MerchantListContract>,
    context: Context,
    activity: FragmentActivity
) : RecyclerView.Adapter<MerchantSingleAdapter.ViewHolder>() {

    /**
     * Read by MerchantSingleClickListener to start the details activity.
     */
    val activity: Activity = activity

    inner class ViewHolder(val binding: MerchantListItemBinding) : RecyclerView.ViewHolder(binding.root)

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
        holder.binding.txtMerchantsListItem.text = name

        /**
         * GET THE MERCHANT'S LOGO
         */
        val merchantLogoUrl = "https://media.example/logos$logo"
        // Picasso loads the logo address into the image view. The merchant's logo path is joined
        // to the fixed base without a separator, and that same address is handed to the listener.
        Picasso.get().load(merchantLogoUrl).into(holder.binding.imgMerchantsListItem)

        /**
         * ASSIGN THE CLICK LISTENER FOR THIS ITEM
         */
        holder.binding.merchantsListItemContainer.setOnClickListener(
            MerchantSingleClickListener(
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
        val view: View =  LayoutInflater.from(parent.context).inflate(R.layout.merchants_list_item_single, parent, false)

        // Look up each required child in turn; on failure report the id of the first missing one
        var missingId = R.id.card_view_inner
        // The card view only has to be present; unlike the other three children, it is not passed
        // to the binding.
        if (ViewBindings.findChildViewById<View>(view, R.id.card_view_inner) as CardView? != null) {
            missingId = R.id.img_merchants_list_item
            val imageView = ViewBindings.findChildViewById<View>(view, R.id.img_merchants_list_item) as ImageView?
            if (imageView != null) {
                missingId = R.id.merchants_list_item_container
                val container = ViewBindings.findChildViewById<View>(view, R.id.merchants_list_item_container) as LinearLayout?
                if (container != null) {
                    missingId = R.id.txt_merchants_list_item
                    val textView = ViewBindings.findChildViewById<View>(view, R.id.txt_merchants_list_item) as TextView?
                    if (textView != null) {
                        // The inflated root is cast to LinearLayout, so the layout's root must be
                        // one or this cast throws ClassCastException.
                        val binding = MerchantListItemBinding(view as LinearLayout, imageView, container, textView)
                        return ViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // A missing child ends in a NullPointerException naming the first absent id, so a layout
        // without one of these views fails when its first row is created.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
