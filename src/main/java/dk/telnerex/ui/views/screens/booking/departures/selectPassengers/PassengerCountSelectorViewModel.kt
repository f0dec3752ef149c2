/*
 * Keeps a draft of adult, child and infant counts for the passenger sheet, seeded from the
 * outbound selection. The draft is written to the route manager only on save. The view state is
 * read once, at construction, from the shared selection and the route configuration's age
 * classifications, so later route changes don't reach it.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectPassengers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.config.Transportation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The passengers of the booking, counted for the selected transportation and saved on the route.
 */
@HiltViewModel
class PassengerCountSelectorViewModel @Inject constructor(
    private val routeManager: IRouteManager,
) : ViewModel() {
    data class ViewState(
        val transportation: Transportation,
        val childAgeRange: String,
        val infantAgeRange: String,
    )

    data class PassengerSelectionState(
        val adults: Int,
        val children: Int,
        val infants: Int,
    )

    /**
     * Null without a selected route and transportation.
     */
    val viewState: StateFlow<ViewState?> = MutableStateFlow(
        routeManager.sharedSelectedState.value?.selectedTransportation?.let { transportation ->
            val ages = routeManager.routeState.value.configuration?.ageClassifications
            ViewState(transportation, ages?.childRange.format(), ages?.infantRange.format())
        }
    )

    private val _passengerState = MutableStateFlow(
        (routeManager.outboundSelectedState.value?.passengerInfo ?: PassengerInfo(1, 0, 0)).let {
            PassengerSelectionState(it.adultCount, it.childCount, it.infantCount)
        }
    )
    val passengerState: StateFlow<PassengerSelectionState> = _passengerState

    /**
     * These updates store any count as given. No clamping happens here.
     */
    fun updateAdults(count: Int) = _passengerState.update { it.copy(adults = count) }

    fun updateChildren(count: Int) = _passengerState.update { it.copy(children = count) }

    fun updateInfants(count: Int) = _passengerState.update { it.copy(infants = count) }

    fun save(close: () -> Unit) {
        // The counts are captured before the coroutine starts, so changes made after the tap
        // aren't saved.
        val state = _passengerState.value
        viewModelScope.launch {
            routeManager.setPassengerInfo(PassengerInfo(state.adults, state.children, state.infants))
            // close is called only after setPassengerInfo has returned.
            close()
        }
    }

    /**
     * For example, range 2..11 gives "2-11". A missing configuration or range gives an empty
     * string.
     */
    private fun IntRange?.format() = this?.let { "$first-$last" }.orEmpty()
}
