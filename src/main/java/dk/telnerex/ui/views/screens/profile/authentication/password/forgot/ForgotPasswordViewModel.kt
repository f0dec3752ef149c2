/*
 * Holds the forgot-password screen state and sends the reset request. updateEmail stores typed
 * text in the state. requestResetPassword reads that stored email and sets the upload state to
 * Loading. It then moves to Success, or reports the error through the snackbar service and returns
 * to Idle.
 */
package dk.telnerex.ui.views.screens.profile.authentication.password.forgot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.extensions.handleError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.reusable.model.UIUploadState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(
    private val userManager: IUserManager,
    private val snackbarService: ISnackbarService
) : ViewModel() {
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: MutableStateFlow<ViewState> = _viewState

    fun requestResetPassword() {
        viewModelScope.launch {
            _viewState.update { it.copy(uploadState = UIUploadState.Loading) }
            // The email is read from the state when the coroutine runs, so it is whatever
            // updateEmail last stored; nothing checks it here.
            when (val result = userManager.forgotPassword(email = viewState.value.email)) {
                is ManagerResult.Error -> {
                    result.handleError(snackbarService = snackbarService)
                    // Going back to Idle instead of staying in Loading lets the user submit again
                    // after a failure.
                    _viewState.update { it.copy(uploadState = UIUploadState.Idle) }
                }

                is ManagerResult.Success -> {
                    _viewState.update { it.copy(uploadState = UIUploadState.Success) }
                }
            }
        }
    }

    fun updateEmail(email: String) {
        _viewState.update { it.copy(email = email) }
    }

    data class ViewState(
        val email: String = "",
        val uploadState: UIUploadState = UIUploadState.Idle
    )

    companion object
}
