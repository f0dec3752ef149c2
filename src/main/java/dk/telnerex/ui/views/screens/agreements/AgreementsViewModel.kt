/*
 * Holds the selected agreements tab and prepares the route manager for a multi-ride or commuter
 * booking before handing control back to the caller.
 */
package dk.telnerex.ui.views.screens.agreements

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.agreement.commuter.CommuterManager
import dk.telnerex.managers.agreement.multiride.MultiRideManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.agreement.commute.CommuterAgreement
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.model.booking.CommuterBookingData
import dk.telnerex.model.booking.MultiRideBookingData
import dk.telnerex.model.payment.PaymentOrigin
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

enum class AgreementTab { MultiRide, Commuter }

@HiltViewModel
class AgreementsViewModel @Inject constructor(private val routeManager: IRouteManager) : ViewModel() {
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * update replaces the state atomically and keeps the other fields as they were.
     */
    fun updateSelectedTab(tab: AgreementTab) = _viewState.update { it.copy(selectedTab = tab) }

    /**
     * proceed runs only after setupForMultiRide returns inside viewModelScope, so a cleared
     * ViewModel never calls it.
     */
    fun startMultiRideBooking(card: MultiRideCard, proceed: () -> Unit) {
        viewModelScope.launch {
            // Tags the booking as started from the agreements screen, and always uses
            // MultiRideManager.forceMolsSite as the site.
            routeManager.setupForMultiRide(MultiRideBookingData(card, PaymentOrigin.MultiRideTicketFromAgreements), MultiRideManager.forceMolsSite)
            proceed()
        }
    }

    fun startCommuterBooking(agreement: CommuterAgreement, proceed: () -> Unit) {
        viewModelScope.launch {
            // Legs are preselected from the agreement, and the site is always
            // CommuterManager.forceBornholm.
            routeManager.setupForCommuter(
                CommuterBookingData(agreement, preselectLegs = true, flowOrigin = PaymentOrigin.CommuterTicketFromAgreements),
                CommuterManager.forceBornholm
            )
            proceed()
        }
    }

    /**
     * Nullable, but starts on the multi-ride tab.
     */
    data class ViewState(val selectedTab: AgreementTab? = AgreementTab.MultiRide)
}
