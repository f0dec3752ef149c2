/*
 * Drives the passenger selection of one direction, taken from the "direction" argument.
 * PassengerSelectionHelper holds the pick list. It is seeded from the current user, the saved
 * passengers and the passengers already on the checkout direction, and refreshed whenever the
 * saved passengers change. Each change of the helper's state recomputes the remaining counts and
 * writes the selection back to the checkout. A third coroutine reseeds the helper when the
 * checkout's passengers differ from the selection, so the two stay in step both ways. It also
 * saves a guest's own details as the local user and selects them.
 */
package dk.telnerex.ui.views.screens.booking.passengers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.molslinien.R
import dk.telnerex.core.analytics.IAnalyticsTracker
import dk.telnerex.extensions.forceGet
import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.managers.checkout.EditManager
import dk.telnerex.managers.checkout.ICheckoutManager
import dk.telnerex.managers.checkout.ICheckoutNavigator
import dk.telnerex.managers.checkout.IEditManager
import dk.telnerex.managers.checkout.IPaymentManager
import dk.telnerex.managers.checkout.IReturnManager
import dk.telnerex.managers.checkout.PassengerSelectionHelper
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.departure.IDepartureManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.managers.user.passengers.IUserPassengerManager
import dk.telnerex.model.account.user.UserInfo
import dk.telnerex.model.account.user.UserPersonalDetails
import dk.telnerex.model.booking.AgeGroup
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.TicketSection
import dk.telnerex.model.config.AgeClassifications
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarEvent
import dk.telnerex.services.snackbar.SnackbarText
import dk.telnerex.ui.views.screens.booking.shared.expiration.ExpirableCheckoutHandler
import dk.telnerex.ui.views.screens.booking.shared.expiration.IExpirableCheckout
import dk.telnerex.ui.views.screens.profile.passengers.shared.IPassengerInputHandler
import dk.telnerex.ui.views.screens.profile.passengers.shared.PassengerInputHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Picks, for one direction, a saved passenger (or the user) for every place of the booking.
 */
