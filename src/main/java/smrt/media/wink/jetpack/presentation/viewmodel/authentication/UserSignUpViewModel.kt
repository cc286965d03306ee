package smrt.media.wink.jetpack.presentation.viewmodel.authentication

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsProvider
import app.api.ApiDispatcher
import app.api.ResourceState
import app.auth.UserSignUpObserver
import app.auth.UserSignUpProfileHandler
import app.auth.UserSignUpStateCollector
import app.domain.usecase.ReviewSessionFlowProvider
import app.domain.usecase.SessionDestructionUseCase
import app.event.UserSignUpEvent
import app.repository.MixpanelRepository
import app.repository.UserAuthResponseMapper
import app.repository.UserAuthSessionStore
import app.repository.UserSignUpLambda
import app.session.SessionMutationService
import app.ui.BaseActivity
import com.google.android.gms.internal.measurement.b0_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k4_2
import com.google.common.collect.h0_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.UserSignUpModel
import smrt.media.wink.jetpack.data.remote.model.response.UserAuthenticateInfoModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse
import smrt.media.wink.jetpack.presentation.model.LoginFieldDetailModel

class UserSignUpViewModel(
    val mixpanelRepository: MixpanelRepository,
    val userSessionService: SessionMutationService,
    val userAuthSessionStore: UserAuthSessionStore,
    val reviewSessionFlowProvider: ReviewSessionFlowProvider,
    val sessionDestructionUseCase: SessionDestructionUseCase
) : ViewModel() {
    val nameFieldState = b0_2.a(LoginFieldDetailModel.nameField)
    val nameField = k4_2.c(nameFieldState)

    val emailFieldState = b0_2.a(LoginFieldDetailModel.emailField)
    val emailField = k4_2.c(emailFieldState)


    val passwordFieldState = b0_2.a(LoginFieldDetailModel.passwordField)
    val passwordField = k4_2.c(passwordFieldState)


    val confirmPasswordFieldState =
            b0_2.a(LoginFieldDetailModel.confirmPasswordField)
    val confirmPasswordField = k4_2.c(confirmPasswordFieldState)


    val dobFieldState = b0_2.a(LoginFieldDetailModel.dobField)
    val dobField = k4_2.c(dobFieldState)


    val genderFieldState = b0_2.a(LoginFieldDetailModel.genderField)
    val genderField = k4_2.c(genderFieldState)


    val canIdFieldState = b0_2.a(LoginFieldDetailModel.canIdField)
    val canIdField = k4_2.c(canIdFieldState)


    val referralCodeFieldState =
            b0_2.a(LoginFieldDetailModel.referralCodeField)
    val referralCodeField = k4_2.c(referralCodeFieldState)


    val tncCheckedState = b0_2.a(false)
    val tncChecked = k4_2.c(tncCheckedState)

    val submitEnabledState = b0_2.a(false)
    val submitEnabled = k4_2.c(submitEnabledState)

    val errorMessageState = b0_2.a<String?>(null)
    val errorMessageFlow = k4_2.c(errorMessageState)


    val resourceState = b0_2.a(ResourceState<VitalApiResponse<UserAuthenticateInfoModel>>())
    val resourceFlow = k4_2.c(resourceState)

    init {
        // Logs the screen view once per ViewModel instance, not on every screen display.
        viewModelScope.launch {
            AnalyticsProvider.firebaseAnalytics().a(Bundle().apply {
                putString("screen_name", "Sign up")
                putString("screen_class", "SignUpActivity")
            })
        }
    }

    fun onEvent(context: Context?, event: UserSignUpEvent) {
        when (event) {
            is UserSignUpEvent.FieldChanged -> {
                // The event's field must be a LoginFieldDetailModel, or this cast throws.
                val item = event.field as LoginFieldDetailModel
                // Without a context no validation runs, so the field is stored as invalid with an
                // empty error message and submit stays disabled.
                val state = context?.let {
                    item.validate(it, item.text)
                }
                val result = item.copy(
                    isValidate = state?.isValidate ?: false,
                    errorMessage = state?.errorMessage ?: ""
                )

                when (item.type) {
                    LoginFieldDetailModel.Type.NAME -> {
                        nameFieldState.update {
                            result
                        }
                    }

                    LoginFieldDetailModel.Type.EMAIL -> {
                        emailFieldState.update {
                            result
                        }
                    }

                    LoginFieldDetailModel.Type.PASSWORD -> {
                        passwordFieldState.update { result }

                        // Re-check the confirmation against the new password
                        val state = context?.let {
                            // Re-validates the existing confirmation against the new password
                            // text, so a confirmation that matched the old password no longer
                            // stays marked valid.
                            confirmPasswordField.value.validate(it, result.text)
                        }
                        confirmPasswordFieldState.update {
                            it.copy(
                                isValidate = state?.isValidate ?: false,
                                errorMessage = state?.errorMessage ?: ""
                            )
                        }
                    }

                    LoginFieldDetailModel.Type.CONFIRM_PASSWORD -> {
                        val state = context?.let {
                            // The confirmation is checked against the current password text, not
                            // only against its own rules.
                            result.validate(it, passwordField.value.text)
                        }
                        confirmPasswordFieldState.update {
                            result.copy(
                                isValidate = state?.isValidate ?: false,
                                errorMessage = state?.errorMessage ?: ""
                            )
                        }
                    }


                    LoginFieldDetailModel.Type.DOB -> {
                        dobFieldState.update {
                            result
                        }
                    }

                    LoginFieldDetailModel.Type.GENDER -> {
                        genderFieldState.update {
                            result
                        }
                    }

                    LoginFieldDetailModel.Type.CAN_ID -> {
                        canIdFieldState.update {
                            result
                        }
                    }

                    LoginFieldDetailModel.Type.REFERRAL -> {
                        referralCodeFieldState.update {
                            result
                        }
                    }

                    else -> {}
                }

                // Recomputed after every field change, including ignored types, so the button
                // always reflects the latest validity.
                updateSubmitEnabled()
            }

            is UserSignUpEvent.Submit -> {
                // Submit is ignored while disabled, so an invalid form never reaches the API.
                if (submitEnabled.value) {
                    // Runs in viewModelScope, so the request is cancelled if the ViewModel is
                    // cleared.
                    viewModelScope.launch {
                        // Blank optional fields are sent as null
                        val model = UserSignUpModel(
                            canIdField.value.text.ifBlank { null },
                            dobField.value.text.ifBlank { null },
                            emailField.value.text,
                            nameField.value.text,
                            genderField.value.text.ifBlank { null },
                            passwordField.value.text,
                            null,
                            referralCodeField.value.text.ifBlank { null }
                        )

                        signUp(event.activity, model)
                    }
                }
            }

            is UserSignUpEvent.CheckChanged -> {
                val field = event.check
                // Only the "tnc" key changes state; any other key just recomputes submit from the
                // unchanged values.
                if (field.first == "tnc") {
                    tncCheckedState.update {
                        field.second
                    }
                }

                updateSubmitEnabled()
            }

            UserSignUpEvent.DismissError -> {
                errorMessageState.update { null }
            }

            is UserSignUpEvent.ResourceChanged -> {
                resourceState.update {
                    event.state as ResourceState<VitalApiResponse<UserAuthenticateInfoModel>>
                }
            }

            else -> {
                // Any other event clears the current error message.
                errorMessageState.update { null }
            }
        }
    }

    suspend fun signUp(
        activity: BaseActivity,
        signUpModel: UserSignUpModel
    ) {
        val flow = ApiDispatcher.callApi(
            userAuthSessionStore.dispatcher,
            UserSignUpLambda(userAuthSessionStore, signUpModel, null),
            "Sign Up",
            UserAuthResponseMapper
        )
        // Suspends until the API flow completes; each emission goes to UserSignUpObserver.
        flow.collect(
            UserSignUpObserver(this, activity)
        )
    }

    suspend fun observeSession(activity: BaseActivity, sessionToken: String) {
        // Runs before the profile load, which then uses the same session token.
        h0_2.w(activity, sessionToken)

        userSessionService.loadUserProfile(
            activity.baseContext,
            activity.lifecycle.coroutineScope,
            sessionToken,
            null,
            UserSignUpProfileHandler(
                this,
                activity
            )
        )
        // Called after the profile load has been started; the review flow is collected last and
        // suspends until it completes.
        userSessionService.syncSession()

        val flow = reviewSessionFlowProvider.flowFrom(activity)
        flow.collect(
            UserSignUpStateCollector(this)
        )
    }

    fun updateSubmitEnabled():Unit {
        // Only name, email, password, confirmation and the terms checkbox gate submit; date of
        // birth, gender, CAN ID and referral code never block it. For example, four valid fields
        // with the box unchecked give false.
        val isValidate =
            nameField.value.isValidate && emailField.value.isValidate && passwordField.value.isValidate
            && confirmPasswordField.value.isValidate && tncChecked.value

        submitEnabledState.update {
            isValidate
        }
    }
}
