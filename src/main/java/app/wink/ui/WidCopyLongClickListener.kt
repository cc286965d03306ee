/*
 * Copies the displayed WID from ProfileFragment's txtWID to the clipboard under the label "WID"
 * and confirms with a long toast.
 */
package app.wink.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import smrt.media.wink.R

internal class WidCopyLongClickListener(private val fragment: ProfileFragment) :
    View.OnLongClickListener {
    public override fun onLongClick(v: View): Boolean {
        val clipboard = fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("WID", fragment.txtWID.text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(fragment.requireContext(), R.string.profile_wid_copied, Toast.LENGTH_LONG).show()
        // Returning true consumes the long press, so no click handler fires after it.
        return true
    }
}
