/*
 * Handles clicks for seven screens, selected by the action code, with each branch casting the
 * stored object to its screen type before use. Codes 2 and 6 validate form input field by field
 * and stop at the first failure, passing a localized message to showAlertDialog. Only when all
 * checks pass does code 2 build and show the biometric setup dialog, and code 6 fill registerData
 * and hand it to the listener. Code 4 tracks the click before deciding where to go, and the
 * fallback branch gates the scanner on camera and location permissions. Other codes close a screen
 * or start an activity for a result.
 */
package app.ui2

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.analytics.MixpanelTracker.Tracking
import app.wink.ui.LoginNavigator
import app.ui3.isValidEmail
import app.ui3.showAlertDialog
import extensions.TextUtils2
import app.wink.ui.ActionClickListener
import app.wink.ui.BiometricSetupFragment
import app.wink.ui.EVoucherFragment
import app.wink.ui.EditProfileFragment
import app.wink.ui.HomeFragment
import app.wink.ui.NewsDetailsFragment
import app.wink.ui.SignUpOneFragment
import org.json.JSONObject
import smrt.media.wink.R
import smrt.media.wink.android.activity.AvatarActivity
import smrt.media.wink.android.activity.ScannerActivity
import smrt.media.wink.android.activity.WINKGoActivity
import java.util.regex.Pattern

/**
 * Any code other than 1 to 6 takes the eVoucher scanner branch; a mismatched object type throws
 * ClassCastException when clicked.
 */
