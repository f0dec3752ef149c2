/*
 * Holds the checkout's section list, filled from the checkout navigator, and the section to mark
 * as active, derived from the current navigation route.
 */
package dk.telnerex.ui.views.screens.booking.checkout

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.checkout.ICheckoutNavigator
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.ui.views.screens.config.ScreenRoute
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The checkout's steps for its progress bar, and the step shown.
 */
@HiltViewModel
class CheckoutViewModel @Inject constructor(private val checkoutNavigator: ICheckoutNavigator) : ViewModel() {
    data class ViewState(
        val checkoutSections: List<TicketSection> = emptyList(),
        val activeSection: TicketSection = TicketSection.Passenger,
    )

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    /**
     * Until this is called the section list stays empty; each call reads the sections again from
     * the navigator.
     */
    fun setup() {
        _viewState.update { it.copy(checkoutSections = checkoutNavigator.sections()) }
    }

    fun updateCurrentSection(route: String) {
        // Both passenger routes map to one section. Any other route returns early, so a route
        // outside these steps keeps the last active section.
        val section = when (ScreenRoute.fromRoute(route)) {
            ScreenRoute.PassengerCount, ScreenRoute.Passengers -> TicketSection.Passenger
            ScreenRoute.Addons -> TicketSection.Addons
            ScreenRoute.Food -> TicketSection.Food
            ScreenRoute.BookingSummary -> TicketSection.Summary
            else -> return
        }
        _viewState.update { it.copy(activeSection = section) }
    }
}
