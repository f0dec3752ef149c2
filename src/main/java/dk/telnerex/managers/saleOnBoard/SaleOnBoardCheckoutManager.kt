/*
 * Holds a single sale-on-board order in one state flow that every method reads or rewrites.
 * selectDeparture resets it and loads the menu and pickup times. The basket, time slot, contact
 * and notification setters edit it. createOrder reads a snapshot to create the order and its
 * payment window. The lambda given to the payment manager calls placeOrder. A departure must be
 * selected before the menu and time slots can load, and createOrder needs the site that
 * selectDeparture sets.
 */
package dk.telnerex.managers.saleOnBoard

import dk.telnerex.core.analytics.IAnalyticsTracker
import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.extensions.toUnitManagerResult
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.checkout.IPaymentManager
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.booking.BookingCompleted
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.SaleOnBoardContactInfo
import dk.telnerex.model.config.Site
import dk.telnerex.model.payment.PaymentOrigin
import dk.telnerex.model.payment.PaymentType
import dk.telnerex.model.saleOnBoard.NotificationType
import dk.telnerex.model.saleOnBoard.SaleOnBoardCategory
import dk.telnerex.model.saleOnBoard.SaleOnBoardCrossSaleProduct
import dk.telnerex.model.saleOnBoard.SaleOnBoardLineItem
import dk.telnerex.model.saleOnBoard.SaleOnBoardProduct
import dk.telnerex.model.saleOnBoard.SaleOnBoardStore
import dk.telnerex.model.saleOnBoard.SaleOnBoardTimeSlot
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.payment.IPaymentService
import dk.telnerex.services.saleOnBoard.ISaleOnBoardService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Ordering food on board: pick a departure, fill the basket from the store's menu, pick a pickup
 * time and contact details, then pay (createOrder) and place the paid order (placeOrder).
 */
