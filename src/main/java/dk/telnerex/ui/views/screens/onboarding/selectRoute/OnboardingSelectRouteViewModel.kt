/*
 * Marks the onboarding route step as done in the settings store, then gives control back through
 * the caller's callback, both inside one coroutine.
 */
package dk.telnerex.ui.views.screens.onboarding.selectRoute

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingSelectRouteViewModel @Inject constructor(
    private val settings: ISettings
) : ViewModel() {
    fun routeSelected(proceed: () -> Unit) {
        viewModelScope.launch {
            settings.update(SettingsProperty.Onboarding.SelectRouteCompleted, true)
            proceed()
        }
    }
}
