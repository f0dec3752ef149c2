/*
 * Runs a change of an existing booking that only alters its addon and food quantities, optionally
 * as part of an early check-in. `start` seeds the state with the booking, `updateProducts`
 * recomputes the chosen products and the price difference, `paymentMethodSelected` stores the
 * payment choice, and `completeChange` sends the updated booking and pays for it. All of these
 * read and write one state flow. `start` must come first: without a booking, `updateProducts`
 * leaves the state unchanged and `completeChange` returns an error. `reset` empties the state
 * again.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.extensions.toManagerResult
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.booking.Booking
import dk.telnerex.model.booking.BookingCompleted
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.booking.IBookingService
import dk.telnerex.services.booking.request.CreateBookingRequestParameters
import dk.telnerex.services.booking.request.EarlyCheckInRequestParameters
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.shared.response.CurrencyTypeDTO
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@Singleton
class SimpleChangeCheckoutManager @Inject constructor(
    private val bookingService: IBookingService,
    private val paymentManager: IPaymentManager,
    private val ticketsManager: TicketsManager,
    private val earlyCheckInPassengerManager: IEarlyCheckInPassengerManager,
) : ISimpleChangeCheckoutManager {
    /**
     * addons and food hold the chosen products; editAddons and editFood every offered product with
     * its original quantity. totalPrice is the difference to pay, null until products are chosen.
     */
    data class SimpleChangeCheckoutState(
        val existingBooking: Booking? = null,
        val earlyCheckIn: Boolean? = null,
        val addons: List<Product> = emptyList(),
        val food: List<Product> = emptyList(),
        val editAddons: List<Product> = emptyList(),
        val editFood: List<Product> = emptyList(),
        val totalPrice: PriceWithCurrency? = null,
        val selectedPaymentType: PaymentType? = null,
        val selectedCreditCard: CreditCard? = null,
    ) {
        /** True when a quantity differs from the booked one. */
        val hasChanges: Boolean
            get() = (editAddons + editFood).any { it.quantity != it.originalQuantity }
    }

    private val _state = MutableStateFlow(SimpleChangeCheckoutState())
    override val simpleChangeCheckoutState: StateFlow<SimpleChangeCheckoutState> = _state

    override fun start(booking: Booking, earlyCheckIn: Boolean) {
        // Replaces the whole state, so the products, price and payment choice of any earlier
        // change are dropped.
        _state.value = SimpleChangeCheckoutState(existingBooking = booking, earlyCheckIn = earlyCheckIn)
    }

    override fun updateProducts(state: AddonHelper.AddonState) {
        // The lambda only computes from `current` and has no side effects, so
        // `MutableStateFlow.update` can rerun it when another update races it.
        _state.update { current ->
            val booking = current.existingBooking ?: return@update current
            // A null group list in the `AddonState` keeps the previously offered products instead
            // of clearing them; food on the next line works the same way.
            val addons = state.productGroups?.flatMap { it.products } ?: current.editAddons
            val food = state.food?.flatMap { it.products } ?: current.editFood
            // Added products are paid; fewer of them are not paid back (as in a change of departure).
            val difference = (addons + food).sumOf {
                // Each product compares its new cost with its booked cost, using the current price
                // when `originalPrice` is null. For example, price 50 × 3 against 40 × 1 gives
                // 110, and price 50 × 0 against 40 × 2 gives -80. The lines are summed before the
                // clamp, so these two give 30.
                it.price.value * it.quantity - (it.originalPrice?.value ?: it.price.value) * it.originalQuantity
            }
            // `addons` and `food` keep only products with a positive quantity, while the edit
            // lists keep zero quantities too, so `completeChange` can send them.
            current.copy(
                addons = addons.filter { it.quantity > 0 },
                food = food.filter { it.quantity > 0 },
                editAddons = addons,
                editFood = food,
                totalPrice = PriceWithCurrency(max(0, difference), booking.orderTotal.price.currencyType),
            )
        }
    }

    override fun paymentMethodSelected(paymentType: PaymentType, creditCard: CreditCard?) {
        // The card may be null; both values are stored together and read by `completeChange`.
        _state.update { it.copy(selectedPaymentType = paymentType, selectedCreditCard = creditCard) }
    }

    override suspend fun completeChange(): ManagerResult<BookingCompleted> {
        // The state is read once, so changes made while the request and payment run do not affect
        // this call.
        val state = _state.value
        // Without a started change this returns an error carrying a null message.
        val booking = state.existingBooking ?: return ManagerResult.Error.ErrorString(null)
        val ticket = booking.ticket
        val passengers = ticket.passengerInfo
        // Rebuilds the booking from the ticket's departure, car, transport, passenger counts and
        // passengers. The product list joins the ticket's transport products with every offered
        // addon and food product, including those set to zero.
        val request = CreateBookingRequestParameters(
            CreateBookingRequestParameters.BookingLegRequestDTO(
                ticket.departure.id,
                ticket.carId,
                ticket.transport.id,
                passengers.adultCount,
                passengers.childCount,
                passengers.infantCount,
                passengers.passengerData.map {
                    // Gender is wrapped in a `GenderDTO` only when present; otherwise null is
                    // sent.
                    CreateBookingRequestParameters.PassengerRequestDTO(
                        it.firstName, it.lastName, it.gender?.let { gender -> GenderDTO(gender) }, it.birthDate, it.nationality
                    )
                },
                null,
                (ticket.transportProducts + state.editAddons + state.editFood)
                    .map { CreateBookingRequestParameters.ProductRequestDTO(it.id, it.quantity) },
            ),
            null,
            CreateBookingRequestParameters.CustomerRequestDTO(
                booking.customerInfo.phoneNumber.countryCode,
                booking.customerInfo.phoneNumber.nationalNumber,
                booking.customerInfo.email,
                booking.customerInfo.postalCode,
            ),
            null,
            false,
            false,
            false,
            CurrencyTypeDTO(booking.orderTotal.price.currencyType),
            booking.authenticationInfo?.multiRideInfo?.cardNumber,
            booking.authenticationInfo?.commuteAgreementId,
        )
        // An API error is converted and returned at once, so no payment is attempted.
        val changed = when (val result = bookingService.updateBooking(booking.reservationNumber, booking.phone, request, booking.site)) {
            is ApiResult.Error -> return result.toManagerResult()
            is ApiResult.Success -> result.data
        }
        // Pays the `amountToPay` that the service reports for the changed booking, not the
        // `totalPrice` held in the state. Any `PaymentType` or card chosen earlier is passed on,
        // and either may be null.
        return paymentManager.pay(
            PaymentOrigin.SimpleChangeOrEarlyCheckInTicket, booking.site, changed.reservationNumber, PriceWithCurrency(changed.amountToPay),
            state.selectedPaymentType, state.selectedCreditCard
        ) {
            // An early check-in that added products checks in once they are paid.
            val done = if (state.earlyCheckIn == true) {
                // Only a `ManagerResult.Success` from the check-in counts; any error reports the
                // payment as failed.
                checkIn(booking) is ManagerResult.Success
            } else {
                // Refreshes the booking in the tickets manager. Its result is not inspected, and
                // this path always reports completion.
                ticketsManager.getBooking(booking.reservationNumber, booking.phone, booking.site)
                true
            }
            // Reports the outcome of the after-payment step back to the payment manager as
            // completed or failed.
            if (done) paymentManager.setPaymentCompletedAfterOrderProcessingPostPayment()
            else paymentManager.setPaymentFailedAfterOrderProcessingPostPayment()
        }
    }

    private suspend fun checkIn(booking: Booking): ManagerResult<Booking> {
        // Uses the passengers and vehicle chosen in the early check-in manager as they are when
        // this runs, not when the change started. The licence plate may be null.
        val checkIn = earlyCheckInPassengerManager.state.value
        val parameters = EarlyCheckInRequestParameters(
            checkIn.selectedPassengers.map {
                CreateBookingRequestParameters.PassengerRequestDTO(
                    it.firstName, it.lastName, it.gender?.let { gender -> GenderDTO(gender) }, it.birthDate, it.nationality
                )
            },
            checkIn.selectedVehicle?.licensePlate,
        )
        return ticketsManager.earlyCheckIn(booking.reservationNumber, booking.phone, booking.site, parameters)
    }

    override fun reset() {
        // Brings back the empty default state, so a later `completeChange` fails until `start` is
        // called again.
        _state.value = SimpleChangeCheckoutState()
    }
}
