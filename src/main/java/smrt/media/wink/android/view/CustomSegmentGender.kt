/*
 * Two-button segmented toggle for choosing between the male and female buttons, kept as position 1
 * or 2 and passed to a GenderFilterListener. Clicks from both buttons reach onClick, which returns
 * both to the unselected look before selectButton marks the tapped one. setFiltering does the same
 * work from code, resetting only the other button. The marked button loses clickability until the
 * other button is chosen, so tapping it twice reports nothing new.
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

class CustomSegmentGender(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), View.OnClickListener {
    /**
     * selectButton calls onPositionChanged2 on it for taps and for setFiltering alike; left null,
     * changes are still stored but not reported.
     */
    var filteringPositionChangeListener: GenderFilterListener? =
        null
    /**
     * Starts at 2 although init marks neither button; it changes only inside selectButton.
     */
    var filteringPosition: Int = 2
    private var maleButton: Button? = null
    private  var femaleButton: Button? = null

    init {
        inflate(getContext(), R.layout.custom_user_gender, this)
        orientation = LinearLayout.HORIZONTAL
        background = ContextCompat.getDrawable(getContext(), R.drawable.rounded_border_with_white_color)

        maleButton = findViewById(R.id.btn_user_gender_male) as Button?
        femaleButton = findViewById(R.id.btn_user_gender_female) as Button?
        maleButton?.setOnClickListener(this)
        femaleButton?.setOnClickListener(this)

    }

    /**
     * Order matters: clickability, text colour and stored position are set before the listener
     * call, so a listener that reads filteringPosition sees the new value.
     */
    private fun selectButton(position: Int, selectedButton: Button) {
        selectedButton.isClickable=false
        selectedButton.setTextColor(Color.WHITE)
        filteringPosition=position
        filteringPositionChangeListener?.onPositionChanged2(position)
        if (position == 1) {
            val background: Drawable? =
                ContextCompat.getDrawable(getContext(), R.drawable.rounded_border_with_black_color)
            // Positions 1 and 2 get the identical black-bordered drawable here.
            selectedButton.background = background
        } else if (position == 2) {
            val backgroundALL: Drawable? =
                ContextCompat.getDrawable(getContext(), R.drawable.rounded_border_with_black_color)
            selectedButton.background = backgroundALL
        }
    }

    override fun onClick(v: View?) {
        // Resetting both, including the one about to be chosen, keeps the code free of a check on
        // which button was previously selected; selectButton then restyles the tapped one.
        maleButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
        femaleButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
        maleButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
        femaleButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
        maleButton?.isClickable=true
        femaleButton?.isClickable=true
        // Ids other than the two buttons' fall through with both buttons left unselected and
        // nothing reported.
        when (v?.id) {
            R.id.btn_user_gender_male -> selectButton(1, v as Button)
            R.id.btn_user_gender_female -> selectButton(2, v as Button)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setFiltering(mode:Int){
        if(mode==1){
            // Throws if the button was not found. The other button returns to the unselected look.
            // Other modes do nothing.
            femaleButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
            femaleButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
            femaleButton?.isClickable=true
            selectButton(1, maleButton as Button)
        }else if(mode==2){
            maleButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
            maleButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
            maleButton?.isClickable=true
            selectButton(2, femaleButton as Button)
        }
    }


    /**
     * onPositionChanged2 gets 1 for male and 2 for female.
     */
    interface GenderFilterListener {
        fun onPositionChanged2(position: Int)
    }


}