class SwitchingClickListener(public val action: Int, public val `object`: Any) : View.OnClickListener {
   override fun onClick(v: View) {
    when (action) {

      1 -> {
        `object` as ScannerActivity
        // Passing 0 for both animations suppresses the transition, so the scanner closes without
        // an exit animation.
        `object`.overridePendingTransition(0, 0)
        `object`.finish()
      }

      2 -> {
        `object` as BiometricSetupFragment
        val txt_verify = TextUtils2.getText(`object`.etEmail)
        val password = TextUtils2.getText(`object`.etPwd)

        var isValid = false
        // Both-blank is tested first so the user sees one combined message rather than only the
        // email one; isBlank also treats whitespace-only input as empty.
        if (txt_verify.isBlank() && password.isBlank()) {
            val msg_login_empty_fields =
                `object`.getString(R.string.user_login_empty_fields)

            showAlertDialog(
                msg_login_empty_fields,
                `object`.requireActivity(),
                `object`.skin,
                false
            )
        } else if (txt_verify.isBlank()) {

            val msg_login_empty_email =
                `object`.getString(R.string.user_login_empty_email)

            showAlertDialog(
                msg_login_empty_email,
                `object`.requireActivity(),
                `object`.skin,
                false
            )
        } else if (password.isBlank()) {

            val msg_login_empty_pwd =
                `object`.getString(R.string.user_login_empty_pwd)

            showAlertDialog(
                msg_login_empty_pwd,
                `object`.requireActivity(),
                `object`.skin,
                false
            )
        } else {

            val regex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$"
            val pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
            val pattMatcher = pattern.matcher(txt_verify)

            if (!pattMatcher.matches()) {

                val msg_login_invalid_email =
                    `object`.getString(R.string.user_login_invalid_email)

                showAlertDialog(
                    msg_login_invalid_email,
                    `object`.requireActivity(),
                    `object`.skin,
                    false
                )
            } else if (password.length < 6) {

                // Reached only for a well-formed email; a 5-character password such as abcde lands
                // here, while 6 or more characters sets isValid.
                val msg_login_invalid_pwd_length =
                    `object`.getString(R.string.user_login_invalid_pwd_length)

                showAlertDialog(
                    msg_login_invalid_pwd_length,
                    `object`.requireActivity(),
                    `object`.skin,
                    false
                )
            } else {
                isValid = true
            }
        }

        // isValid is set only in the final else, so any alert shown above leaves it false and no
        // dialog is built.
        if (isValid) {

            val dialogBuilder = AlertDialog
                .Builder(`object`.requireActivity())
            val inflater = `object`.layoutInflater
            val dialogView = inflater
                .inflate(R.layout.biometric_setup_dialog, null)

            dialogBuilder.setView(dialogView)

            val btn_bio_setup_dialog_cancel =
                dialogView.findViewById<View>(R.id.btn_bio_setup_dialog_cancel) as Button
            val btn_bio_setup_dialog_enable =
                dialogView.findViewById<View>(R.id.btn_bio_setup_dialog_enable) as Button
            val txt_bio_setup_dialog_msg =
                dialogView.findViewById<View>(R.id.txt_bio_setup_dialog_msg) as TextView

            txt_bio_setup_dialog_msg.setText(R.string.bio_setup_dialog_content)

            // Only the enable button is tinted; a skin other than green, red or blue leaves the
            // layout's own background.
            when (`object`.skin) {
                "green" -> {
                    btn_bio_setup_dialog_enable.setBackground(
                        ContextCompat.getDrawable(
                            `object`.requireActivity(),
                            R.drawable.rounded_dialog_button_right_green
                        )
                    )
                }
                "red" -> {
                    btn_bio_setup_dialog_enable.setBackground(
                        ContextCompat.getDrawable(
                            `object`.requireActivity(),
                            R.drawable.rounded_dialog_button_right_red
                        )
                    )
                }
                "blue" -> {
                    btn_bio_setup_dialog_enable.setBackground(
                        ContextCompat.getDrawable(
                            `object`.requireActivity(),
                            R.drawable.rounded_dialog_button_right_blue
                        )
                    )
                }
            }

            val alertDialog = dialogBuilder.create()

            // The window background is made transparent so the default dialog frame does not show
            // behind the inflated layout.
            if (alertDialog.window != null) {
                alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            }

            // Cancel reuses MiscClickListener code 2, which dismisses this dialog; enable hands
            // the dialog and fragment to ActionClickListener with code 0.
            btn_bio_setup_dialog_cancel.setOnClickListener(
                MiscClickListener(2, alertDialog)
            )
            btn_bio_setup_dialog_enable.setOnClickListener(
                ActionClickListener(0, alertDialog, `object`)
            )

            // A stray tap outside the dialog does not dismiss it, leaving the two buttons to
            // decide.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show()
        }
      }

      3 -> {
        `object` as EditProfileFragment
        // Request code 1 identifies the avatar result when it comes back to this fragment's
        // onActivityResult.
        `object`.startActivityForResult(
            Intent(
                `object`.requireActivity(),
                AvatarActivity::class.java
            ),
            1
        )
      }

      4 -> {
        `object` as HomeFragment
        // The click is tracked before any checks, so every tap is recorded whether or not WINK Go
        // opens.
        val properties = JSONObject()
            properties.put("page", "home_screen")
            properties.put("what", "wink_go_button")
            Tracking.track("click", properties)

                // Order matters: until the fragment has loaded, the emptyToken text is shown and
                // the login state is not consulted; a loaded but logged-out user is sent to login.
                if (!`object`.loaded) {
                    showAlertDialog(
                        `object`.emptyToken,
                        `object`.requireActivity(),
                        `object`.skin,
                        false
                    )
                } else if (!`object`.activityHelper.isLoggedIn()) {
                    LoginNavigator.navigate(`object`.requireActivity())
                } else {
                    `object`.startActivity(
                        Intent(
                            `object`.requireActivity(),
                            WINKGoActivity::class.java
                        )
                    )
                }
      }

      5 -> {
        `object` as NewsDetailsFragment
        // Finishes the host activity, not just the fragment, so the whole news details screen
        // closes.
        `object`.requireActivity().finish()
      }

      6 -> {
        `object` as SignUpOneFragment
            // All five fields are read as plain strings before any check and are not trimmed, so
            // spaces count toward length and equality.
            val txt_first_name = `object`.firstNameInput.text.toString()
                val txt_last_name = `object`.lastNameInput.text.toString()
                val txt_email = `object`.emailInput.text.toString()
                val txt_pwd = `object`.passwordInput.text.toString()
                val txt_confirm_pwd = `object`.confirmPasswordInput.text.toString()

                // Fields are checked top to bottom and only the first problem is reported;
                // isEmpty, unlike isBlank in code 2, lets whitespace-only names and passwords
                // through.
                if (txt_first_name.isEmpty()) {

                    val msg_sign_up_empty_first_name =
                        `object`.requireActivity().getString(R.string.sign_up_empty_first_name)

                    showAlertDialog(
                        msg_sign_up_empty_first_name,
                        `object`.requireActivity(),
                        "",
                        false
                    )
                } else if (txt_last_name.isEmpty()) {

                    val msg_sign_up_empty_last_name =
                        `object`.requireActivity().getString(R.string.sign_up_empty_last_name)

                    showAlertDialog(
                        msg_sign_up_empty_last_name,
                        `object`.requireActivity(),
                        "",
                        false
                    )
                } else if (txt_email.isEmpty()) {

                    val msg_sign_up_empty_email =
                        `object`.requireActivity().getString(R.string.sign_up_empty_email)

                    showAlertDialog(
                        msg_sign_up_empty_email,
                        `object`.requireActivity(),
                        "",
                        false
                    )
                } else if (!isValidEmail(txt_email)) {

                    val msg_sign_up_invalid_email =
                        `object`.requireActivity().getString(R.string.sign_up_invalid_email)

                    showAlertDialog(
                        msg_sign_up_invalid_email,
                        `object`.requireActivity(),
                        "",
                        false
                    )
                } else if (txt_pwd.isEmpty()) {

                    val msg_sign_up_empty_pwd =
                        `object`.requireActivity().getString(R.string.sign_up_empty_pwd)

                    showAlertDialog(
                        msg_sign_up_empty_pwd,
                        `object`.requireActivity(),
                        "",
                        false
                    )
                } else if (txt_confirm_pwd.isEmpty()) {

                    val msg_sign_up_empty_confirmed_pwd =
                        `object`.requireActivity().getString(R.string.sign_up_empty_confirmed_pwd)

                    showAlertDialog(msg_sign_up_empty_confirmed_pwd, `object`.requireActivity(), "", false)
                } else if (txt_pwd.length < 6 || txt_confirm_pwd.length < 6) {

                    // Length is checked before equality, so password abcdef with confirmation
                    // abcde reports the length message, not the mismatch.
                    val msg_sign_up_invalid_pwd_length =
                        `object`.requireActivity().getString(R.string.sign_up_invalid_pwd_length)

                    showAlertDialog(
                        msg_sign_up_invalid_pwd_length,
                        `object`.requireActivity(),
                        "",
                        false
                    )
                } else if (txt_pwd != txt_confirm_pwd) {

                    val msg_sign_up_mismatched_pwd =
                        `object`.requireActivity().getString(R.string.sign_up_mismatched_pwd)

                    showAlertDialog(
                        msg_sign_up_mismatched_pwd,
                        `object`.requireActivity(),
                        "",
                        false
                    )
                } else {

                    // registerData is filled in place only after every check passes, then passed
                    // to the listener; the confirmation text is not stored.
                    `object`.registerData.first_name = txt_first_name
                    `object`.registerData.last_name = txt_last_name
                    `object`.registerData.email = txt_email
                    `object`.registerData.password = txt_pwd

                    `object`.listener.onUserRegistered(`object`.registerData)
                }
      }

      else -> {
        `object` as EVoucherFragment
        // One permission is requested per click, camera first and then location, so a user missing
        // both needs at least two taps before the scanner opens.
        if (!`object`.dialogHelper.hasPermission(
                    Manifest.permission.CAMERA
                )
            ) {
                `object`.dialogHelper.requestCameraPermission()
            } else if (!`object`.dialogHelper.hasLocationPermissions()) {
                `object`.dialogHelper.requestLocationPermission()
            } else if (`object`.dialogHelper.hasPermission(
                        Manifest.permission.CAMERA
                    ) && `object`.dialogHelper.hasLocationPermissions()
            ) {
                // Reached only when both permissions are held; the scanner is started with the
                // format extra and request code 3, which identify its result on return.
                val scan = Intent(
                    `object`.requireActivity(),
                    ScannerActivity::class.java
                )
                scan.putExtra(
                    "KEY_SCANNER_FORMAT",
                    256
                )
                `object`.startActivityForResult(
                    scan,
                    3
                )
            };
      }
    }
    }
}
