/*
 * Runs the last checkout step by exposing the checkout manager's flows beside a screen-local
 * ViewState and writing every user change back into the shared checkout through
 * checkoutManager.update. When a checkout exists at creation, init fills the site info, then
 * starts two coroutines. One fetches payment types, selects the first when none is chosen, and
 * loads saved cards if an auth token exists. The other loads summary products for both directions
 * and then feeds the add-on state into the checkout. Expiry handling is delegated to
 * ExpirableCheckoutHandler. proceed is guarded by isCompleting, so only one completeBooking call
 * runs at a time.
 */
package dk.telnerex.ui.views.screens.booking.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.telnerex.core.analytics.IAnalyticsTracker
import dk.telnerex.extensions.handlePotentialError
import dk.telnerex.extensions.onSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.managers.checkout.ICheckoutManager
import dk.telnerex.managers.checkout.IEditManager
import dk.telnerex.managers.checkout.IPaymentManager
import dk.telnerex.managers.checkout.IReturnManager
import dk.telnerex.managers.checkout.ISummaryAddonHelper
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.departure.IDepartureManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.booking.BookingType
import dk.telnerex.model.booking.CheckoutContactInfo
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.model.site.SiteInfo
import dk.telnerex.services.account.creditcard.IAccountCreditCardsService
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.payment.IPaymentService
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.screens.booking.shared.expiration.ExpirableCheckoutHandler
import dk.telnerex.ui.views.screens.booking.shared.expiration.IExpirableCheckout
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The last checkout step: contact details, vehicle, products offered on the summary, payment
 * method and the choices to confirm; completing it creates the booking and opens its payment.
 */
