/*
 * Holds one booking in progress as three state flows: a shared checkout state and one state per
 * direction, which startCheckout builds from the current values of the route, departure, edit,
 * user and payment managers. Each change through update, updateDirection, updateAddons or
 * updateSummaryAddons ends in recalculate. recalculate re-sums each direction's total and then the
 * overall price details, so totals follow the chosen items. completeBooking turns the states into
 * one create or update request and hands the backend's booking to the payment manager. The payment
 * manager's order-processing callback then registers the booking with the tickets manager. Until
 * startCheckout succeeds, the other calls find null states and change nothing.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.extensions.toManagerResult
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.departure.IDepartureManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.managers.route.RouteSelectedState
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.BookingCompleted
import dk.telnerex.model.booking.BookingPassenger
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.CheckoutContactInfo
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.DepartureTicket
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.booking.ProductType
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.booking.product.TrailerProduct
import dk.telnerex.model.booking.product.UnavailableProduct
import dk.telnerex.model.config.Site
import dk.telnerex.model.config.Transportation
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.model.shared.Price
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.booking.IBookingService
import dk.telnerex.services.booking.request.CreateBookingRequestParameters
import dk.telnerex.services.booking.request.CreateBookingRequestParameters.BookingLegRequestDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.shared.response.CurrencyTypeDTO
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

/**
 * Marked as a singleton, so every screen that injects it reads and writes the same checkout flows.
 */
