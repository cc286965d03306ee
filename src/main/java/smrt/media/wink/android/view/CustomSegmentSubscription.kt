/*
 * Yes/no segmented toggle whose state is position 1 (yes button) or 2 (no button), reported
 * through a SubscriptionFilterListener. init inflates the layout and routes both buttons' clicks
 * to onClick. onClick resets both buttons to the unselected look, while setFiltering resets only
 * the other one; both then call selectButton to store, report and style the chosen button. A
 * chosen button cannot be clicked until the other one is chosen, so each tap that gets through is
 * a change of state.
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

class CustomSegmentSubscription(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Each selectButton call reaches it, so selections made with setFiltering are reported just
     * like taps; null turns reporting off.
     */
    var filteringPositionChangeListener: CustomSegmentSubscription.SubscriptionFilterListener? =
        null
    /**
     * The default is 2 while init leaves both buttons unstyled; selectButton is the only place
     * that writes it.
     */
    var filteringPosition: Int = 2
    private var yesButton: Button? = null
    private  var noButton: Button? = null

    init {
        inflate(getContext(), R.layout.custom_user_subscription, this)
        orientation = LinearLayout.HORIZONTAL
        background = ContextCompat.getDrawable(getContext(), R.drawable.rounded_border_with_white_color)

        yesButton = findViewById(R.id.btn_user_subscription_yes) as Button?
        noButton = findViewById(R.id.btn_user_subscription_no) as Button?
        yesButton?.setOnClickListener(this)
        noButton?.setOnClickListener(this)

    }

    /**
     * Steps run in this order: lock the button, whiten its text, store the position, tell the
     * listener, then set the background.
     */
    private fun selectButton(position: Int, selectedButton: Button) {
            selectedButton.isClickable=false
            selectedButton.setTextColor(Color.WHITE)
            filteringPosition=position
            filteringPositionChangeListener?.onPositionChanged(position)
            // Yes and no share the same drawable, so the two branches differ only in which
            // position led here; other values change no background.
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
            // Resetting both buttons covers the one that was selected before without tracking
            // which it was; the flat colour also drops the rounded drawable.
            yesButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
            noButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
            yesButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
            noButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
            yesButton?.isClickable=true
            noButton?.isClickable=true
            // Clicks reach here only from the two buttons wired in init, so v can be cast to
            // Button; an unknown id would leave both unselected.
            when (v?.id) {
                R.id.btn_user_subscription_yes -> selectButton(1, v as Button)
                R.id.btn_user_subscription_no -> selectButton(2, v as Button)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setFiltering(mode:Int){
            if(mode==1){
                // Throws if the button was not inflated. The other button returns to the unselected
                // look. Modes besides 1 and 2 leave everything unchanged.
                noButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
                noButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
                noButton?.isClickable=true
                selectButton(1, yesButton as Button)
            }else if(mode==2){
                yesButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
                yesButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
                yesButton?.isClickable=true
                selectButton(2, noButton as Button)
            }
    }


    /**
     * Called with 1 for yes or 2 for no each time a choice is made.
     */
    interface SubscriptionFilterListener {
        fun onPositionChanged(position: Int)
    }


}
