/*
 * Drives a sign-up form: each input field, the terms checkbox, the submit flag, an error message
 * and the sign-up result live in their own MutableStateFlow, each exposed read-only through
 * asStateFlow. UI events enter through onEvent, which validates and stores a changed field and
 * then recomputes whether submit is allowed through updateSubmitEnabled. A Submit event, accepted
 * only while submit is enabled, builds a UserSignUpModel from the current field values and passes
 * it to signUp. signUp dispatches the request through the session store and collects the result
 * with an observer that is handed this view model. observeSession consumes a session token, marks
 * the session expired, then collects the review-session flow.
 */
package smrt.media.wink.jetpack.presentation.viewmodel.authentication

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.api.ApiDispatcher
import app.api.ResourceState
import app.auth.UserSignUpObserver
import app.auth.UserSignUpProfileHandler
import app.auth.UserSignUpStateCollector
import app.domain.usecase.ReviewSessionFlowProvider
import app.domain.usecase.SessionDestructionUseCase
import smrt.media.wink.jetpack.presentation.ui.event.LoginUIEvent as UserSignUpEvent
import app.repository.MixpanelRepository
import app.repository.UserAuthResponseMapper
import app.repository.UserAuthSessionStore
import app.repository.UserSignUpLambda
import app.session.SessionMutationService
import base.BaseActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.jvm.internal.Intrinsics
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
    /**
     * Each field is a mutable flow seeded with the model's default entry and paired with a
     * read-only view for the screen; onEvent replaces the whole model for the field's type on each
     * change.
     */
    val nameFieldState = MutableStateFlow(LoginFieldDetailModel.nameField)
    val nameField = nameFieldState.asStateFlow()

    val emailFieldState = MutableStateFlow(LoginFieldDetailModel.emailField)
    val emailField = emailFieldState.asStateFlow()


    val passwordFieldState = MutableStateFlow(LoginFieldDetailModel.passwordField)
    val passwordField = passwordFieldState.asStateFlow()


    /**
     * The confirmation field is written from two branches of onEvent: its own edits and every
     * password edit.
     */
    val confirmPasswordFieldState =
            MutableStateFlow(LoginFieldDetailModel.confirmPasswordField)
    val confirmPasswordField = confirmPasswordFieldState.asStateFlow()


    val dobFieldState = MutableStateFlow(LoginFieldDetailModel.dobField)
    val dobField = dobFieldState.asStateFlow()


    val genderFieldState = MutableStateFlow(LoginFieldDetailModel.genderField)
    val genderField = genderFieldState.asStateFlow()


    val canIdFieldState = MutableStateFlow(LoginFieldDetailModel.canIdField)
    val canIdField = canIdFieldState.asStateFlow()


    val referralCodeFieldState =
            MutableStateFlow(LoginFieldDetailModel.referralCodeField)
    val referralCodeField = referralCodeFieldState.asStateFlow()


    /**
     * Starts unchecked, so submit stays disabled until the box is ticked, even if every field is
     * valid.
     */
    val tncCheckedState = MutableStateFlow(false)
    val tncChecked = tncCheckedState.asStateFlow()

    /**
     * Recomputed after every field and checkbox event; a Submit event is ignored while this is
     * false.
     */
    val submitEnabledState = MutableStateFlow(false)
    val submitEnabled = submitEnabledState.asStateFlow()

    /**
     * Null means no error is shown; DismissError and any event without its own branch reset it to
     * null.
     */
    val errorMessageState = MutableStateFlow<String?>(null)
    val errorMessageFlow = errorMessageState.asStateFlow()


    /**
     * resourceFlow, signUpState and signUpResponseState all refer to this same flow object, so an
     * update through any of them is seen through all of them.
     */
    val resourceState = MutableStateFlow(ResourceState<VitalApiResponse<UserAuthenticateInfoModel>>())
    val resourceFlow = resourceState.asStateFlow()
    val signUpState get() = resourceState
    @JvmField val signUpResponseState = resourceState

    /** The route the screen goes to next ("root_graph" once signed up); null means stay. */
    @JvmField val navigationRoute = MutableStateFlow<String?>(null)

    /**
     * These getters return the constructor dependencies themselves under other names.
     */
    val authSessionStore get() = userAuthSessionStore
    val eventTracker get() = mixpanelRepository

    /**
     * Runs once per view model instance and logs a screen_view event with a fixed screen name and
     * class.
     */
    init {
        viewModelScope.launch {
            Firebase.analytics.logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
                putString("screen_name", "Sign up")
                putString("screen_class", "SignUpActivity")
            })
        }
    }

    /**
     * The Context is used only for validation; when it is null, validation is skipped and the
     * field is stored as invalid with an empty error message, which keeps submit disabled.
     */
    fun onEvent(context: Context?, event: UserSignUpEvent) {
        when (event) {
            is UserSignUpEvent.FieldChanged -> {
                // The cast throws ClassCastException if the event carries anything other than a
                // LoginFieldDetailModel.
                val item = event.field as LoginFieldDetailModel
                val state = context?.let {
                    item.validate(it, item.text)
                }
                // Keeps the typed text and type and replaces only validity and message; with a
                // null context this gives isValidate false and errorMessage "".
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
                        // The self-validation stored in result is discarded here; the confirmation
                        // is validated against the current password text instead.
                        val state = context?.let {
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

                // Runs after every field change, including changes to types without their own
                // branch.
                updateSubmitEnabled()
            }

            is UserSignUpEvent.Submit -> {
                if (submitEnabled.value) {
                    // Runs in viewModelScope, so the request is cancelled when the view model is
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

                        // Arguments go in positional order: CAN ID, DOB, email, name, gender,
                        // password, a seventh value that is always null here, and referral.
                        // Example: a referral of "  " is sent as null.
                        signUp(event.activity, model)
                    }
                }
            }

            is UserSignUpEvent.Checked -> {
                // The event carries a key and value pair. Only the key "tnc" changes state, but
                // submit is recomputed for any key. A non-Boolean value makes the cast throw.
                val field = event.check
                if (field.first == "tnc") {
                    tncCheckedState.update {
                        field.second as Boolean
                    }
                }

                updateSubmitEnabled()
            }

            UserSignUpEvent.DismissError -> {
                errorMessageState.update { null }
            }

            is UserSignUpEvent.ResourceChanged -> {
                // Replaces the whole request state with an unchecked cast of whatever the event
                // carries.
                resourceState.update {
                    event.state as ResourceState<VitalApiResponse<UserAuthenticateInfoModel>>
                }
            }

            else -> {
                // Any other event clears the error, the same as DismissError.
                errorMessageState.update { null }
            }
        }
    }

    /**
     * Passes the invoke of a UserSignUpLambda bound to the store and model, the label "Sign Up"
     * and UserAuthResponseMapper to dispatchWithCustomErrorResponse. Each emitted value goes to a
     * UserSignUpObserver holding this view model and the activity; the call suspends until the
     * flow completes.
     */
    suspend fun signUp(
        activity: BaseActivity,
        signUpModel: UserSignUpModel
    ) {
        val flow = userAuthSessionStore.sessionCache.dispatchWithCustomErrorResponse(
            UserSignUpLambda(userAuthSessionStore, signUpModel)::invoke,
            "Sign Up",
            UserAuthResponseMapper
        )
        flow.collect(
            UserSignUpObserver(this, activity)
        )
    }

    suspend fun observeSession(activity: BaseActivity, sessionToken: String) {
        Intrinsics.checkNotNullParameter(activity, sessionToken)

        // The steps run in order: the token is consumed in the activity's lifecycle scope with a
        // profile handler, then the session is marked expired, then the review-session flow is
        // collected until it completes.
        userSessionService.consumeGuestSession(
            activity.baseContext,
            activity.lifecycle.coroutineScope,
            sessionToken,
            UserSignUpProfileHandler(
                this,
                activity
            )
        )
        userSessionService.markSessionExpired()

        val flow = reviewSessionFlowProvider.flowFrom(activity)
        flow.collect(
            UserSignUpStateCollector(this)
        )
    }

    /**
     * Only name, email, password, confirmation and the terms box count; DOB, gender, CAN ID and
     * referral never affect submit. Example: the four fields are valid but the box is unticked, so
     * the result is false.
     */
    fun updateSubmitEnabled():Unit {
        val isValidate =
            nameField.value.isValidate && emailField.value.isValidate && passwordField.value.isValidate
            && confirmPasswordField.value.isValidate && tncChecked.value

        submitEnabledState.update {
            isValidate
        }
    }
}
