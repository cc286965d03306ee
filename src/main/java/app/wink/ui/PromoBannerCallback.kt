/*
 * Turns a promo banner response into the pages of a HomeFragment banner pager and, when there is
 * more than one page, a row of indicator dots kept in step with the pager. onResponse sorts each
 * banner into the fragment's default or promo image and link lists, chooses which pair feeds a
 * PromoBannerAdapter, and then builds the dots. The nested listener shares the dot array and reads
 * the fragment's gateCount on every page change, so gateCount must be set before the listener is
 * added. Each banner's image string is also written into the shared reference, which holds the
 * last banner's image after the loop.
 */
package app.wink.ui

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.redemption.PromoBannerAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.jvm.internal.Ref
import androidx.core.content.ContextCompat
import smrt.media.wink.R
import smrt.media.wink.models.ResponsePromoBanner

class PromoBannerCallback(
    private val bannerImageRef: Ref.ObjectRef<String>,
    private val fragment: HomeFragment
) : Callback<List<ResponsePromoBanner>> {

    override fun onResponse(call: Call<List<ResponsePromoBanner>>, response: Response<List<ResponsePromoBanner>>) {
        // A missing body or an unsuccessful status returns before any fragment list or view is
        // touched.
        val body = response.body() ?: return
        if (!response.isSuccessful) return
        val list = body as ArrayList<*>

        val size = list.size
        val bannerIds = ArrayList<Int>()
        val bannerNames = ArrayList<String>()

        for (item in list) {
            val banner = item as ResponsePromoBanner
            // The type match is case-sensitive, so a type of "Default" goes into the promo lists.
            // Both branches add to the same id and name lists, so those follow the full response
            // order whichever adapter is chosen below.
            if (banner.promoBannerType.equals("default", false)) {
                bannerImageRef.element = banner.bannerImage.toString()
                // Each image entry is the fixed storage prefix followed by the banner's image
                // path; entries are appended to whatever the fragment list already holds.
                fragment.defaultBannerImage.add(
                    "https://storage.example" + bannerImageRef.element
                )
                fragment.defaultURL.add(banner.bannerURL.toString())
                bannerIds.add(banner.id)
                bannerNames.add(banner.bannerName.toString())
            } else {
                bannerImageRef.element = banner.bannerImage.toString()
                fragment.promoBannerImageList.add(
                    "https://storage.example" + bannerImageRef.element
                )
                fragment.promoBannerURLList.add(banner.bannerURL.toString())
                bannerIds.add(banner.id)
                bannerNames.add(banner.bannerName.toString())
            }
        }

        val adapter: PromoBannerAdapter
        // Exactly one banner of the default type shows the default lists; anything else, zero
        // included, shows the promo lists.
        if (size == 1 && (list[0] as ResponsePromoBanner).promoBannerType.equals("default", false)) {
            adapter = PromoBannerAdapter(
                fragment.requireContext(),
                fragment.defaultBannerImage,
                fragment.defaultURL,
                bannerIds,
                bannerNames
            )
        } else {
            // For example, one default banner plus one promo banner gives a size of 2, so this
            // branch runs and the pager shows only the promo lists.
            adapter = PromoBannerAdapter(
                fragment.requireContext(),
                fragment.promoBannerImageList,
                fragment.promoBannerURLList,
                bannerIds,
                bannerNames
            )
        }
        fragment.viewPager2.adapter = adapter
        // gateCount is the adapter's page count, and both the dot loop below and the page listener
        // loop up to it.
        fragment.gateCount = adapter.count
        // A single page, or none, gets no dots and no page listener.
        if (fragment.gateCount > 1) {
            val dotsImageGate = arrayOfNulls<ImageView>(fragment.gateCount)
            for (i in 0 until fragment.gateCount) {
                dotsImageGate[i] = ImageView(fragment.requireContext())
                dotsImageGate[i]!!.setImageDrawable(
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.non_active_dot)
                )
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Each dot gets 8 pixels of margin on its left and right. Three pages give three
                // inactive dots, and the first is then switched to active.
                params.setMargins(8, 0, 8, 0)
                fragment.sliderDotspanel.addView(dotsImageGate[i], params)
            }
            dotsImageGate[0]?.setImageDrawable(
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.active_dot)
            )

            // The listener holds the same dot array that was just added to the panel, so it can
            // restyle those views later.
            fragment.viewPager2.addOnPageChangeListener(DotPageChangeListener(fragment, dotsImageGate))
        }
    }

    /**
     * A failed call leaves the pager and dots unchanged.
     */
    override fun onFailure(call: Call<List<ResponsePromoBanner>>, t: Throwable) {
        // Empty
    }

    private class DotPageChangeListener(
        private val fragment: HomeFragment,
        private val dotsImageGate: Array<ImageView?>
    ) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Empty
        }

        override fun onPageSelected(position: Int) {
            // Every dot is reset to inactive before the selected one is marked, so only the dot at
            // position ends up active; for example, selecting page 2 of 3 leaves the first two
            // dots inactive and the third active.
            for (i in 0 until fragment.gateCount) {
                dotsImageGate[i]?.setImageDrawable(
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.non_active_dot)
                )
            }
            dotsImageGate[position]?.setImageDrawable(
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.active_dot)
            )
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Empty
        }
    }
}
