/*
 * Holds the new password and a one-way isSubmitted flag; resetPasswordAction sends the current
 * password together with the token taken from the navigation arguments.
 */
package dk.telnerex.ui.views.screens.profile.authentication.password.reset

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.PasswordInputValidator
import dk.telnerex.ui.views.screens.profile.authentication.password.create.CreatePasswordFormField
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * A new password for the reset link's token; the reset logs the user in.
 */
@HiltViewModel
class ResetPasswordViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val userManager: IUserManager,
) : ViewModel() {
    data class ViewState(val password: String = "", val isSubmitted: Boolean = false)

    /**
     * Read once at creation; with no "token" argument it becomes an empty string and is still
     * sent.
     */
    private val token = savedStateHandle.get<String>("token").orEmpty()

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * Uses the CreatePasswordFormField.Password key, the same key the screen passes to
     * CreatePasswordView, so the field and the validator match.
     */
    val formValidator: IFormValidator = FormValidator(mapOf(CreatePasswordFormField.Password to PasswordInputValidator), viewModelScope)

    fun updatePassword(password: String) = _viewState.update { it.copy(password = password) }

    /**
     * Nothing sets isSubmitted back to false, so after submit the screen stays on the merge step.
     */
    fun submit() = _viewState.update { it.copy(isSubmitted = true) }

    suspend fun resetPasswordAction() = userManager.resetPassword(viewState.value.password, token)
}
