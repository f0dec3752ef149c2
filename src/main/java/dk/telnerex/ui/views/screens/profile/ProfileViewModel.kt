/*
 * Backs the profile sheet: passes the user manager's user state through unchanged and keeps a
 * local flow for the developer-menu switch seeded from settings. It launches both the settings
 * write and logout in the view model scope.
 */
package dk.telnerex.ui.views.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userManager: IUserManager,
    private val settings: ISettings,
) : ViewModel() {
    val userState: StateFlow<IUserManager.UserState> = userManager.userState

    /**
     * Seeded once from settings at creation; after that only toggleDeveloperMenu changes it.
     */
    private val _showDeveloperMenu = MutableStateFlow(settings.latestValueFor(SettingsProperty.ShowDeveloperMenu))
    val showDeveloperMenu: StateFlow<Boolean> = _showDeveloperMenu

    /**
     * The flow is set first so the switch moves at once; the settings write follows in a launched
     * coroutine that the caller does not wait for.
     */
    fun toggleDeveloperMenu(enabled: Boolean) {
        _showDeveloperMenu.value = enabled
        viewModelScope.launch { settings.update(SettingsProperty.ShowDeveloperMenu, enabled) }
    }

    fun logout() {
        // The launched logout is tied to the view model scope, so clearing the view model cancels
        // it if still running.
        viewModelScope.launch { userManager.logout() }
    }
}
