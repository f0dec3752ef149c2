/*
 * Drives the checkout of a multi-ride card through one CheckoutState flow. setup resets the state
 * and loads either the card types on sale or, for a refill, the existing card's price steps, then
 * selects the first type and step. The update methods keep the selected step and charge count in
 * line with each other. loadSummary and pay read the current state, so they must follow setup and
 * the selections. pay creates the order, passes the amount to the payment manager and, once paid,
 * lets the multi-ride manager take in the card.
 */
package dk.telnerex.managers.agreement.multiride.purchase

import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.extensions.toUnitManagerResult
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.agreement.multiride.IMultiRideManager
import dk.telnerex.managers.agreement.multiride.purchase.IMultiRideCardCheckoutManager.CheckoutState
import dk.telnerex.managers.checkout.IPaymentManager
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.agreement.multiRide.MultiRideCardSummaryInfo
import dk.telnerex.model.agreement.multiRide.MultiRidePriceStep
import dk.telnerex.model.agreement.multiRide.MultiRidePurchaseInfo
import dk.telnerex.model.booking.BookingCompleted
import dk.telnerex.model.booking.CheckoutContactInfo
import dk.telnerex.model.config.Site
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.multiRide.IMultiRideService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class MultiRideCardCheckoutManager @Inject constructor(
    private val multiRideService: IMultiRideService,
    private val multiRideManager: IMultiRideManager,
    private val userManager: IUserManager,
    private val paymentManager: IPaymentManager,
    private val settings: ISettings,
) : IMultiRideCardCheckoutManager {
    private val _checkoutState = MutableStateFlow(CheckoutState())
    override val checkoutState: StateFlow<CheckoutState> = _checkoutState.asStateFlow()

    override suspend fun setup(site: Site, ticketId: String?, origin: PaymentOrigin): ManagerResult<Unit> {
        // The refill card is looked up in the multi-ride manager's current state. An id not found
        // there leaves multiRideCardToRefill null, while the refill branch below still runs.
        val card = ticketId?.let { id -> multiRideManager.state.value.multiRideCards.firstOrNull { it.id == id } }
        val personalInfo = CheckoutContactInfo(userManager.userState.value.user.details?.contactDetails)
        // A fresh state drops any earlier selection and summary before the requests start.
        _checkoutState.value = CheckoutState(site, origin, multiRideCardToRefill = card, personalInfo = personalInfo)
        return if (ticketId == null) {
            multiRideService.getPurchaseInfo(site).mapOnSuccess { dtos ->
                val purchaseInfos = dtos.map(::MultiRidePurchaseInfo)
                _checkoutState.update { it.copy(purchaseInfos = purchaseInfos) }
                // Selecting the first type in turn selects its first step and that step's minimum
                // charge count.
                purchaseInfos.firstOrNull()?.let(::updateSelectedPurchaseInfo)
            }
        } else {
            multiRideService.getPriceSteps(ticketId, site).mapOnSuccess { dto ->
                val steps = dto.priceSteps.map(::MultiRidePriceStep)
                // A refill has no list of types, so one purchase info is built from ticketId, the
                // card's type name and the fetched steps.
                updateSelectedPurchaseInfo(MultiRidePurchaseInfo(ticketId, card?.ticketTypeName.orEmpty(), emptyList(), steps, null))
            }
        }.toUnitManagerResult()
    }

    override fun updateSelectedPurchaseInfo(purchaseInfo: MultiRidePurchaseInfo) {
        // Step and count are reset first, so a type without steps keeps nothing from the previous
        // type's selection.
        _checkoutState.update { it.copy(selectedPurchaseInfo = purchaseInfo, selectedPriceStep = null, numberOfCharges = 0) }
        purchaseInfo.priceSteps.firstOrNull()?.let(::updateSelectedPriceStep)
    }

    override fun updateSelectedPriceStep(step: MultiRidePriceStep) {
        // E.g. a step with min 10 sets numberOfCharges to 10.
        _checkoutState.update { it.copy(selectedPriceStep = step, numberOfCharges = step.min) }
    }

    override fun updateChargeCount(count: Int) {
        // Picks the first step whose min..max holds count, where a null max means no upper bound.
        // E.g. with steps 1–9 and 10+, a count of 12 selects the second. A count in no step keeps
        // the current step.
        _checkoutState.update { state ->
            val step = state.selectedPurchaseInfo?.priceSteps?.firstOrNull { count >= it.min && count <= (it.max ?: Int.MAX_VALUE) }
            state.copy(numberOfCharges = count, selectedPriceStep = step ?: state.selectedPriceStep)
        }
    }

    override fun updatePersonalInfo(personalInfo: CheckoutContactInfo) {
        _checkoutState.update { it.copy(personalInfo = personalInfo) }
    }

    override suspend fun loadSummary(): ManagerResult<Unit> {
        val state = checkoutState.value
        val card = state.multiRideCardToRefill
        // Only a new purchase sends the product id; a refill sends the card id and no product id.
        val productId = state.selectedPurchaseInfo?.id.takeIf { card == null }
        return multiRideService.getSummary(productId, card?.id, state.numberOfCharges, state.site).mapOnSuccess { dto ->
            _checkoutState.update { it.copy(summaryCardInfo = MultiRideCardSummaryInfo(dto.multiRideTicket, card?.remainingCharges)) }
        }.toUnitManagerResult()
    }

    override suspend fun pay(paymentType: PaymentType?, creditCard: CreditCard?): ManagerResult<BookingCompleted> {
        val state = checkoutState.value
        val card = state.multiRideCardToRefill
        val contact = state.personalInfo
        // Sends the same product or card choice as loadSummary, the phone as country code and
        // national number joined with no separator, and the auth token, which may be null.
        val order = when (val result = multiRideService.createOrder(
            state.selectedPurchaseInfo?.id.takeIf { card == null }, card?.id, state.numberOfCharges, contact.email,
            contact.phoneNumber.countryCode + contact.phoneNumber.nationalNumber, state.site,
            settings.latestValueFor(SettingsProperty.AuthToken),
        )) {
            is ApiResult.Error -> return result.toManagerResult()
            is ApiResult.Success -> result.data
        }
        // Prefers the loaded summary's total; without a summary it falls back to totalPrice, e.g.
        // 12 charges at 50 each gives 600.
        val amount = state.summaryCardInfo?.totalPrice?.price ?: state.totalPrice
        // The block given to the payment manager registers the new card, records its number and
        // marks payment as completed after order processing.
        return paymentManager.pay(state.origin, state.site, order.orderNumber, amount, paymentType, creditCard) {
            multiRideManager.addPurchasedMultiRide(order.cardNumber)
            // Copies the order's card number into the summary; nothing is set if no summary was
            // loaded.
            _checkoutState.update { it.copy(summaryCardInfo = it.summaryCardInfo?.copy(multiRideId = order.cardNumber)) }
            paymentManager.setPaymentCompletedAfterOrderProcessingPostPayment()
        }
    }
}
