/*
 * The contract that features call to report analytics: user state, standalone events, on-board
 * purchases, and departure and add-on changes in checkout. AnalyticsModule binds it to
 * AnalyticsTracker as one shared instance.
 */
package dk.telnerex.core.analytics

import dk.telnerex.managers.checkout.CheckoutManager
import dk.telnerex.managers.saleOnBoard.SaleOnBoardCheckoutManager
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.model.account.user.User
import dk.telnerex.model.booking.Departure
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.model.booking.DepartureTicket
import dk.telnerex.model.booking.PassengerInfo
import dk.telnerex.model.booking.product.Product
import dk.telnerex.model.booking.product.TrailerProduct
import dk.telnerex.model.config.Site
import dk.telnerex.model.config.Transportation
import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder

interface IAnalyticsTracker {
    fun updateStateTracking(userManager: IUserManager, user: User?)

    fun trackEvent(event: AnalyticsEvent)

    fun trackPurchase(saleOnBoardCheckoutManager: SaleOnBoardCheckoutManager, order: SaleOnBoardOrder)

    fun trackAddDeparture(
        departure: Departure,
        departureTicket: DepartureTicket,
        transportation: Transportation,
        passengerInfo: PassengerInfo,
        trailer: TrailerProduct?,
        isEditing: Boolean,
        direction: DepartureDirection,
        site: Site,
    )

    /**
     * AnalyticsTracker writes diff as the logged amount and uses isRemove to choose between the
     * words "Add" and "Remove".
     */
    fun trackAddAddon(
        product: Product,
        checkoutState: CheckoutManager.CheckoutState,
        directionState: CheckoutManager.CheckoutDirectionState,
        direction: DepartureDirection,
        diff: Int,
        isRemove: Boolean,
        route: Site,
    )
}
