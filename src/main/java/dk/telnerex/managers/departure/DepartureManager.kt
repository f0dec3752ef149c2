/*
 * Keeps, for each departure direction, the loaded days of departures and the departure and ticket
 * picked on that leg. Each direction's `Request` is derived from the route manager's shared state,
 * that leg's state and the edit state. Every new `Request` either keeps or clears the selection
 * and starts a reload. `load` appends a placeholder day and fetches `DAYS` days on a background
 * scope. It swaps the result in only if the placeholder is still last and the `Request` is
 * unchanged. `states` and `requests` are built over all `DepartureDirection` entries, so
 * `getValue` finds every direction.
 */
package dk.telnerex.managers.departure

import dk.telnerex.managers.checkout.EditManager
import dk.telnerex.managers.checkout.IEditManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.managers.route.RouteSelectedState
import dk.telnerex.managers.route.RouteSharedSelectedState
import dk.telnerex.model.booking.DayDepartures
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.DepartureLoadingState
import dk.telnerex.model.booking.DepartureTicket
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.booking.TimeTableStatus
import dk.telnerex.model.config.Site
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.services.booking.IBookingService
import dk.telnerex.services.helpers.ApiResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

@Singleton
class DepartureManager @Inject constructor(
    private val bookingService: IBookingService,
    routeManager: IRouteManager,
    editManager: IEditManager,
) : IDepartureManager {
    /**
     * What the departures of a leg are loaded for.
     */
    private data class Request(
        val site: Site,
        val routeId: String,
        val startDate: LocalDate,
        val passengerInfo: PassengerInfo,
        val transportationId: String?,
        val trailerId: String?,
        val transportProductIds: List<String>,
        val multiRideCardId: String?,
        val commuterAgreementId: String?,
        val editingReservationNumber: String?,
        val editingPhoneNumber: String?,
        val currency: CurrencyType,
    ) {
        /**
         * `transportProductIds` repeats each product id once per unit of quantity. For example, a
         * with quantity 2 and b with quantity 1 give [a, a, b], and a quantity of 0 adds nothing.
         */
        constructor(shared: RouteSharedSelectedState, leg: RouteSelectedState, edit: EditManager.EditState) : this(
            shared.site,
            leg.routeDirectionGroup.mainRouteId,
            leg.selectedStartDate,
            leg.passengerInfo,
            shared.selectedTransportation?.id,
            leg.selectedTrailer?.id,
            leg.selectedTransportProducts.flatMap { product -> List(product.quantity) { product.id } },
            shared.multiRideBookingData?.card?.id,
            shared.commuterBookingData?.agreement?.commuterAgreementId,
            edit.editingReservationNumber,
            edit.editingPhoneNumber,
            shared.currency,
        )
    }

    /**
     * `SupervisorJob` keeps one failed load from cancelling the other loads or the request
     * collectors; the scope lives as long as this singleton.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val states = DepartureDirection.entries.associateWith { MutableStateFlow(DepartureState()) }
    private val requests = DepartureDirection.entries.associateWith { direction ->
        val leg = if (direction == DepartureDirection.Outbound) routeManager.outboundSelectedState else routeManager.returnSelectedState
        // Outbound reads the outbound leg and every other direction reads the return leg. The
        // request is null while the shared state or the leg is null, such as a return leg on a
        // one-way booking.
        combine(routeManager.sharedSelectedState, leg, editManager.editState) { shared, selected, edit ->
            if (shared == null || selected == null) null else Request(shared, selected, edit)
        }.stateIn(scope, SharingStarted.Eagerly, null)
    }

    init {
        requests.forEach { (direction, request) ->
            scope.launch {
                // Local to each direction's collector; it holds the request seen just before, for
                // comparison.
                var previous: Request? = null
                request.collect {
                    // The picked departure stays while only the start date changes.
                    val keepSelection = it != null && previous?.copy(startDate = it.startDate) == it
                    previous = it
                    // Builds a fresh `DepartureState`, so the loaded days are dropped and the
                    // header date goes back to today, whether or not the selection is kept.
                    states.getValue(direction).update { state ->
                        DepartureState(
                            selectedDeparture = state.selectedDeparture.takeIf { keepSelection },
                            selectedDepartureTicket = state.selectedDepartureTicket.takeIf { keepSelection },
                        )
                    }
                    // A null request leaves the leg empty without loading anything.
                    if (it != null) reloadDepartures(direction)
                }
            }
        }
    }

    override fun departureState(direction: DepartureDirection): StateFlow<DepartureState> =
        states.getValue(direction).asStateFlow()

    override fun getDeparture(id: String, direction: DepartureDirection): Pair<Departure, DepartureTicket?>? {
        val state = states.getValue(direction).value
        // Searches the loaded days first, then falls back to the selected departure, which may no
        // longer be among the loaded days after a reload.
        val departure = state.departures.firstNotNullOfOrNull { day -> day.departures.firstOrNull { it.id == id } }
            ?: state.selectedDeparture?.takeIf { it.id == id } ?: return null
        // The ticket comes back only when the selected departure has this id; otherwise the pair
        // carries null.
        return departure to state.selectedDepartureTicket.takeIf { state.selectedDeparture?.id == id }
    }

    override fun departureTicketSelected(departure: Departure, ticket: DepartureTicket, direction: DepartureDirection) {
        // Sets the departure and its ticket in one update, so readers never see one without the
        // other.
        states.getValue(direction).update { it.copy(selectedDeparture = departure, selectedDepartureTicket = ticket) }
    }

    override fun updateShownHeaderDate(date: LocalDate, direction: DepartureDirection) {
        states.getValue(direction).update { it.copy(shownHeaderDate = date) }
    }

    override fun loadMoreDepartures(direction: DepartureDirection) = load(direction, more = true)

    override fun reloadDepartures(direction: DepartureDirection) = load(direction, more = false)

    /**
     * Puts a loading day after the loaded days (or alone, to start again) and replaces it with the
     * days loaded from its date. A result is dropped when the selection changed or a newer load
     * took its place meanwhile.
     */
    private fun load(direction: DepartureDirection, more: Boolean) {
        val request = requests.getValue(direction).value ?: return
        val state = states.getValue(direction)
        // Carries the inserted day out of the update lambda. It is reset at the start of each
        // attempt because `update` can rerun the lambda, and it stays null when the load is
        // skipped.
        var placeholder: DayDepartures? = null
        state.update {
            placeholder = null
            // A load-more while the last day is still loading is ignored. A reload is not skipped;
            // it replaces the loading day, and the earlier fetch is then discarded.
            if (more && it.loadingState == DepartureLoadingState.Loading) return@update it
            // Loading-more drops any failed or loading day and keeps only loaded days; a reload
            // starts from an empty list.
            val loaded = if (more) it.departures.filter { day -> day.loadingState == DepartureLoadingState.Loaded } else emptyList()
            // The next date is the day after the last loaded day, or the request's start date when
            // nothing is loaded. Days ending on the 4th give a placeholder for the 5th.
            val date = loaded.lastOrNull()?.date?.plusDays(1) ?: request.startDate
            val day = DayDepartures(date, emptyList(), DepartureLoadingState.Loading, TimeTableStatus.Available)
            placeholder = day
            // The header moves to the new date only when loading starts over from an empty list.
            it.copy(departures = loaded + day, shownHeaderDate = if (loaded.isEmpty()) date else it.shownHeaderDate)
        }
        // No placeholder means the update skipped the load, so no fetch is started.
        val day = placeholder ?: return
        scope.launch {
            val result = with(request) {
                // Asks for `DAYS` days starting at the placeholder's date, using the request
                // captured before the fetch.
                bookingService.getDepartures(
                    routeId, day.date, DAYS, passengerInfo, transportationId, trailerId, transportProductIds,
                    multiRideCardId, commuterAgreementId, editingReservationNumber, editingPhoneNumber, site, currency
                )
            }
            state.update {
                // The identity check (`!==`) fails once a newer load has put its own placeholder
                // in place. The request check fails once the selection has changed. In either case
                // the result is dropped.
                if (it.departures.lastOrNull() !== day || requests.getValue(direction).value != request) return@update it
                // On success each returned day becomes a loaded `DayDepartures`. On error the
                // placeholder becomes a failed day, which `loadingState` reports and which the
                // next load-more drops and retries.
                val days = when (result) {
                    is ApiResult.Success -> result.data.days.map { dto ->
                        DayDepartures(dto.date, dto.departures.map(::Departure), DepartureLoadingState.Loaded, TimeTableStatus(dto.timeTableStatus))
                    }
                    is ApiResult.Error -> listOf(day.copy(loadingState = DepartureLoadingState.Failed))
                }
                // Drops the placeholder and appends the new days after the loaded ones.
                val all = it.departures.dropLast(1) + days
                // Looks up the selected departure by id in the new days to pick up its fresh data,
                // and matches its ticket by `carId`. If either is not found, the previously
                // selected object stays.
                val selected = all.firstNotNullOfOrNull { d -> d.departures.firstOrNull { dep -> dep.id == it.selectedDeparture?.id } }
                it.copy(
                    departures = all,
                    selectedDeparture = selected ?: it.selectedDeparture,
                    selectedDepartureTicket = selected?.tickets?.firstOrNull { t -> t.carId == it.selectedDepartureTicket?.carId }
                        ?: it.selectedDepartureTicket,
                )
            }
        }
    }

    private companion object {
        /**
         * Number of days asked for in each departures request.
         */
        const val DAYS = 3
    }
}