@Singleton
class SaleOnBoardCheckoutManager @Inject constructor(
    internal val saleOnBoardService: ISaleOnBoardService,
    private val paymentService: IPaymentService,
    internal val paymentManager: IPaymentManager,
    internal val saleOnBoardManager: ISaleOnBoardManager,
    internal val analyticsTracker: IAnalyticsTracker,
    internal val settings: ISettings,
    private val userManager: IUserManager,
) {
    /**
     * preOrderId is set when the order is created for payment, placedOrderId (the order number)
     * when the paid order has been placed.
     */
    data class SaleOnBoardCheckoutState(
        val site: Site? = null,
        val selectedDeparture: Departure? = null,
        val selectedStore: SaleOnBoardStore? = null,
        val categories: List<SaleOnBoardCategory> = emptyList(),
        val crossSaleProducts: List<SaleOnBoardCrossSaleProduct> = emptyList(),
        val timeSlots: List<SaleOnBoardTimeSlot> = emptyList(),
        val selectedTimeSlot: SaleOnBoardTimeSlot? = null,
        val basketLineItems: List<SaleOnBoardLineItem> = emptyList(),
        val contactInfo: SaleOnBoardContactInfo = SaleOnBoardContactInfo("", "", PhoneNumber.default(), false),
        val notificationType: NotificationType = NotificationType.Sms,
        val preOrderId: Int? = null,
        val placedOrderId: String? = null,
    ) {
        /**
         * Stays null until the paid order has been placed.
         */
        val orderNumber: String? get() = placedOrderId

        /**
         * Sums each line's totalPrice() and takes the currency from the first line, so lines of 50
         * and 30 give 80 in that line's currency. An empty basket gives zero DKK.
         */
        val totalPrice: PriceWithCurrency
            get() = PriceWithCurrency(
                basketLineItems.sumOf { it.totalPrice().value },
                basketLineItems.firstOrNull()?.unitPrice?.currencyType ?: CurrencyType.DKK,
            )

        /**
         * Searches the products of every category in menu order and returns the first match, or
         * null before the menu has loaded.
         */
        fun product(id: String): SaleOnBoardProduct? = categories.flatMap { it.products }.find { it.id == id }

        /**
         * Returns the basket line with this id, or null.
         */
        fun lineItem(id: String): SaleOnBoardLineItem? = basketLineItems.find { it.id == id }
    }

    /**
     * Every write goes through update or value; callers outside see only the read-only state
     * below.
     */
    internal val saleOnBoardCheckoutState = MutableStateFlow(SaleOnBoardCheckoutState())
    val state: StateFlow<SaleOnBoardCheckoutState> = saleOnBoardCheckoutState.asStateFlow()

    /**
     * Starts a new order on the departure (an empty basket), then loads its menu and pickup times;
     * the result is the menu's.
     */
    suspend fun selectDeparture(departure: Departure, site: Site): ManagerResult<Unit> {
        // Builds a fresh state, so the basket, menu, store, time slots and both order ids go back
        // to their defaults. Only the contact info (refilled from the logged-in user) and the
        // notification type carry over.
        saleOnBoardCheckoutState.update {
            SaleOnBoardCheckoutState(site, departure, contactInfo = prefilledContactInfo(it.contactInfo), notificationType = it.notificationType)
        }
        // The menu loads first because it sets selectedStore, which loadTimeSlots uses to pick the
        // matching store. The time-slot result is dropped.
        val menu = loadMenu()
        loadTimeSlots()
        return menu
    }

    suspend fun loadMenu(): ManagerResult<Unit> {
        // Without a departure this fails before any call, with a null message.
        val departureId = saleOnBoardCheckoutState.value.selectedDeparture?.id ?: return ManagerResult.Error.ErrorString(null)
        return saleOnBoardService.getMenu(departureId).mapOnSuccess { dto ->
            val categories = dto.categories.map(::SaleOnBoardCategory)
            // Flattens the products so each cross-sale item can be linked by productId; an id
            // missing from the menu leaves the product null.
            val products = categories.flatMap { it.products }
            val crossSale = dto.crossSale.map { item ->
                SaleOnBoardCrossSaleProduct(item.productId, products.find { it.id == item.productId }, item.name, PriceWithCurrency(item.price))
            }
            // The store, categories and cross-sale list change together in one update.
            saleOnBoardCheckoutState.update {
                it.copy(selectedStore = SaleOnBoardStore(dto.store), categories = categories, crossSaleProducts = crossSale)
            }
        }.toUnitManagerResult()
    }

    /**
     * The selected store's pickup times, earliest first; a selected time that is gone or fully
     * booked is unselected.
     */
    suspend fun loadTimeSlots(): ManagerResult<List<SaleOnBoardTimeSlot>> {
        // The snapshot's selected store decides which store's slots are used.
        val state = saleOnBoardCheckoutState.value
        val departureId = state.selectedDeparture?.id ?: return ManagerResult.Error.ErrorString(null)
        return saleOnBoardService.getTimeSlots(departureId).mapOnSuccess { dto ->
            val store = dto.stores.find { it.id == state.selectedStore?.id } ?: dto.stores.firstOrNull()
            // Falls back to the first store when no store matches, and to an empty list when there
            // are no stores.
            store?.timeSlots.orEmpty().map(::SaleOnBoardTimeSlot).sortedBy { it.startDateTime }.also { slots ->
                saleOnBoardCheckoutState.update { current ->
                    val selected = current.selectedTimeSlot?.let { slot -> slots.find { it.id == slot.id && !it.fullyBooked } }
                    // The selection survives only if a slot with the same id is still listed and
                    // not fully booked. For example, if selected slot 7 comes back fully booked,
                    // the selection becomes null.
                    current.copy(timeSlots = slots, selectedTimeSlot = selected)
                }
            }
        }.toManagerResult()
    }

    /**
     * Adds the line item, or replaces the one with its id. After a placed order it starts a new
     * basket.
     */
    fun addLineItem(lineItem: SaleOnBoardLineItem) = saleOnBoardCheckoutState.update { current ->
        val state = if (current.placedOrderId == null) {
            // No order has been placed, so the basket is kept as it is.
            current
        } else {
            // Once an order is placed, the basket, time slot and both ids are cleared. The contact
            // info, store and menu are kept.
            current.copy(basketLineItems = emptyList(), selectedTimeSlot = null, preOrderId = null, placedOrderId = null)
        }
        val items = state.basketLineItems
        // An existing id is replaced in its current position; a new id is appended at the end.
        state.copy(
            basketLineItems = if (items.any { it.id == lineItem.id }) items.map { if (it.id == lineItem.id) lineItem else it } else items + lineItem,
        )
    }

    /**
     * An unknown id leaves the basket unchanged. Unlike addLineItem, this does not reset a placed
     * order.
     */
    fun removeLineItem(lineItemId: String) = saleOnBoardCheckoutState.update { state ->
        state.copy(basketLineItems = state.basketLineItems.filterNot { it.id == lineItemId })
    }

    /**
     * Passing null unselects; nothing here checks whether the slot is fully booked.
     */
    fun selectTimeSlot(timeSlot: SaleOnBoardTimeSlot?) = saleOnBoardCheckoutState.update { it.copy(selectedTimeSlot = timeSlot) }

    fun updateContactInfo(contactInfo: SaleOnBoardContactInfo) = saleOnBoardCheckoutState.update { it.copy(contactInfo = contactInfo) }

    fun setNotificationType(notificationType: NotificationType) =
        saleOnBoardCheckoutState.update { it.copy(notificationType = notificationType) }

    /**
     * Creates the order and its payment window; when the payment has gone through, the payment
     * manager runs placeOrder.
     */
    suspend fun createOrder(paymentType: PaymentType?, creditCard: CreditCard?): ManagerResult<BookingCompleted> {
        // Both the order and the payment amount come from this one snapshot, so basket changes
        // made after this point are not included.
        val state = saleOnBoardCheckoutState.value
        // Without a site this fails before any backend call.
        val site = state.site ?: return ManagerResult.Error.ErrorString(null)
        val phoneNumber = state.contactInfo.phoneNumber
        val response = saleOnBoardService.createOrder(state.contactInfo.name, phoneNumber.countryCode + phoneNumber.nationalNumber, state.basketLineItems)
        // A backend error returns its message and leaves the state untouched.
        val orderId = when (response) {
            is ApiResult.Error -> return ManagerResult.Error.ErrorString(response.errorMessage)
            is ApiResult.Success -> response.data.orderId
        }
        // Stores the new id for placeOrder to read and clears any earlier order number.
        saleOnBoardCheckoutState.update { it.copy(preOrderId = orderId, placedOrderId = null) }
        // The amount is the snapshot's total. The payment type defaults to Card when none is
        // given.
        return paymentService.getSaleOnBoardPaymentWindowUrl(
            site, orderId.toString(), state.totalPrice, creditCard?.creditCardToken.orEmpty(), paymentType ?: PaymentType.Card,
        ).mapOnSuccess { dto ->
            BookingCompletionStep(response)(dto).also { paymentManager.startPayment(PaymentOrigin.SaleOnBoard, it) { placeOrder() } }
        }.toManagerResult()
    }

    /**
     * Places the paid order and stores it; an order without its pre-order, time slot, store or
     * departure fails the payment.
     */
    suspend fun placeOrder() {
        // Reads the state once; the pre-order id and the state go to the handler together.
        val state = saleOnBoardCheckoutState.value
        try {
            OrderPlacementHandler(this, state.preOrderId, state)(Unit)
        } catch (e: NullPointerException) {
            // Only a NullPointerException switches to the failure path; any other exception
            // propagates to the caller.
            PaymentFailureFallback(this)()
        }
    }

    /**
     * With no logged-in user details, or no contact details, the current contact info is returned
     * unchanged.
     */
    private fun prefilledContactInfo(current: SaleOnBoardContactInfo): SaleOnBoardContactInfo {
        val details = userManager.userState.value.user.details
        val contact = details?.contactDetails ?: return current
        // Trimming drops the space when one of the names is empty: "Ann" and "" give "Ann". With
        // no personal details, the current name is kept.
        val name = details.personalDetails?.let { "${it.firstName} ${it.lastName}".trim() } ?: current.name
        // The email and phone come from the account, and the result is flagged as prefilled.
        return SaleOnBoardContactInfo(name, contact.email, contact.phoneNumber, wasPrefilled = true)
    }
}
