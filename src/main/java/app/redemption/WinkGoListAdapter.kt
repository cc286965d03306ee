/*
 * Lists redeemable WINK GO items, each with a point count, a singular or plural unit and a rounded
 * image, and redeems an item when its row is tapped. A tap creates a WinkGoItemClickListener
 * holding the item and its bound position. That listener reads authToken, gpsLocation and
 * webServicesLazy from this adapter, and WinkGoRedeemCallback reads fragmentActivity, dialogState
 * and skin. On success RemoveItemAction changes items in place and notifies this adapter, so items
 * must be the very list the adapter shows.
 */
package app.redemption

import app.net.adapter.ServiceCallAdapterFactory
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.data.repository.WinkBalanceCacheRepository
import app.domain.usecase.SessionDestructionUseCase
import app.imagetransforms.RoundedCornersTransform as CornerTransform
import com.squareup.picasso.Picasso
import retrofit2.converter.gson.GsonConverterFactory
import databinding.NewsItemBinding
import retrofit2.Retrofit
import smrt.media.wink.R
import smrt.media.wink.models.AppMotoring
import smrt.media.wink.utils.ws.WebServices

class WinkGoListAdapter constructor(
    val items: ArrayList<AppMotoring>,
    val context: Context,
    val fragmentActivity: FragmentActivity,
    val authToken: String,
    val gpsLocation: String,
    val skin: String,
    balanceCacheRepository: WinkBalanceCacheRepository,
    val dialogState: SessionDestructionUseCase
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once, on first access from a tap; Kotlin's default lazy is synchronized, so concurrent
     * first calls still create a single service.
     */
    val webServicesLazy = lazy {
        val builder = Retrofit.Builder()
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.addCallAdapterFactory(ServiceCallAdapterFactory.create())
        builder.baseUrl("https://webservices.app.example/")
        builder.build().create(WebServices::class.java)
    }

    class WinkGoViewHolder(val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured from the freshly inflated layout before any bind changes it, so recycled
         * holders can restore the singular unit.
         */
        val defaultUnit: CharSequence = binding.unit.text
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as WinkGoViewHolder
        val motoring: AppMotoring = items[position]
        val points: String = motoring.points
        val imgUrl: String = motoring.small_image
        val binding = holder.binding
        binding.points.text = points
        // points must be an integer string, otherwise parseInt throws during bind; "1" and "0"
        // keep the default unit, while "3" switches to the plural string.
        if (Integer.parseInt(points) > 1) {
            binding.unit.text = context.getString(R.string.wink_go_list_item_unit_plural)
        } else {
            binding.unit.text = holder.defaultUnit
        }
        val dp = context.resources.displayMetrics.density
        // Converts a 4dp radius to pixels, rounded to nearest: density 2.0 gives 8.5, truncated to
        // 8; density 1.5 gives 6.5, so 6.
        val roundingValue = (4 * dp + 0.5f).toInt()
        val cornerTransform = CornerTransform(roundingValue)
        // Prefix and image path are joined with no separator, so small_image must start with a
        // slash.
        val imageUrl = "https://s3-ap-southeast-1.amazonaws.com/"
                .plus("elasticbeanstalk-ap-southeast-1-000000000000")
                .plus(imgUrl)
        val rb = Picasso.get().load(imageUrl)
        // The rounding transform is set before into(), which also cancels any older request for
        // this ImageView.
        rb.transform(cornerTransform)
        rb.into(binding.image)
        // The listener keeps this bind's position; the range notification in RemoveItemAction
        // rebinds later rows so they get the shifted positions.
        binding.container.setOnClickListener(
            WinkGoItemClickListener(
                adapter = this,
                motoring = motoring,
                position = position
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wink_go_list_item, parent, false)
        // Id of the first required child view that is missing
        var missingId = R.id.img_wink_go_list_item
        // missingId is advanced before each lookup, so the exception names the first required
        // child that is absent.
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.img_wink_go_list_item)
        if (image != null) {
            missingId = R.id.txt_wink_go_list_item_point
            val points = ViewBindings.findChildViewById<TextView>(view, R.id.txt_wink_go_list_item_point)
            if (points != null) {
                missingId = R.id.txt_wink_go_list_item_unit
                val unit = ViewBindings.findChildViewById<TextView>(view, R.id.txt_wink_go_list_item_unit)
                if (unit != null) {
                    // The root must be a LinearLayout or this cast throws ClassCastException; it
                    // then fills two of the binding's slots.
                    val layout = view as LinearLayout
                    return WinkGoViewHolder(NewsItemBinding(layout, image, points, unit, layout))
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

}
