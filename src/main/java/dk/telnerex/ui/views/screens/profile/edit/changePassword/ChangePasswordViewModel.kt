/*
 * Holds the change-password form's two text fields and a loading flag in one state flow, and sends
 * them to the user manager. The update methods write each field as the user types. submit reads
 * the latest values and turns loading on. On failure it passes the error to the snackbar service;
 * on success it shows a confirmation snackbar and calls the caller's dismiss callback. In both
 * cases it then turns loading off.
 */
package dk.telnerex.ui.views.screens.profile.edit.changePassword

import androidx.compose.material3.SnackbarDuration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.molslinien.R
import dk.telnerex.extensions.handleError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val userManager: IUserManager,
    private val snackbarService: ISnackbarService
) : ViewModel() {

    data class ViewState(
        val isLoading: Boolean = false,
        val currentPassword: String = "",
        val newPassword: String = ""
    )

    private val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState())
    /**
     * viewState is the same flow object as _viewState, so submit's reads see every earlier update.
     */
    val viewState: MutableStateFlow<ViewState> = _viewState

    fun submit(dismiss: () -> Unit) {
        viewModelScope.launch {
            _viewState.update { it.copy(isLoading = true) }
            // Both passwords are sent exactly as typed; empty strings are not checked here.
            val changePasswordResult = userManager.changePassword(viewState.value.currentPassword, viewState.value.newPassword)
            when (changePasswordResult) {
                is ManagerResult.Error -> changePasswordResult.handleError(snackbarService)
                is ManagerResult.Success -> {
                    snackbarService.publishEvent(
                        SnackbarEvent.Default(
                            bodyText = SnackbarText.ResourceText(R.string.changePassword_passwordChanged),
                            withDismissAction = true,
                            duration = SnackbarDuration.Short,
                            iconRestId = R.drawable.icon_checkmark_circle
                        )
                    )
                    // dismiss runs only on success, after the snackbar event is published, so on
                    // error the form stays open with its values.
                    dismiss()
                }
            }
            // This runs after either branch, so loading ends whether the change succeeded or
            // failed.
            _viewState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * copy keeps the new password and the loading flag unchanged.
     */
    fun updateCurrentPassword(currentPassword: String) {
        _viewState.update { it.copy(currentPassword = currentPassword) }
    }

    fun updateNewPassword(newPassword: String) {
        _viewState.update { it.copy(newPassword = newPassword) }
    }
}
