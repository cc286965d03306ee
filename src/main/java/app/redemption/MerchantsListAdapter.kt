/*
 * Shows merchant cards, each with a name and a logo fetched by Picasso, and opens the merchant
 * details screen when a card is tapped. onCreateViewHolder binds the row's four child views by
 * hand. onBindViewHolder fills them and gives the container a MerchantItemClickListener that holds
 * the merchant's fields and this adapter, whose activity starts the details screen.
 */
package app.redemption

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.squareup.picasso.Picasso
import itembinding.MerchantItemBinding
import smrt.media.wink.R
import smrt.media.wink.models.MerchantListContract

class MerchantsListAdapter(
    val merchants: ArrayList<MerchantListContract>,
    context: Context,
    fragmentActivity: FragmentActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class MerchantsViewHolder(val binding: MerchantItemBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Kept as the FragmentActivity passed in; MerchantItemClickListener launches the details
     * screen from it.
     */
    val activity: Activity = fragmentActivity

    override fun getItemCount(): Int = merchants.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only MerchantsViewHolder is ever created, so the cast holds.
        val holder = holder as MerchantsViewHolder
        val item: MerchantListContract = merchants[position]
        val merchantID: String = item.id
        val imgUrl: String = item.logo
        val merchantName: String = item.name
        val merchantDescription: String = item.description
        val linkToWebsiteStatus: String = item.link_to_website_status
        val websiteUrl: String = item.website_url
        val binding = holder.binding
        binding.name.text = merchantName
        // The full URL is the fixed storage prefix plus the item's logo path, joined with no
        // separator, so the path must begin with a slash.
        val imageUrl = "https://s3-ap-southeast-1.amazonaws.com/".plus("elasticbeanstalk-ap-southeast-1-000000000000").plus(imgUrl)
        val rb = Picasso.get().load(imageUrl)
        // into() cancels any earlier Picasso request for the same ImageView, so a recycled card
        // does not end up with a previous merchant's logo.
        rb.into(binding.image)
        // Values are captured now, so a tap opens details for the merchant bound at this moment.
        binding.container.setOnClickListener(
            MerchantItemClickListener(
                id = merchantID,
                name = merchantName,
                adapter = this,
                logoImgUrl = imageUrl,
                description = merchantDescription,
                linkToWebsiteStatus = linkToWebsiteStatus,
                websiteUrl = websiteUrl
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Not attached to the parent here; RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.merchants_list_item, parent, false)
        // Id of the first required child view that is missing
        var missingId = R.id.card_view_inner
        // missingId is advanced before each lookup, so a missing image view yields an exception
        // naming img_merchants_list_item rather than card_view_inner.
        val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.card_view_inner)
        if (cardView != null) {
            missingId = R.id.img_merchants_list_item
            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.img_merchants_list_item)
            if (image != null) {
                missingId = R.id.merchants_list_item_container
                val container = ViewBindings.findChildViewById<LinearLayout>(view, R.id.merchants_list_item_container)
                if (container != null) {
                    missingId = R.id.txt_merchants_list_item
                    val name = ViewBindings.findChildViewById<TextView>(view, R.id.txt_merchants_list_item)
                    if (name != null) {
                        // The root must be a LinearLayout; another root type throws
                        // ClassCastException.
                        val binding = MerchantItemBinding(view as LinearLayout, cardView, image, container, name)
                        return MerchantsViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

}
