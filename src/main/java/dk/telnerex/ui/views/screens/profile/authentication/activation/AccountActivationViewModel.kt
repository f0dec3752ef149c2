/*
 * Holds the account activation token from the navigation arguments and a view state recording
 * whether a user was logged in when this view model was created. activateAccountAction hands the
 * token to the user manager.
 */
package dk.telnerex.ui.views.screens.profile.authentication.activation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.user.AuthenticationType
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.ui.views.screens.profile.authentication.activation.AccountActivationViewModel.ViewState.AuthenticationState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Activates with the link's token. Someone already logged in on this device activates in the
 * browser instead, so that the login stays.
 */
@HiltViewModel
class AccountActivationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val userManager: IUserManager,
) : ViewModel() {
    data class ViewState(val authenticationState: AuthenticationState) {
        enum class AuthenticationState { Loading, NotAuthenticated, Authenticated }
    }

    /**
     * A missing token argument is replaced with an empty string rather than kept as null, and is
     * read once at creation.
     */
    private val token = savedStateHandle.get<String>("token").orEmpty()

    /**
     * Computed once from the user state at creation and exposed read-only, so it never changes
     * afterwards; Loading is not used here.
     */
    val viewState: StateFlow<ViewState> = MutableStateFlow(
        ViewState(
            if (userManager.userState.value.authenticationType == AuthenticationType.None) AuthenticationState.NotAuthenticated
            else AuthenticationState.Authenticated
        )
    )

    /**
     * Suspends until the user manager's activate call finishes and returns its result, so callers
     * must run it in a coroutine.
     */
    suspend fun activateAccountAction() = userManager.activate(token)
}
