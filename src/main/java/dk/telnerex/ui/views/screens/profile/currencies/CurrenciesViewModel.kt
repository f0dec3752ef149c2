/*
 * Gives the currency picker its choices and writes the chosen currency back to the route manager,
 * whose currencyState the screen reads as the current selection.
 */
package dk.telnerex.ui.views.screens.profile.currencies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.shared.CurrencyType
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The chosen currency is the one prices come in, where the selected site offers it.
 */
@HiltViewModel
class CurrenciesViewModel @Inject constructor(
    private val routeManager: IRouteManager,
    configurationManager: IConfigurationManager,
) : ViewModel() {
    /**
     * Computed once, at construction. If no route is selected, the site has no active
     * configuration, or its enabled list is empty, this falls back to every CurrencyType entry.
     */
    val currencies: List<CurrencyType> = routeManager.sharedSelectedState.value
        ?.let { configurationManager.getActiveConfiguration(it.site)?.enabledCurrencies }
        ?.takeIf { it.isNotEmpty() } ?: CurrencyType.entries

    val selectedCurrency = routeManager.currencyState

    fun selectCurrency(currency: CurrencyType, done: () -> Unit) {
        viewModelScope.launch {
            // done runs only after setCurrency returns.
            routeManager.setCurrency(currency)
            done()
        }
    }
}
