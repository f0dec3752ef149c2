/*
 * Gathers the signup form in userInfoInput, which IUserInfoInputHandler requires and whose update
 * methods the screen calls, and keeps terms, loading and done flags in a separate ViewState.
 * signup builds CreateAccountRequestParameters from the current input and calls
 * IUserManager.createAccount in viewModelScope. isSignedUp becomes true only for
 * ManagerResult.Success; an error goes to the snackbar and leaves the user on the form.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.core.Environment
import dk.telnerex.extensions.getPhoneNumberCountryCode
import dk.telnerex.extensions.handleError
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.model.config.Site
import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.account.request.CreateAccountRequestParameters
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.screens.profile.shared.userInfo.IUserInfoInputHandler
import dk.telnerex.ui.views.screens.profile.shared.userInfo.IUserInfoInputHandler.UserInfoInput
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Creates the account; it waits for activation through the link that the e-mail brings.
 */
@HiltViewModel
class SignupViewModel @Inject constructor(
    private val userManager: IUserManager,
    private val snackbarService: ISnackbarService,
    configurationManager: IConfigurationManager,
) : ViewModel(), IUserInfoInputHandler {
    data class ViewState(
        val termsAndLicenseAccepted: Boolean = false,
        val isLoading: Boolean = false,
        val isSignedUp: Boolean = false,
    )

    override val userInfoInput = MutableStateFlow(UserInfoInput())

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * Read once at construction; the Site is chosen by Environment.isTelnerex(), and the value is
     * null when that site has no active configuration at that moment.
     */
    val supportInfo = configurationManager.getActiveConfiguration(if (Environment.isTelnerex()) Site.Mols else Site.Kombardo)?.supportInfo

    private var originRoute: String? = null

    fun setOriginRoute(route: String?) {
        originRoute = route
    }

    fun updatePhoneNumberCodeFromNationality(locale: Locale) {
        // Only when the locale yields a calling code; otherwise the current code stays.
        locale.getPhoneNumberCountryCode()?.let(::updatePhoneNumberCode)
    }

    fun updateTermsAndLicenseAccepted(accepted: Boolean) = _viewState.update { it.copy(termsAndLicenseAccepted = accepted) }

    fun signup() {
        viewModelScope.launch {
            // Set before the request, which keeps the footer button disabled and showing progress
            // while it runs.
            _viewState.update { it.copy(isLoading = true) }
            val result = userInfoInput.value.run {
                userManager.createAccount(
                    CreateAccountRequestParameters(
                        email.orEmpty(), password, gender?.let { GenderDTO(it) }, firstName.orEmpty(), lastName.orEmpty(), birthdate,
                        nationality?.country, phoneNumber.countryCode, phoneNumber.nationalNumber, postalCode,
                    )
                )
            }
            if (result is ManagerResult.Error) result.handleError(snackbarService)
            // One update clears loading and sets the outcome, so no emitted state is both loading
            // and signed up. An error leaves isSignedUp false, so the form stays and can be
            // submitted again.
            _viewState.update { it.copy(isLoading = false, isSignedUp = result is ManagerResult.Success) }
        }
    }
}
