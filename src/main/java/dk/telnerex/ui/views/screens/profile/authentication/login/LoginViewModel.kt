/*
 * Keeps email, password and an Idle/Action switch in one StateFlow. updateEmail and updatePassword
 * fill it, triggerLogin flips it to Action, and loginAction then reads the current values to call
 * IUserManager.login. loginFailure and onCancelMerge both put it back to Idle; loginFailure first
 * hands the error to the snackbar. The FormValidator is built with viewModelScope, so it lives as
 * long as this model and not as long as the composable.
 */
package dk.telnerex.ui.views.screens.profile.authentication.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handleError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.EmailInputValidator
import dk.telnerex.ui.views.reusable.input.validation.validators.NonEmptyStringValidator
import dk.telnerex.ui.views.screens.config.ScreenRoute
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The form, then the login itself in the merge screen (Action); a failed login returns to the
 * form with the error in a snackbar.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val userManager: IUserManager,
    private val snackbarService: ISnackbarService,
) : ViewModel() {
    /**
     * Only two values, so a failed or cancelled login lands on Idle and can be started again with
     * triggerLogin.
     */
    enum class LoginState { Idle, Action }

    data class ViewState(
        val uploadState: LoginState = LoginState.Idle,
        val email: String = "",
        val password: String = "",
    )

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * Email must pass EmailInputValidator and the password only has to be non-empty; the screen's
     * fields must use these LoginFormField keys to be checked.
     */
    val formValidator: IFormValidator = FormValidator(
        mapOf(LoginFormField.Email to EmailInputValidator, LoginFormField.Password to NonEmptyStringValidator),
        viewModelScope,
    )

    private var trackingScreenRoute: ScreenRoute? = null

    fun setTrackingScreenRoute(route: ScreenRoute?) {
        trackingScreenRoute = route
    }

    /**
     * Email is trimmed on every change, so the state never holds surrounding spaces; the password
     * below keeps spaces exactly as typed.
     */
    fun updateEmail(email: String) = _viewState.update { it.copy(email = email.trim()) }

    fun updatePassword(password: String) = _viewState.update { it.copy(password = password) }

    fun triggerLogin() = _viewState.update { it.copy(uploadState = LoginState.Action) }

    /**
     * Reads the state at call time, not at triggerLogin, and returns whatever login returns for
     * the caller to split into success and error.
     */
    suspend fun loginAction() = viewState.value.run { userManager.login(email, password) }

    /**
     * Order matters: snackbar first, then back to Idle, then the same error is returned so the
     * caller can pass it on.
     */
    suspend fun loginFailure(error: ManagerResult.Error): ManagerResult.Error {
        error.handleError(snackbarService)
        _viewState.update { it.copy(uploadState = LoginState.Idle) }
        return error
    }

    fun onCancelMerge() = _viewState.update { it.copy(uploadState = LoginState.Idle) }
}
