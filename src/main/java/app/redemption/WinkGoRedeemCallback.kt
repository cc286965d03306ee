/*
 * Turns the redemption response into UI. A transport failure, an unsuccessful reply or an empty
 * body runs onFailure. A locked account or rejected token opens the session dialog, and any other
 * reply runs onSuccess and shows the WINK GO result dialog. Neither action runs in the session
 * branch, so the tapped row is left as it is there. The adapter supplies the activity, the session
 * use case and the skin.
 */
package app.redemption

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.domain.usecase.SessionDestructionUseCase
import app.wink.ui.WINKGoDialogFragment as WinkGoDialogFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.session.SessionDialogs
import smrt.media.wink.models.ResponseQRScan

/**
 * Handles the response of a WINK GO point redemption.
 */
internal class WinkGoRedeemCallback(
    private val adapter: WinkGoListAdapter,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
) : Callback<ResponseQRScan> {

    /**
     * Network or conversion errors land here; the onFailure given by WinkGoItemClickListener
     * re-enables the tapped row so it can be tried again.
     */
    override fun onFailure(call: Call<ResponseQRScan>, t: Throwable) {
        val onFailure: () -> Unit = this.onFailure
        onFailure
            .invoke()
            .run { }
    }

    override fun onResponse(call: Call<ResponseQRScan>, response: Response<ResponseQRScan>) {
        val qrScan = response.body()
        // Both checks are needed: a 2xx reply can still have an empty body, and an error reply has
        // a null body.
        if (qrScan != null && response.isSuccessful) {
            val activity = adapter.fragmentActivity
            val messageNullable = qrScan.response_message
            when {
                // auth_token_status is compared as the string "0"; either condition routes to the
                // session dialog instead of the result dialog.
                qrScan.account_locked || qrScan.auth_token_status == "0" -> {
                    adapter.dialogState.let { dialogState: SessionDestructionUseCase ->
                        activity.let {
                            // A blank server message is passed as null rather than as blank text.
                            val message: String? = if (messageNullable.isBlank()) null else messageNullable
                            SessionDialogs.showSessionDialog(
                                /* activity = */  it,
                                /* locked = */    qrScan.account_locked,
                                /* invalid = */   qrScan.auth_token_status == "0",
                                /* destruction = */dialogState,
                                /* message = */   message
                            )
                        }
                    }.let { }
                }
                else -> {
                    val manager: FragmentManager = activity.supportFragmentManager
                    // The transaction is started first so that removing an earlier dialog with the
                    // same tag and showing the new one happen together.
                    val transaction: FragmentTransaction = manager.beginTransaction()

                    val fragmentTag: String = "WINKGoDialogFragment"
                    val prev = activity.supportFragmentManager.findFragmentByTag(fragmentTag)
                    prev?.let { transaction.remove(it) }

                    // Adding to the back stack lets Back pop this transaction, which also reverses
                    // the removal of any earlier dialog.
                    transaction.addToBackStack(null)

                    // region "Analytics"
                    Bundle().apply {
                        putString("screen_name", "WINK+ GO Pop-up")
                        putString("screen_class", "WINKGoListActivity")
                    }.run { Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, this) }
                    // endregion

                    onSuccess
                        .invoke()
                        .run { }

                    // onSuccess has already run above, so the row is gone before the dialog
                    // appears; the fields below come from the response body.
                    val successCode: Int = qrScan.success
                    val imgUrl: String = qrScan.small_image
                    val imgLink: String = qrScan.small_website_url
                    val timerInterval: String = qrScan.timer_interval
                    val msg: String = qrScan.response_message
                    val skin: String = adapter.skin

                    val dialogFragment = WinkGoDialogFragment()
                    // STYLE_NO_TITLE with theme 0 keeps the default theme and hides the dialog
                    // title.
                    dialogFragment.apply { setStyle(DialogFragment.STYLE_NO_TITLE, 0) }
                    // Arguments go under the KEY_WINK_GO_* keys; success is stored as an Int and
                    // the others as strings, and skin comes from the adapter, not the response.
                    Bundle().apply {
                        putInt("KEY_WINK_GO_SUCCESS", successCode)
                        putString("KEY_WINK_GO_IMG_URL", imgUrl)
                        putString("KEY_WINK_GO_IMG_LINK", imgLink)
                        putString("KEY_WINK_GO_TIMER", timerInterval)
                        putString("KEY_WINK_GO_RESPONSE_MSG", msg)
                        putString("KEY_WINK_GO_SKIN", skin)
                    }.run(dialogFragment::setArguments)

                    // show() adds the fragment to the prepared transaction and commits it, so no
                    // separate commit is needed.
                    dialogFragment.show(transaction, fragmentTag)
                }
            }
        } else {
            // Non-2xx replies and empty bodies are treated like transport failures.
            val onFailure: () -> Unit = this.onFailure
            onFailure
                .invoke()
                .run { }
        }
    }

}
