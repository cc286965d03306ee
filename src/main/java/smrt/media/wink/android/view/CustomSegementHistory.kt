/*
 * Two-button segmented toggle that tracks which of two history filters is chosen, as position 1
 * (latest button) or 2 (all button), and reports each choice to a listener. init inflates the
 * layout and makes this view the click handler of both buttons. A tap through onClick, or a call
 * to setFiltering, first restores the unselected look and then goes through selectButton, which
 * stores the position, notifies the listener and styles the chosen button. The chosen button is
 * made unclickable, so the only way to change the state by touch is to tap the other button.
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

class CustomSegementHistory(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Called from selectButton on every selection, including ones made through setFiltering, not
     * only on user taps; while null, nobody is told.
     */
    var filteringPositionChangeListener: CustomSegementHistory.HistoryFilterListener? =
        null
    /**
     * Holds 1 or 2 once a selection has been made; init styles no button, so the starting value 2
     * does not show in the buttons' look until a click or setFiltering.
     */
    var filteringPosition: Int = 2
    private var latestButton: Button? = null
    private  var allButton: Button? = null

    init {
        inflate(getContext(), R.layout.custom_history_filtering, this)
        orientation = LinearLayout.HORIZONTAL
        background = ContextCompat.getDrawable(getContext(), R.drawable.rounded_border_with_white_color)

        latestButton = findViewById(R.id.btn_history_evouchers_latest) as Button?
        allButton = findViewById(R.id.btn_history_evouchers_all) as Button?
        latestButton?.setOnClickListener(this)
        allButton?.setOnClickListener(this)

    }

    /**
     * Both branches apply the same drawable, so only the stored and reported number tells the two
     * apart; a position other than 1 or 2 would be stored and reported but keep the old
     * background.
     */
    private fun selectButton(position: Int, selectedButton: Button) {
        selectedButton.isClickable=false
        selectedButton.setTextColor(Color.WHITE)
        filteringPosition=position
        // The listener runs before the background is swapped, so during the callback the button
        // still has the reset colour.
        filteringPositionChangeListener?.onPositionChanged(position)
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
        // Both buttons are reset before the tapped one is styled; doing it after would wipe the
        // new selection. setBackgroundColor replaces the rounded drawable with a flat colour.
        latestButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
        allButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
        latestButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
        allButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
        latestButton?.isClickable=true
        allButton?.isClickable=true
        // As wired in init, only the two buttons send clicks here, so the casts hold; any other id
        // leaves both buttons reset with no selection.
        when (v?.id) {
            R.id.btn_history_evouchers_latest -> selectButton(1, v as Button)
            R.id.btn_history_evouchers_all -> selectButton(2, v as Button)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setFiltering(mode:Int){
        if(mode==1){
            // Throws if the button is missing from the layout. As in onClick, the other button is
            // reset first. Modes other than 1 and 2 are ignored.
            allButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
            allButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
            allButton?.isClickable=true
            selectButton(1, latestButton as Button)
        }else if(mode==2){
            latestButton?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSegmentTranslucent))
            latestButton?.setTextColor(ContextCompat.getColor(getContext(), R.color.black))
            latestButton?.isClickable=true
            selectButton(2, allButton as Button)
        }
    }


    /**
     * Implemented by the owner to receive the new position, 1 or 2, after each selection.
     */
    interface HistoryFilterListener {
        fun onPositionChanged(position: Int)
    }


}
