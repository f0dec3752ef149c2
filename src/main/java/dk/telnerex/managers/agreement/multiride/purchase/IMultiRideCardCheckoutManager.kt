package dk.telnerex.managers.agreement.multiride.purchase

import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.agreement.multiride.MultiRideManager
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import dk.telnerex.model.agreement.multiRide.MultiRideCardSummaryInfo
import dk.telnerex.model.agreement.multiRide.MultiRidePriceStep
import dk.telnerex.model.agreement.multiRide.MultiRidePurchaseInfo
import dk.telnerex.model.booking.BookingCompleted
import dk.telnerex.model.booking.CheckoutContactInfo
import dk.telnerex.model.config.Site
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.shared.PriceWithCurrency
import kotlinx.coroutines.flow.StateFlow

/**
 * The purchase of a new multi-ride card, or the refill of one (multiRideCardToRefill).
 */
interface IMultiRideCardCheckoutManager {
    val checkoutState: StateFlow<CheckoutState>

    /**
     * Starts a purchase (ticketId null) or the refill of the card ticketId, and loads what can be bought.
     */
    suspend fun setup(site: Site, ticketId: String?, origin: PaymentOrigin): ManagerResult<Unit>

    /**
     * Selects a card type and its first price step.
     */
    fun updateSelectedPurchaseInfo(purchaseInfo: MultiRidePurchaseInfo)

    /**
     * Selects a price step and sets the number of charges to its minimum.
     */
    fun updateSelectedPriceStep(step: MultiRidePriceStep)

    /**
     * Sets the number of charges and selects the price step that holds it.
     */
    fun updateChargeCount(count: Int)

    fun updatePersonalInfo(personalInfo: CheckoutContactInfo)

    /**
     * Loads the summary (the card, the charges and the price to pay) of the current selection.
     */
    suspend fun loadSummary(): ManagerResult<Unit>

    /**
     * Orders the summary's charges and opens their payment through IPaymentManager; once paid, the
     * card is taken in by the multi-ride manager.
     */
    suspend fun pay(paymentType: PaymentType?, creditCard: CreditCard?): ManagerResult<BookingCompleted>

    data class CheckoutState(
        val site: Site = MultiRideManager.forceMolsSite,
        val origin: PaymentOrigin = PaymentOrigin.MultiRideCardFromAgreements,
        val purchaseInfos: List<MultiRidePurchaseInfo>? = null,
        val selectedPurchaseInfo: MultiRidePurchaseInfo? = null,
        val selectedPriceStep: MultiRidePriceStep? = null,
        val numberOfCharges: Int = 0,
        val multiRideCardToRefill: MultiRideCard? = null,
        val personalInfo: CheckoutContactInfo = CheckoutContactInfo(null),
        val summaryCardInfo: MultiRideCardSummaryInfo? = null,
    ) {
        /**
         * The charges at the selected step's price per charge.
         */
        val totalPrice: PriceWithCurrency
            get() = selectedPriceStep?.price?.let { it.copy(value = it.value * numberOfCharges) } ?: PriceWithCurrency.default()
    }
}
