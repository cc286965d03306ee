/*
 * Shows a merchant's contact rows, each with an address and a phone number, and turns taps into
 * map or dialer launches. onCreateViewHolder inflates a row and binds its four child views by
 * hand. onBindViewHolder fills the texts and attaches listeners that hold the current item and
 * holder, and those listeners call the companion's openMap and dialPhone with a child view's
 * context. The contacts list is only read here and getItemCount follows its size, so a caller that
 * changes it must notify the adapter.
 */
package app.redemption

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.wink.ui.GenericClickListener
import databinding.MerchantContactBinding
import smrt.media.wink.R
import smrt.media.wink.android.activity.MerchantDetailsActivity
import smrt.media.wink.models.MerchantListContract

class MerchantContactsAdapter constructor(
    context: MerchantDetailsActivity,
    val contacts: ArrayList<MerchantListContract>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the binding so listeners built in onBindViewHolder can reach the row's child views and
     * their context.
     */
    class MerchantContactsViewHolder(val binding: MerchantContactBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns MerchantContactsViewHolder, so this cast holds for
        // every row.
        val holder = holder as MerchantContactsViewHolder
        val item: MerchantListContract = contacts[position]
        val addressWithoutPhone: String = item.address_without_phone
        val phoneNumberWithAreaCode: String = item.phone_with_area_code
        val binding = holder.binding
        binding.addressText.text = addressWithoutPhone
        // The address text and the location icon get separate listener objects, both given the
        // same item and holder.
        binding.addressText.setOnClickListener(
            MerchantClickListener(
                contract = item,
                outer = this,
                holder = holder
            )
        )
        binding.imageLocation.setOnClickListener(
            MerchantAddressClickListener(
                contact = item,
                adapter = this,
                holder = holder
            )
        )
        // Phone strings under five characters count as absent: "1234" blanks the number, while
        // "12345" is shown and made clickable.
        if (5 > phoneNumberWithAreaCode.length) {
            // Clearing the text and clickability matters because holders are recycled; otherwise a
            // previous row's number would stay visible.
            binding.numberText.text = ""
            binding.numberText.isClickable = false
            binding.imagePhone.isClickable = false
        } else {
            binding.numberText.text = phoneNumberWithAreaCode
            binding.numberText.isClickable = true
            binding.imagePhone.isClickable = true
            // Listeners are reattached on every bind, replacing those a recycled holder kept from
            // an earlier item.
            binding.numberText.setOnClickListener(
                GenericClickListener(
                    target = item,
                    owner = this,
                    extra = holder,
                    kind = 1
                )
            )
            binding.imagePhone.setOnClickListener(
                MerchantPhoneClickListener(
                    contact = item,
                    adapter = this,
                    holder = holder
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout parameters resolve.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.merchant_contacts_list_item, parent, false)
        // Id of the first required child view that is missing
        var missingId = R.id.imglocation
        // Lookups run in a fixed nested order and missingId is advanced before each one, so if
        // imglocation exists but imgphone does not, the exception names imgphone.
        val imageLocation = ViewBindings.findChildViewById<ImageView>(view, R.id.imglocation)
        if (imageLocation != null) {
            missingId = R.id.imgphone
            val imagePhone = ViewBindings.findChildViewById<ImageView>(view, R.id.imgphone)
            if (imagePhone != null) {
                missingId = R.id.txt_merchant_address
                val addressText = ViewBindings.findChildViewById<TextView>(view, R.id.txt_merchant_address)
                if (addressText != null) {
                    missingId = R.id.txt_merchant_number
                    val numberText = ViewBindings.findChildViewById<TextView>(view, R.id.txt_merchant_number)
                    if (numberText != null) {
                        // The inflated root must be a LinearLayout; any other root type makes this
                        // cast throw ClassCastException.
                        val binding = MerchantContactBinding(
                            view as LinearLayout, imageLocation, imagePhone, addressText, numberText
                        )
                        return MerchantContactsViewHolder(binding)
                    }
                }
            }
        }
        // A layout lacking a required child fails here at creation, with the resource name in the
        // message, instead of later during binding.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    companion object {

        /**
         * Builds a geo URI with 0,0 coordinates and the address as the search query; Uri.encode
         * escapes spaces and punctuation, so "1 Main St" becomes q=1%20Main%20St.
         */
        fun openMap(context: Context, address: String) {
            // Create a Uri from an intent string. Use the result to create an Intent.
            val outside = Uri.parse("geo:0,0?q=" + Uri.encode(address))
            // The intent is pinned to a single maps package; when resolveActivity finds no
            // handler, for example because that app is absent, the tap does nothing.
            val inside = Intent(Intent.ACTION_VIEW, outside).apply {
                setPackage("com.google.android.apps.maps")
            }
            // Attempt to start an activity that can handle the Intent
            if (inside.resolveActivity(context.packageManager) != null) {
                context.startActivity(inside)
            }
        }

        /**
         * ACTION_DIAL only opens the dialer with the number filled in, so the user still confirms
         * the call; the number goes into the tel URI unescaped.
         */
        fun dialPhone(context: Context, phone: String) {
            val intent = Intent(Intent.ACTION_DIAL).also {
                it.data = Uri.parse("tel:$phone")
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app can handle the dial intent; the tap does nothing.
            }
        }

    }

}