@HiltViewModel
class BookingSummaryViewModel @Inject constructor(
    private val checkoutManager: ICheckoutManager,
    private val summaryAddonHelper: ISummaryAddonHelper,
    private val paymentManager: IPaymentManager,
    private val returnManager: IReturnManager,
    private val routeManager: IRouteManager,
    private val paymentService: IPaymentService,
    private val creditCardsService: IAccountCreditCardsService,
    private val snackbarService: ISnackbarService,
    configurationManager: IConfigurationManager,
    settings: ISettings,
    editManager: IEditManager,
    departureManager: IDepartureManager,
    analyticsTracker: IAnalyticsTracker,
) : ViewModel(), IExpirableCheckout by ExpirableCheckoutHandler(
    routeManager, departureManager, editManager, returnManager, paymentManager, analyticsTracker = analyticsTracker
) {
    /**
     * Holds the state that belongs to this screen only, while checkout data lives in
     * checkoutManager; personalInfoIsInEditMode is the first constructor parameter and is set
     * positionally below.
     */
    data class ViewState(
        val personalInfoIsInEditMode: Boolean = false,
        val siteInfo: SiteInfo? = null,
        val paymentTypes: List<PaymentType> = emptyList(),
        val savedCreditCards: List<CreditCard> = emptyList(),
        val isCompleting: Boolean = false,
    )

    val checkoutState = checkoutManager.checkoutState
    /**
     * The per-direction states can hold null; init reads a null return state as no return trip,
     * and a null outbound state skips loading the products.
     */
    val outboundState = checkoutManager.directionState(DepartureDirection.Outbound)
    val returnState = checkoutManager.directionState(DepartureDirection.Return)
    val summaryAddonState = summaryAddonHelper.summaryAddonState
    /**
     * Edit mode starts on only when personal info exists and wasPrefilled is false; a missing
     * checkout or personal info gives null == false, which is false, so the form opens read-only.
     */
    private val _viewState = MutableStateFlow(ViewState(checkoutState.value?.personalInfo?.wasPrefilled == false))
    val viewState: StateFlow<ViewState> = _viewState

    init {
        // Reads a single snapshot; if no checkout exists yet, nothing is loaded and the view state
        // keeps its defaults.
        val state = checkoutState.value
        if (state != null) {
            val config = configurationManager.getActiveConfiguration(state.site)
            // siteInfo stays null when the site has no active configuration.
            _viewState.update { it.copy(siteInfo = config?.let { c -> SiteInfo(c.site, c.siteName, c.supportInfo) }) }
            viewModelScope.launch {
                // On error the snackbar shows the failure and paymentTypes stays empty.
                when (val types = paymentService.getPaymentTypes(false, state.site, state.currency)) {
                    is ApiResult.Success -> _viewState.update { it.copy(paymentTypes = types.data.paymentTypes.map { t -> PaymentType(t) }) }
                    is ApiResult.Error -> types.toManagerResult().handlePotentialError(snackbarService)
                }
                // Runs after the fetch so the list is filled, and re-reads the checkout so a
                // payment type it already stores is kept; after a failed fetch the list is empty
                // and nothing is selected.
                if (checkoutState.value?.selectedPaymentType == null) {
                    _viewState.value.paymentTypes.firstOrNull()?.let { paymentMethodSelected(it, null) }
                }
                // Without an auth token the coroutine ends here and no cards are loaded; a failed
                // card fetch is dropped by the safe cast and the list stays empty.
                val token = settings.latestValueFor(SettingsProperty.AuthToken) ?: return@launch
                (creditCardsService.getCards(token) as? ApiResult.Success)?.let { cards ->
                    _viewState.update { it.copy(savedCreditCards = cards.data.map(::CreditCard)) }
                }
            }
            viewModelScope.launch {
                val outbound = outboundState.value ?: return@launch
                val returning = returnState.value
                // The return arguments are null for a one-way trip; only after a successful load
                // is each value of the add-on state passed to checkoutManager.updateSummaryAddons.
                summaryAddonHelper.loadSummaryProducts(
                    outbound.departure.id, outbound.departureTicket.carId, outbound.passengerInfo.totalPassengerCount,
                    returning?.departure?.id, returning?.departureTicket?.carId, returning?.passengerInfo?.totalPassengerCount,
                    isEditing(), state.site, state.currency
                ).onSuccess { summaryAddonHelper.summaryAddonState.collect(checkoutManager::updateSummaryAddons) }
            }
        }
    }

    /**
     * Applies transform to the current personal info inside checkoutManager.update, so each
     * handler below replaces just one field and keeps the rest.
     */
    private fun updateContactInfo(transform: (CheckoutContactInfo) -> CheckoutContactInfo) =
        checkoutManager.update { it.copy(personalInfo = transform(it.personalInfo)) }

    fun onPhoneNumberChange(phoneNumber: PhoneNumber) = updateContactInfo { it.copy(phoneNumber = phoneNumber) }

    fun onEmailChange(email: String) = updateContactInfo { it.copy(email = email) }

    fun onPostalCodeChange(postalCode: String) = updateContactInfo { it.copy(postalCode = postalCode) }

    /**
     * Changes only the country code; the phone number itself is kept.
     */
    fun updatePhoneNumberCode(code: String) = updateContactInfo { it.copy(phoneNumber = it.phoneNumber.copy(countryCode = code)) }

    /**
     * Nothing in this class switches edit mode off, so the form stays editable for the life of the
     * view model.
     */
    fun startPersonalInfoEdit() = _viewState.update { it.copy(personalInfoIsInEditMode = true) }

    fun updateSelectedVehicle(vehicle: UserVehicle?) = checkoutManager.update { it.copy(selectedVehicle = vehicle) }

    /**
     * Flips the stored value, so two calls in a row restore the original choice.
     */
    fun toggleNewsletterSignup() = checkoutManager.update { it.copy(signedUpForNewsletter = !it.signedUpForNewsletter) }

    fun toggleAcceptMarketing() = checkoutManager.update { it.copy(acceptedMarketing = !it.acceptedMarketing) }

    fun onEarlyCheckInChange(makeEarlyCheckIn: Boolean) = checkoutManager.update { it.copy(makeEarlyCheckIn = makeEarlyCheckIn) }

    /**
     * Type and card are always written together; passing null clears a card chosen before.
     */
    fun paymentMethodSelected(paymentType: PaymentType, creditCard: CreditCard?) =
        checkoutManager.update { it.copy(selectedPaymentType = paymentType, selectedCreditCard = creditCard) }

    fun onProductQuantityChanged(direction: DepartureDirection, product: Product, quantity: Int) =
        summaryAddonHelper.updateProductQuantity(product, quantity, direction)

    /**
     * Adds a return trip: the departures of the return direction are picked next.
     */
    fun addReturnTrip(navigate: () -> Unit) {
        // The return manager is told first, then the route is switched to two-way with Return
        // active, and navigation comes last so the next screen sees the updated route.
        returnManager.startAddingReturnFromBookingSummary()
        routeManager.setBookingType(BookingType.TwoWay)
        routeManager.setActiveDirection(DepartureDirection.Return)
        navigate()
    }

    fun proceed(navigateToPayment: (PaymentOrigin) -> Unit) {
        // Taps that arrive while a completion is running are ignored.
        if (_viewState.value.isCompleting) return
        _viewState.update { it.copy(isCompleting = true) }
        viewModelScope.launch {
            checkoutManager.completeBooking().handlePotentialError(snackbarService).onSuccess {
                // Falls back to PaymentOrigin.Ticket when the payment state has no origin.
                navigateToPayment(paymentManager.paymentState.value.origin ?: PaymentOrigin.Ticket)
            }
            // Reset after success and after failure alike, so the user can try again after an
            // error.
            _viewState.update { it.copy(isCompleting = false) }
        }
    }
}
