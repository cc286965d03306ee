/*
 * Pages through promotional banners in a ViewPager, using four parallel lists that share one
 * index: image URL, target URL, ad id and banner name. instantiateItem inflates a page, loads its
 * image, attaches a click handler and adds the page to the container, and destroyItem removes it
 * again. A click sets default Firebase screen parameters, records a Mixpanel click event with the
 * banner's details, and then opens the target URL in BannerWebViewActivity.
 */
package app.redemption

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.analytics.MixpanelTracker
import androidx.core.os.bundleOf
import com.squareup.picasso.Picasso as ImageLoader
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.android.activity.BannerWebViewActivity

class PromoBannerAdapter(
    val context: Context?,
    val imageUrls: ArrayList<String>,
    val targetUrls: ArrayList<String>,
    val adIds: ArrayList<Int>,
    val bannerNames: ArrayList<String>
): PagerAdapter() {

    /**
     * Assigned at the start of every instantiateItem, so it is set before any click handler can
     * read it.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The object returned by instantiateItem is the page view itself, so identity is a plain
     * equality check.
     */
    override fun isViewFromObject(
        view: View,
        obj: Any
    ): Boolean = view == obj

    /**
     * imageUrls sets the page count, so the other three lists need at least as many entries for
     * the lookups in the click handler.
     */
    override fun getCount(): Int = imageUrls.size

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        val view: View
        firebaseAnalytics = Firebase.analytics

        (context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .also {
                view = it.inflate(R.layout.item, container, false)
            }

        val promoBanner = view.findViewById<ImageView>(R.id.ivImage)
        ImageLoader.get()
            .load(imageUrls[position])
            .into(promoBanner)
        view.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                val screenNameParam = bundleOf(
                    FirebaseAnalytics.Param.SCREEN_NAME to "Promo Banners",
                    FirebaseAnalytics.Param.SCREEN_CLASS to "HomeFragment"
                )

                firebaseAnalytics.setDefaultEventParameters(screenNameParam)
                // position is captured per page, so each click reports and opens the banner that
                // page was built for.
                val url = targetUrls[position]
                val index = position
                val name = bannerNames[position]
                val id = adIds[position]

                val bannerType = "promo_banner_item"
                val trackData = JSONObject().apply {
                    put("page", "home_screen")
                    put("url", url)
                    put("what", bannerType)
                    put("index", index)
                    put("name", name)
                    put("ad_id", id)
                }

                MixpanelTracker.track(
                    "click",
                    trackData
                )

                if(targetUrls.isNotEmpty()) {
                    Intent(context, BannerWebViewActivity::class.java).apply {
                        putExtra("URL_NAME", targetUrls[position])
                        putExtra("AD_ID", adIds[position])
                        putExtra("BANNER_TYPE", bannerType)
                        context!!.startActivity(this)
                    }
                }
            }
        })
        container.addView(view)

        return view
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        obj: Any
    ) {
        container.removeView(obj as View)
    }
}
