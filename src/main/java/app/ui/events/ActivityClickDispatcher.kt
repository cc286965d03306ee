package app.ui.events

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import app.wink.ui.BiometricSetupFragment
import app.wink.ui.EVoucherFragment
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.android.activity.AssociateRdpActivity
import smrt.media.wink.android.activity.RdpByBranchCodeActivity

/**
 * Click listener whose type picks the branch; target must be the class that branch casts to, or the
 * click throws ClassCastException. Any type outside 0..3 dismisses target as an AlertDialog.
 */
class ActivityClickDispatcher(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as AssociateRdpActivity).apply {
                // Back to the associate home, dropping the screens above it.
                startActivity(Intent(this, AssociateHomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                finish()
            }
            1 -> (target as BiometricSetupFragment).requireActivity().finish()
            3 -> (target as EVoucherFragment).apply {
                val intent = Intent(requireActivity(), RdpByBranchCodeActivity::class.java)
                intent.putExtra("KEY_EVOUCHER_ID", requireArguments().getInt("KEY_EVOUCHER_ID"))
                intent.putExtra("KEY_EVOUCHER_VALUE", evoucherValue)
                startActivity(intent)
            }
            else -> (target as AlertDialog).dismiss()
        }
    }
}
