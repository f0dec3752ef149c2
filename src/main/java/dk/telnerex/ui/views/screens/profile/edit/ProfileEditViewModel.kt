/*
 * Holds the profile form input, compares it with the values it started from, and saves it either
 * to the account or to the local user. The choice depends on an edit mode fixed at construction.
 * The user state is read once, when the view model is created, so the mode, the card data, the
 * user id and the original input don't follow later changes. confirmChanges and onDeleteAccount
 * both run in viewModelScope, report failures through the snackbar, and call their dismiss
 * callback only on success. Deleting takes two steps: triggerDeleteAccount shows the dialog, and
 * onDeleteAccount or cancelDeleteAccount closes it.
 */
package dk.telnerex.ui.views.screens.profile.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.molslinien.R
import dk.telnerex.extensions.handleError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.model.account.user.AccountUser
import dk.telnerex.model.account.user.LocalUser
import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.account.request.UpdateAccountRequestParameters
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.screens.profile.shared.accountCard.AccountCardData
import dk.telnerex.ui.views.screens.profile.shared.userInfo.IUserInfoInputHandler
import dk.telnerex.ui.views.screens.profile.shared.userInfo.IUserInfoInputHandler.UserInfoInput
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Edits the logged-in user's account, or the info a guest keeps on this device.
 */
@HiltViewModel
class ProfileEditViewModel @Inject constructor(
    private val userManager: IUserManager,
    private val snackbarService: ISnackbarService,
) : ViewModel(), IUserInfoInputHandler {
    /**
     * confirmChanges sends data to the server only in EditAuthenticated. Every other mode, and a
     * null mode, is saved locally.
     */
    enum class EditMode { CreateLocal, EditLocal, EditAuthenticated }

    data class ViewState(
        val editMode: EditMode? = null,
        val showDeleteDialog: Boolean = false,
        val isDeleteLoading: Boolean = false,
        val isLoading: Boolean = false,
        val accountCardData: AccountCardData? = null,
        val userId: String? = null,
    )

    private val userState = userManager.userState.value
    private val original = UserInfoInput(userState.user.details)

    override val userInfoInput = MutableStateFlow(original)

    /**
     * Started eagerly, so the value is correct before anything collects it. The initial false is
     * right because the input starts equal to original.
     */
    val hasChanges: StateFlow<Boolean> = userInfoInput.map { it != original }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * editMode is null for a user that is neither an AccountUser nor a LocalUser. userId is set
     * only for an AccountUser.
     */
    private val _viewState = MutableStateFlow(
        ViewState(
            editMode = when (val user = userState.user) {
                is AccountUser -> EditMode.EditAuthenticated
                is LocalUser -> if (user.userInfo.isEmpty()) EditMode.CreateLocal else EditMode.EditLocal
                else -> null
            },
            accountCardData = AccountCardData.of(userState, R.string.accountCard_signup_profileDescription),
            userId = (userState.user as? AccountUser)?.id,
        )
    )
    val viewState: StateFlow<ViewState> = _viewState

    fun confirmChanges(dismiss: () -> Unit) = viewModelScope.launch {
        _viewState.update { it.copy(isLoading = true) }
        val input = userInfoInput.value
        // The branch follows the stored editMode, not the current user type.
        val result = if (viewState.value.editMode == EditMode.EditAuthenticated) {
            userManager.updateAccount(
                input.run {
                    // A missing email, first name or last name is sent as an empty string. gender
                    // is wrapped in GenderDTO, nationality is reduced to its country, and the
                    // phone number is split into country code and national number. The arguments
                    // are positional, so their order must match the constructor.
                    UpdateAccountRequestParameters(
                        email.orEmpty(), gender?.let { GenderDTO(it) }, firstName.orEmpty(), lastName.orEmpty(), birthdate,
                        nationality?.country, phoneNumber.countryCode, phoneNumber.nationalNumber, postalCode,
                    )
                }
            )
        } else {
            // Wrapped in Success whatever updateLocalUser returns, so the local path always
            // reaches dismiss.
            ManagerResult.Success(userManager.updateLocalUser(input.toUserInfo()))
        }
        // Loading is cleared before the result is handled, so it also ends on an error.
        _viewState.update { it.copy(isLoading = false) }
        when (result) {
            is ManagerResult.Error -> result.handleError(snackbarService)
            is ManagerResult.Success -> dismiss()
        }
    }

    fun triggerDeleteAccount() = _viewState.update { it.copy(showDeleteDialog = true) }

    fun cancelDeleteAccount() = _viewState.update { it.copy(showDeleteDialog = false) }

    fun onDeleteAccount(dismiss: () -> Unit) = viewModelScope.launch {
        _viewState.update { it.copy(isDeleteLoading = true) }
        val result = userManager.deleteAccount()
        // The dialog closes on both outcomes. On an error the screen stays open and a snackbar is
        // shown.
        _viewState.update { it.copy(isDeleteLoading = false, showDeleteDialog = false) }
        when (result) {
            is ManagerResult.Error -> result.handleError(snackbarService)
            is ManagerResult.Success -> dismiss()
        }
    }
}
