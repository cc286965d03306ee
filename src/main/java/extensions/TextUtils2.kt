package extensions

import android.widget.EditText

object TextUtils2 {
    /**
     * The field's text without leading and trailing whitespace.
     */
    fun getText(editText: EditText): String = editText.text.toString().trim()
}
