/*
 * Two-button segmented toggle that chooses between a nearby filter (position 1) and an all filter
 * (position 2), remembers the choice and reports it to a MapFilterListener. Both buttons send
 * their clicks to onClick, which resets both looks and hands the tapped button to selectButton.
 * setFiltering reaches the same selectButton from code after resetting just the other button.
 * Unlike the plain measure pass, onMeasure forces the view's width to a fixed dimension resource.
 * The chosen button stays unclickable until the other one is selected.
 */
package smrt.media.wink.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import smrt.media.wink.R

class CustomSegmentMap(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Notified from selectButton on every selection, whether it came from a tap or from
     * setFiltering.
     */
    var filteringPositionChangeListener: CustomSegmentMap.MapFilterListener? =
        null
    /**
     * Starts at 2 with no button styled by init; afterwards it only ever holds the value last
     * passed to selectButton.
     */
    var filteringPosition: Int = 2
    private var nearbyButton: Button? = null
    private  var allButton: Button? = null

    init {
        inflate(getContext(), R.layout.custom_wink_gate_filtering, this)
        orientation = LinearLayout.HORIZONTAL
        background = ContextCompat.getDrawable(getContext(), R.drawable.rounded_border_with_white_color)

        nearbyButton = findViewById(R.id.btn_wink_gate_nearby) as Button?
        allButton = findViewById(R.id.btn_wink_gate_all) as Button?
        nearbyButton?.setOnClickListener(this)
        allButton?.setOnClickListener(this)

    }

    /**
     * Disabling clicks on the chosen button means a second tap on it neither reruns this method
     * nor notifies the listener again.
     */
    private fun selectButton(position: Int, selectedButton: Button) {
            selectedButton.isClickable=false
            selectedButton.setTextColor(Color.WHITE)
            filteringPosition=position
            // The position is stored before this call, so the listener can read filteringPosition
            // and get the same value it receives.
            filteringPositionChangeListener?.onPositionChanged(position)
            // Both branches load the same black-bordered drawable; a position outside 1 and 2
            // skips the background change.
            if (position == 1) {
                val background: Drawable? =
                    ContextCompat.getDrawable(getContext(), R.drawable.rounded_border_with_black_color)
                selectedButton.background = background
            } else if (position == 2) {
                val backgroundALL: Drawable? =
                    ContextCompat.getDrawable(getContext(), R.drawable.rounded_border_with_black_color)
                selectedButton.background = backgroundALL
            }
    }

    override fun onClick(v: View?) {
            // Flat colour replaces whatever drawable either button had, and both become clickable,
            // before the tapped one is restyled below.
            nearbyButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
            allButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
            nearbyButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
            allButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
            nearbyButton?.isClickable=true
            allButton?.isClickable=true
            // Only the two buttons have this view as their click listener, so v is one of them and
            // the casts hold.
            when (v?.id) {
                R.id.btn_wink_gate_nearby -> selectButton(1, v as Button)
                R.id.btn_wink_gate_all -> selectButton(2, v as Button)
        }
    }

    /**
     * Width is always replaced by custom_segment_width_total, whatever the parent's spec allows;
     * the height worked out by the superclass is kept. For example, with a match_parent width the
     * view still takes only the resource width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(resources.getDimensionPixelSize(R.dimen.custom_segment_width_total), measuredHeight)
    }

    fun setFiltering(mode:Int){
            if(mode==1){
                // Throws if the button is missing from the layout. The other button is reset.
                // Values other than 1 or 2 are ignored.
                allButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
                allButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
                allButton?.isClickable=true
                selectButton(1, nearbyButton as Button)
            }else if(mode==2){
                nearbyButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
                nearbyButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
                nearbyButton?.isClickable=true
                selectButton(2, allButton as Button)
            }
    }


    /**
     * The owner receives 1 for nearby or 2 for all after each selection.
     */
    interface MapFilterListener {
        fun onPositionChanged(position: Int)
    }


}
