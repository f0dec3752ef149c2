/*
 * Exposes the commuter agreement whose id matches the "id" navigation argument, and starts a
 * commuter booking from a given agreement. The agreement flow is recomputed from the commuter
 * manager's state on every emission, and it holds null until a matching agreement appears. The
 * booking step first configures the route manager and only then calls the caller's continuation.
 */
package dk.telnerex.ui.views.screens.agreements.commuter.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.agreement.commuter.CommuterManager
import dk.telnerex.managers.agreement.commuter.ICommuterManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.agreement.commute.CommuterAgreement
import dk.telnerex.model.booking.CommuterBookingData
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CommuterDetailsViewModel @Inject constructor(
    private val routeManager: IRouteManager,
    commuterManager: ICommuterManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val navAgreementId: String? = savedStateHandle["id"]
    /**
     * Stays null while no agreement in the manager's state has an id equal to the navigation id;
     * mapLatest drops an unfinished lookup when newer state arrives.
     */
    val agreement: StateFlow<CommuterAgreement?> =
        commuterManager.state
            .mapLatest { state ->
                state.agreements.firstOrNull { it.commuterAgreementId == navAgreementId }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun startCommuterBooking(
        agreement: CommuterAgreement,
        proceed: () -> Unit
    ) {
        viewModelScope.launch {
            val bookingData = CommuterBookingData(agreement, preselectLegs = true)
            // The companion flag is read each time a booking starts, not once when the view model
            // is built.
            val forceBornholm = CommuterManager.Companion.forceBornholm
            routeManager.setupForCommuter(bookingData,forceBornholm )
            // proceed runs only after setupForCommuter returns, so whatever proceed does next sees
            // the route manager already set up for this agreement.
            proceed()
        }
    }
}