@HiltViewModel
class PassengersViewModel @Inject constructor(
    private val checkoutManager: ICheckoutManager,
    private val checkoutNavigator: ICheckoutNavigator,
    private val passengerSelectionHelper: PassengerSelectionHelper,
    private val snackbarService: ISnackbarService,
    private val userManager: IUserManager,
    private val userPassengerManager: IUserPassengerManager,
    configurationManager: IConfigurationManager,
    editManager: IEditManager,
    savedStateHandle: SavedStateHandle,
    routeManager: IRouteManager,
    departureManager: IDepartureManager,
    returnManager: IReturnManager,
    paymentManager: IPaymentManager,
    analyticsTracker: IAnalyticsTracker,
) : ViewModel(), IExpirableCheckout by ExpirableCheckoutHandler(
    routeManager, departureManager, editManager, returnManager, paymentManager, analyticsTracker = analyticsTracker
), IPassengerInputHandler by PassengerInputHandler() {
    /**
     * passengerCount is the number selected. The remaining counts are clamped so they never drop
     * below zero.
     */
    data class ViewState(
        val departureDirection: DepartureDirection,
        val passengerCount: Int = 0,
        override val remainingPassengerCount: Int = 0,
        override val remainingAdultCount: Int = 0,
        override val remainingChildCount: Int = 0,
        override val remainingInfantCount: Int = 0,
        override val showAgeGroup: Boolean = false,
        val isLoading: Boolean = true,
    ) : ISharedPassengerSelectionViewState

    private val direction = DepartureDirection(savedStateHandle.forceGet<String>("direction"))
    private val _viewState = MutableStateFlow(ViewState(direction))
    val viewState: StateFlow<ViewState> = _viewState
    val passengerState: StateFlow<PassengerSelectionHelper.PassengerState> = passengerSelectionHelper.passengerState
    val checkoutState: StateFlow<CheckoutManager.CheckoutState?> = checkoutManager.checkoutState
    val editState: StateFlow<EditManager.EditState> = editManager.editState
    /**
     * Read once at construction. Without a checkout state or an active site configuration it stays
     * null, which hides age groups and leaves both the current user and the saved passengers out
     * of the list.
     */
    private val ageClassifications: AgeClassifications? =
        checkoutState.value?.let { configurationManager.getActiveConfiguration(it.site)?.ageClassifications }

    init {
        // Seeding comes before the refresh, so passengers already on the checkout show at once.
        passengerSelectionHelper.setup(currentUser(), savedPassengers(), checkoutManager.directionState(direction).value?.passengers.orEmpty())
        viewModelScope.launch {
            // The refresh completes before isLoading turns false. The collect then rebuilds the
            // list with the current value and again on every change of the saved passengers.
            userPassengerManager.refresh()
            _viewState.update { it.copy(isLoading = false) }
            userPassengerManager.state.collect { passengerSelectionHelper.updatePassengers(currentUser(), savedPassengers()) }
        }
        viewModelScope.launch {
            passengerSelectionHelper.passengerState.collect { state ->
                val selected = state.allSelectedPassengers
                // Without direction state this emission is skipped entirely, and the selection is
                // not written back.
                val info = checkoutManager.directionState(direction).value?.passengerInfo ?: return@collect
                // For example, 2 adults booked with 3 adults selected gives maxOf(0, 2 - 3) = 0.
                val remaining = { group: AgeGroup -> maxOf(0, info.count(group) - selected.count { it.ageGroup == group }) }
                _viewState.update {
                    it.copy(
                        passengerCount = selected.size,
                        remainingPassengerCount = maxOf(0, info.totalPassengerCount - selected.size),
                        remainingAdultCount = remaining(AgeGroup.Adult),
                        remainingChildCount = remaining(AgeGroup.Child),
                        remainingInfantCount = remaining(AgeGroup.Infant),
                        showAgeGroup = ageClassifications != null,
                    )
                }
                // This write reaches the directionState collector below. The sets then match, so
                // it does not reseed, and the two collectors do not loop.
                checkoutManager.updateDirection(direction) { it.copy(passengers = selected) }
            }
        }
        viewModelScope.launch {
            // A passenger created for this trip is added to the checkout by its own screen.
            checkoutManager.directionState(direction).collect { state ->
                val passengers = state?.passengers ?: return@collect
                // Compared as sets, so order and duplicates do not count as differences. Only a
                // change in membership, such as a passenger appended by the create screen, reseeds
                // the helper.
                if (passengers.toSet() != passengerState.value.allSelectedPassengers.toSet()) {
                    passengerSelectionHelper.setup(currentUser(), savedPassengers(), passengers)
                }
            }
        }
    }

    private fun currentUser() = currentUserAsPassenger(userManager, ageClassifications)

    private fun savedPassengers() = savedPassengersOf(userPassengerManager, ageClassifications)

    fun toggleSelected(passenger: BookingPassenger) = passengerSelectionHelper.toggleSelected(passenger)

    /** The user who has just given their details travels, while their age group has a place left. */
    fun onCurrentUserCreatedAsPassenger() {
        // The list is rebuilt first so that passengerState's currentUser holds the newly saved
        // user.
        passengerSelectionHelper.updatePassengers(currentUser(), savedPassengers())
        val state = viewState.value
        // The user is toggled only if isAgeGroupEnabled accepts their age group for the current
        // counts. When there is no current user or the group is rejected, nothing changes.
        passengerState.value.currentUser?.takeIf { isAgeGroupEnabled(it.ageGroup, state, state.showAgeGroup) }?.let(::toggleSelected)
    }

    /** Keeps the guest's own details (the passenger input) as the user's on this device, beside its contact details. */
    fun saveCurrentUser(onSaved: () -> Unit) {
        // The input and contact details are read before launching, so the coroutine saves the
        // values as they were at the tap.
        val input = passengerInput.value
        val contactDetails = userManager.userState.value.user.details?.contactDetails
        viewModelScope.launch {
            val personalDetails = UserPersonalDetails(input.gender, input.firstName, input.lastName, input.birthDate, input.nationality.country)
            userManager.updateLocalUser(UserInfo(personalDetails, contactDetails))
            // onSaved runs only after updateLocalUser returns.
            onSaved()
        }
    }

    fun changeSameReturnPassengersAsOutbound(same: Boolean) {
        // Switching off clears the selection. Switching on copies the outbound passengers, or none
        // when the outbound has no state.
        val passengers = if (same) checkoutManager.directionState(DepartureDirection.Outbound).value?.passengers.orEmpty() else emptyList()
        passengerSelectionHelper.setup(currentUser(), savedPassengers(), passengers)
    }

    fun showAgeGroupError() = showSnackbar(SnackbarText.ResourceText(R.string.passengers_ageGroupFull))

    fun showValidationMessage(message: String) = showSnackbar(SnackbarText.StringText(message))

    private fun showSnackbar(text: SnackbarText) {
        viewModelScope.launch { snackbarService.publishEvent(SnackbarEvent.Information(text)) }
    }

    fun proceed(proceed: (String) -> Unit) {
        val bookingType = checkoutState.value?.bookingType ?: return
        // Nothing navigates when there is no booking type or no next step.
        checkoutNavigator.nextStep(TicketSection.Passenger, bookingType, direction)?.let(proceed)
    }
}

/**
 * A fixed id, so the current user keeps the same id each time the list is rebuilt.
 */
private const val CURRENT_USER_ID = "currentUser"

/** The logged-in user as a passenger to pick, when the profile has a birth date and the site age groups. */
internal fun currentUserAsPassenger(userManager: IUserManager, ageClassifications: AgeClassifications?): BookingPassenger? {
    // If the personal details, the birth date or the age classifications are missing, the result
    // is null, so such a user is not offered.
    val details = userManager.userState.value.user.details?.personalDetails ?: return null
    val birthDate = details.birthDate ?: return null
    val ages = ageClassifications ?: return null
    return BookingPassenger(
        CURRENT_USER_ID, details.firstName, details.lastName, details.gender, birthDate, details.nationality,
        AgeGroup.get(ages, birthDate), isCurrentUser = true
    )
}

/** The user's saved passengers to pick; none without the site's age groups. */
internal fun savedPassengersOf(userPassengerManager: IUserPassengerManager, ageClassifications: AgeClassifications?): List<BookingPassenger> {
    val ages = ageClassifications ?: return emptyList()
    return userPassengerManager.state.value.passengers.map { BookingPassenger(it, ages) }
}
