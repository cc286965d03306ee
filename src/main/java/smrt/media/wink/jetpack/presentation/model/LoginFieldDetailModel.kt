/*
 * Describes one login or sign-up form field, holding its entered text and error state, and checks
 * that text against rules chosen by its Type. validate applies one rule per type, falls back to a
 * required-field check when no rule set a message, and returns a ValidateState rather than writing
 * back to the field. The companion object supplies preset field templates with titles,
 * placeholders and mandatory flags.
 */
package smrt.media.wink.jetpack.presentation.model

import android.content.Context
import app.login.PasswordCheckModel
import java.util.regex.Pattern
import smrt.media.wink.R

data class LoginFieldDetailModel(
    val title: String = "",
    val placeHolderText: String = "",
    var text: String = "",
    var errorMessage: String = "",

    var isPrefilled: Boolean = false,
    val isMandatory: Boolean = false,
    // If mandatory was false, assume is validate by default
    var isValidate: Boolean = !isMandatory,
    val type: Type = Type.NONE
) {
    /**
     * data is read only for CONFIRM_PASSWORD, compared through toString(), so a null data becomes
     * the text "null".
     */
    fun validate(context: Context, data: Any?): ValidateState {
        var errorMsg: String? = null
        // When set, this result decides validity instead of the error message check
        var isExceptionThrown: Boolean? = null

        when (this.type) {
            Type.EMAIL -> {
                // Needs a domain ending in a dot and 2 to 64 letters. Blank text skips this check
                // so the required-field rule below reports it instead.
                val emailPattern = """^[\w\.-]+@[A-Za-z0-9.-]+\.[A-Za-z]{2,64}$"""
                val pattern = Pattern.compile(emailPattern, Pattern.CASE_INSENSITIVE)
                if (!this.text.isBlank() && !pattern.matcher(this.text).matches()) {
                    errorMsg = context.getString(R.string.user_login_invalid_email)
                }
            }

            Type.PASSWORD -> {
                // Valid only with at least 8 characters, a digit, upper and lower case letters and
                // a character outside word and whitespace classes. errorMsg is left unset, so a
                // failing non-blank password returns an empty message. For example, "abcdefg1"
                // fails for lacking upper case and a symbol.
                isExceptionThrown = this.text.length >= 8 &&
                        Pattern.compile("\\d").matcher(this.text).find() &&
                        PasswordCheckModel.isIncludeUpperCase(this.text) &&
                        PasswordCheckModel.isIncludeLowerCase(this.text) &&
                        Pattern.compile("[^\\w\\s]").matcher(this.text).find()
            }

            Type.PASSWORD_WINK3 -> {
                // Text shorter than 6 characters, including empty text, fails.
                if (this.text.length < 6 || this.text.length <= 0) {
                    errorMsg = context.getString(R.string.user_login_invalid_pwd_length_for_wink3)
                }
            }

            Type.CONFIRM_PASSWORD -> {
                // Exact comparison, so differences in case or trailing spaces fail.
                if (this.text != data.toString()) {
                    errorMsg = context.getString(R.string.user_login_confirm_pwd_not_match)
                }
            }

            Type.NAME, Type.DOB, Type.GENDER, Type.CAN_ID, Type.REFERRAL, Type.NONE -> Unit
        }
        // Runs only when no type rule set a message, so a rule's message takes priority over the
        // required-field message.
        if (errorMsg == null) {
            errorMsg = if (this.isMandatory && this.text.isBlank()) {
                "Please fill in the required field."
            } else {
                ""
            }
        }
        // For PASSWORD the boolean alone decides validity. A blank mandatory password still fails
        // because its length is under 8.
        return if (isExceptionThrown == null) {
            ValidateState(errorMsg.isBlank(), errorMsg)
        } else {
            // If isExceptionThrown isn't null, we use the result isExceptionThrown is true to show that the data is validated
            ValidateState(isExceptionThrown, errorMsg)
        }
    }

    enum class Type { NONE, NAME, EMAIL, PASSWORD,PASSWORD_WINK3, CONFIRM_PASSWORD, DOB, GENDER, CAN_ID, REFERRAL }

    /**
     * errorMessage is declared nullable, yet validate always fills it with a string.
     */
    data class ValidateState(val isValidate: Boolean, val errorMessage: String?)

    /**
     * Each template is a single shared instance whose text and error fields are mutable. copy()
     * gives an independent field.
     */
    companion object {
        @Suppress("unused")
        val nameField = LoginFieldDetailModel(
            title = "Name",
            placeHolderText = "Enter your name",
            isMandatory = true,
            type = Type.NAME
        )

        val emailField = LoginFieldDetailModel(
            title = "Email",
            placeHolderText = "Enter your email",
            isMandatory = true,
            type = Type.EMAIL
        )

        val passwordField = LoginFieldDetailModel(
            title = "Password",
            placeHolderText = "Enter your password",
            isMandatory = true,
            type = Type.PASSWORD
        )
        val passwordWink3Field = LoginFieldDetailModel(
            title = "Password",
            placeHolderText = "Enter your password",
            isMandatory = true,
            type = Type.PASSWORD_WINK3
        )

        val confirmPasswordField = LoginFieldDetailModel(
            title = "Confirm Password",
            placeHolderText = "Confirm your password",
            isMandatory = true,
            type = Type.CONFIRM_PASSWORD
        )

        /**
         * Not mandatory, so isValidate starts true through the constructor default.
         */
        @Suppress("unused")
        val dobField = LoginFieldDetailModel(
            title = "Date of Birth",
            placeHolderText = "Enter your date of birth",
            type = Type.DOB
        )

        @Suppress("unused")
        val genderField = LoginFieldDetailModel(
            title = "Gender",
            type = Type.GENDER
        )

        @Suppress("unused")
        val canIdField = LoginFieldDetailModel(
            title = "Travel Card CAN ID",
            placeHolderText = "Enter your travel card CAN ID",
            type = Type.CAN_ID
        )

        val referralCodeField = LoginFieldDetailModel(
            title = "Referral Code",
            placeHolderText = "Enter your referral code",
            type = Type.REFERRAL
        )
    }
}