@Singleton
class CheckoutManager @Inject constructor(
    private val routeManager: IRouteManager,
    private val departureManager: IDepartureManager,
    private val editManager: IEditManager,
    private val userManager: IUserManager,
    private val paymentManager: IPaymentManager,
    private val bookingService: IBookingService,
    private val ticketsManager: TicketsManager,
) : ICheckoutManager {
    /**
     * The direction-independent part of the checkout. The zero priceDetails default only lives
     * until the recalculate at the end of startCheckout replaces it. completeBooking reads the
     * vehicle, consent flags, payment type and card from here.
     */
    data class CheckoutState(
        val bookingType: BookingType,
        val site: Site,
        val currency: CurrencyType,
        val transportation: Transportation?,
        val editingBooking: Booking?,
        val personalInfo: CheckoutContactInfo,
        val isEarlyCheckInPossible: Boolean,
        val priceDetails: PriceDetails = PriceDetails(PriceTotal(PriceWithCurrency(0, currency), Price.Charge(0)), false, null),
        val selectedVehicle: UserVehicle? = null,
        val signedUpForNewsletter: Boolean = false,
        val acceptedMarketing: Boolean = false,
        val makeEarlyCheckIn: Boolean = false,
        val selectedPaymentType: PaymentType? = null,
        val selectedCreditCard: CreditCard? = null,
    )

    /**
     * addons and food hold the chosen products; editAddons and editFood hold every offered product
     * with its original quantity, for the price of a change.
     */
    data class CheckoutDirectionState(
        val departure: Departure,
        val departureTicket: DepartureTicket,
        val passengerInfo: PassengerInfo,
        val passengers: List<BookingPassenger> = emptyList(),
        val trailer: TrailerProduct? = null,
        val transportProducts: List<Product> = emptyList(),
        val addons: List<Product> = emptyList(),
        val food: List<Product> = emptyList(),
        val summaryAddons: List<Product> = emptyList(),
        val editAddons: List<Product> = emptyList(),
        val editFood: List<Product> = emptyList(),
        val editUnavailableProducts: List<UnavailableProduct> = emptyList(),
        val editUnavailableFood: List<UnavailableProduct> = emptyList(),
        val totalPrice: PriceTotal = PriceTotal(departureTicket.price),
    )

    /**
     * Null means no checkout has been started, or it was reset.
     */
    private val _checkoutState = MutableStateFlow<CheckoutState?>(null)
    override val checkoutState: StateFlow<CheckoutState?> = _checkoutState
    private val outboundState = MutableStateFlow<CheckoutDirectionState?>(null)
    /**
     * Stays null for any booking type other than TwoWay, so code that uses the return leg must
     * accept null.
     */
    private val returnState = MutableStateFlow<CheckoutDirectionState?>(null)

    /**
     * Any direction other than Outbound maps to the return flow.
     */
    override fun directionState(direction: DepartureDirection): StateFlow<CheckoutDirectionState?> =
        if (direction == DepartureDirection.Outbound) outboundState else returnState

    /**
     * Returns false without touching anything when no shared route is selected. When only the
     * outbound departure is missing, it also returns false, after the reset of a completed
     * checkout has already run.
     */
    override fun startCheckout(): Boolean {
        val shared = routeManager.sharedSelectedState.value ?: return false
        // A paid checkout starts over; an unpaid one keeps what was chosen.
        if (paymentManager.paymentState.value.status == PaymentManager.PaymentStatus.Completed) reset()
        val outbound = leg(DepartureDirection.Outbound, routeManager.outboundSelectedState.value) ?: return false
        val bookingType = routeManager.bookingTypeState.value
        // Runs after the Completed check above, because resetting first would clear the status
        // that decides whether the previous checkout is dropped.
        paymentManager.reset()
        outboundState.value = outbound
        // Rebuilt on every start, so switching to one-way drops a return leg chosen earlier.
        returnState.value =
            if (bookingType == BookingType.TwoWay) leg(DepartureDirection.Return, routeManager.returnSelectedState.value) else null
        // The contact details of the booking being edited take precedence over the user's saved
        // details. They are only used when a fresh CheckoutState is built below.
        val editingBooking = editManager.editState.value.booking
        val personalInfo = editingBooking?.let { CheckoutContactInfo(it.customerInfo) }
            ?: CheckoutContactInfo(userManager.userState.value.user.details?.contactDetails)
        _checkoutState.update {
            // The previous state, with its contact details, vehicle, consents and payment choice,
            // is kept when it edits the same reservation number. Two new bookings also match,
            // because both numbers are null. Going from a new booking to editing reservation X
            // builds a fresh state with default flags.
            it?.takeIf { previous -> previous.editingBooking?.reservationNumber == editingBooking?.reservationNumber }?.copy(
                bookingType = bookingType,
                site = shared.site,
                currency = shared.currency,
                transportation = shared.selectedTransportation,
                editingBooking = editingBooking,
                isEarlyCheckInPossible = shared.route.isEarlyCheckInPossible,
            ) ?: CheckoutState(
                bookingType, shared.site, shared.currency, shared.selectedTransportation, editingBooking, personalInfo,
                shared.route.isEarlyCheckInPossible
            )
        }
        // Totals must reflect the rebuilt legs before any screen reads the price details.
        recalculate()
        return true
    }

    /**
     * Only the passenger counts, trailer and transport products are overwritten from the route
     * selection. Passengers and products chosen earlier survive only when the kept state matches.
     */
    private fun leg(direction: DepartureDirection, selected: RouteSelectedState?): CheckoutDirectionState? {
        val (departure, ticket) = selectedDeparture(direction) ?: return null
        // Reuses the current leg only when the departure id and the ticket both still match. After
        // a reset the flow is null, so a fresh leg is built.
        val previous = directionState(direction).value?.takeIf { it.departure.id == departure.id && it.departureTicket == ticket }
        return (previous ?: CheckoutDirectionState(departure, ticket, PassengerInfo(1, 0, 0))).copy(
            passengerInfo = selected?.passengerInfo ?: PassengerInfo(1, 0, 0),
            trailer = selected?.selectedTrailer,
            transportProducts = selected?.selectedTransportProducts.orEmpty(),
        )
    }

    private fun selectedDeparture(direction: DepartureDirection): Pair<Departure, DepartureTicket>? {
        val state = departureManager.departureState(direction).value
        // A missing departure or a missing ticket makes the whole function return null, through
        // the return inside the pair expression.
        return (state.selectedDeparture ?: return null) to (state.selectedDepartureTicket ?: return null)
    }

    override fun update(transform: (CheckoutState) -> CheckoutState) {
        // With no checkout the transform is skipped, and recalculate then returns at once.
        _checkoutState.update { it?.let(transform) }
        recalculate()
    }

    override fun updateDirection(direction: DepartureDirection, transform: (CheckoutDirectionState) -> CheckoutDirectionState) {
        (if (direction == DepartureDirection.Outbound) outboundState else returnState).update { it?.let(transform) }
        recalculate()
    }

    override fun updateAddons(state: AddonHelper.AddonState, direction: DepartureDirection) {
        // A state loaded for the other direction is dropped, so a late load cannot overwrite the
        // wrong leg.
        if (state.direction != direction) return
        val addons = state.productGroups.orEmpty().flatMap { it.products }
        val food = state.food.orEmpty().flatMap { it.products }
        // Unavailable catering products go with food and all others with addons.
        val (unavailableFood, unavailable) = state.unavailableProducts.partition { it.productType == ProductType.Catering }
        updateDirection(direction) {
            // The chosen lists keep only products with a quantity above zero, while the edit lists
            // keep every offered product. Example: quantities 2, 0 and 1 give two addons and three
            // editAddons.
            it.copy(
                addons = addons.filter { p -> p.quantity > 0 },
                food = food.filter { p -> p.quantity > 0 },
                editAddons = addons,
                editFood = food,
                editUnavailableProducts = unavailable,
                editUnavailableFood = unavailableFood,
            )
        }
    }

    override fun updateSummaryAddons(state: SummaryAddonHelper.SummaryAddonState) {
        updateDirection(DepartureDirection.Outbound) { it.copy(summaryAddons = state.outboundProducts.filter { p -> p.quantity > 0 }) }
        // Skipped on a one-way checkout, since the return state is null.
        updateDirection(DepartureDirection.Return) { it.copy(summaryAddons = state.returnProducts.filter { p -> p.quantity > 0 }) }
    }

    /**
     * Direction totals are computed first, so the price details are built from the updated totals.
     * Nothing changes when there is no checkout or no outbound leg, and a missing return leg is
     * passed on as null.
     */
    private fun recalculate() {
        val state = _checkoutState.value ?: return
        val sum = { it: CheckoutDirectionState? -> it?.copy(totalPrice = PriceHelper.calculateDirectionSum(it, state.currency)) }
        val outbound = outboundState.updateAndGet(sum) ?: return
        val returning = returnState.updateAndGet(sum)
        _checkoutState.update {
            it?.copy(priceDetails = PriceHelper.calculatePriceDetails(outbound, returning, it, true, it.currency))
        }
    }

    override suspend fun completeBooking(): ManagerResult<BookingCompleted> {
        val state = checkoutState.value
        val outbound = outboundState.value
        // An error with no message when there is no checkout or no outbound leg.
        if (state == null || outbound == null) return ManagerResult.Error.ErrorString(null)
        // Read fresh from the route manager for the multi-ride card and commuter agreement ids,
        // which the checkout state does not hold.
        val shared = routeManager.sharedSelectedState.value
        val contact = state.personalInfo
        val request = CreateBookingRequestParameters(
            outbound.toRequest(state.transportation),
            returnState.value?.toRequest(state.transportation),
            CreateBookingRequestParameters.CustomerRequestDTO(
                contact.phoneNumber.countryCode, contact.phoneNumber.nationalNumber, contact.email, contact.postalCode
            ),
            state.selectedVehicle?.licensePlate,
            state.signedUpForNewsletter,
            state.acceptedMarketing,
            state.makeEarlyCheckIn,
            CurrencyTypeDTO(state.currency),
            shared?.multiRideBookingData?.card?.id,
            shared?.commuterBookingData?.agreement?.commuterAgreementId,
        )
        val editing = state.editingBooking
        // When editing, the booking is updated under the reservation number and phone of the
        // booking being edited; otherwise a new one is created.
        val result = if (editing == null) {
            bookingService.createBooking(request, state.site)
        } else {
            bookingService.updateBooking(editing.reservationNumber, editing.phone, request, state.site)
        }
        // A backend error is returned as is, and no payment is opened.
        val booking = when (result) {
            is ApiResult.Error -> return result.toManagerResult()
            is ApiResult.Success -> result.data
        }
        // The first matching case wins: a change, then multi-ride, then commuter, then a plain
        // ticket.
        val origin = when {
            editing != null -> PaymentOrigin.TicketChange
            shared?.multiRideBookingData != null -> shared.multiRideBookingData.flowOrigin
            shared?.commuterBookingData != null -> shared.commuterBookingData.flowOrigin
            else -> PaymentOrigin.Ticket
        }
        // The amount is the backend's amountToPay, not the locally calculated price details.
        return paymentManager.pay(
            origin, state.site, booking.reservationNumber, PriceWithCurrency(booking.amountToPay),
            state.selectedPaymentType, state.selectedCreditCard
        ) {
            // Runs when the payment manager processes the paid order. Marking the payment
            // Completed afterwards makes the next startCheckout discard this checkout.
            ticketsManager.addPurchasedBookings(booking.reservationNumber, booking.phone)
            paymentManager.setPaymentCompletedAfterOrderProcessingPostPayment()
        }
    }

    /**
     * Builds one leg of the request. The product list joins transport products, addons, food and
     * summary addons in that order, each as id and quantity, so an id found in two lists is sent
     * twice.
     */
    private fun CheckoutDirectionState.toRequest(transportation: Transportation?) = BookingLegRequestDTO(
        departure.id,
        departureTicket.carId,
        transportation?.id,
        passengerInfo.adultCount,
        passengerInfo.childCount,
        passengerInfo.infantCount,
        passengers.map {
            // Gender is mapped only when set; otherwise null is sent.
            CreateBookingRequestParameters.PassengerRequestDTO(
                it.firstName, it.lastName, it.gender?.let { gender -> GenderDTO(gender) }, it.birthDate, it.nationality
            )
        },
        trailer?.id,
        (transportProducts + addons + food + summaryAddons).map { CreateBookingRequestParameters.ProductRequestDTO(it.id, it.quantity) },
    )

    /**
     * Leaves the payment manager's state alone; startCheckout resets that separately.
     */
    override fun reset() {
        _checkoutState.value = null
        outboundState.value = null
        returnState.value = null
    }
}
