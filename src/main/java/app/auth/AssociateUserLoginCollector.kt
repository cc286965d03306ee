/*
 * Folds each FlowResult<ResponseUserAction> from the associate login call into the view model's
 * userActionState. Loading only sets isLoading. Success writes the user's email, the response's
 * auth_token and its response_message to private shared preferences, then stores the data and
 * hides the error dialog. Failure shows the error dialog with the message. The activity supplies
 * the string resources and preferences, and userInfo supplies the email.
 */
package app.auth

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.api.FlowResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.viewmodel.authentication.AssociateUserLoginViewModel
import smrt.media.wink.models.ResponseUserAction
import smrt.media.wink.models.UserLoginInfo

class AssociateUserLoginCollector(
    private val viewModel: AssociateUserLoginViewModel,
    private val context: AppCompatActivity,
    private val userInfo: UserLoginInfo
) : FlowCollector<FlowResult<ResponseUserAction>> {

    override suspend fun emit(value: FlowResult<ResponseUserAction>) {
        // Worked out once for every state. The invalid-credentials string is used when data or its
        // response_message is null, and it fills errorMessage even on success.
        val msg =
            value.data?.response_message ?: context.getString(R.string.associate_invalid_credentials)
        // update can run this lambda more than once if another writer changes the state at the
        // same time, so the preference writes in the Success branch may repeat.
        viewModel.userActionState.update { current ->
            when (value) {
                is FlowResult.Loading -> {
                    current.copy(
                        isLoading = true
                    )
                }

                is FlowResult.Success -> {
                    // When data is null nothing is saved, but the state below still receives the
                    // null data and the fallback message.
                    value.data?.let { data ->

                        val email = userInfo.userEmail
                        val token = data.auth_token
                        // The name key receives response_message, so the stored name is whatever
                        // the server sends in that field.
                        val name = data.response_message

                        val pref = context.getSharedPreferences(
                            context.getString(R.string.preference_key),
                            Context.MODE_PRIVATE
                        )

                        if (pref != null) {
                            with(pref.edit()) {
                                putString(
                                    context.getString(R.string.preference_file_associate_email_key),
                                    email
                                )
                                putString(
                                    context.getString(R.string.preference_file_associate_token_key),
                                    token
                                )
                                putString(
                                    context.getString(R.string.preference_file_associate_name_key),
                                    name
                                )
                                // apply makes the values visible to later reads in this process at
                                // once and writes them to disk in the background.
                                apply()
                            }
                        }

                    }
                    current.copy(
                        data = value.data,
                        isLoading = false,
                        errorMessage = msg,
                        isShowErrorDialog = false
                    )
                } // Handle success state

                is FlowResult.Failure -> current.copy(
                    isLoading = false,
                    errorMessage = msg,
                    isShowErrorDialog = true
                )
            }
        }
    }
}
