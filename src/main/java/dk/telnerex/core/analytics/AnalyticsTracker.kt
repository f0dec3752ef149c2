/*
 * Implements IAnalyticsTracker by turning each call into one debug line under the "Analytics" tag
 * through Logger. Most arguments are accepted but never read, so each message keeps only a few
 * identifiers or fixed text.
 */
package dk.telnerex.core.analytics

import dk.telnerex.core.log.Logger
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
import javax.inject.Inject

/**
 * No analytics provider is part of the app, so events only go to the log.
 */
class AnalyticsTracker @Inject constructor() : IAnalyticsTracker {
    /**
     * Every method below goes through here, so changing the tag or the sink here changes all
     * analytics output at once.
     */
    private fun track(message: String) = Logger.log(message, "Analytics")

    /**
     * userManager is unused. For a null user the template prints "State: user null"; otherwise it
     * prints the user's runtime class name.
     */
    override fun updateStateTracking(userManager: IUserManager, user: User?) =
        track("State: user ${user?.let { it::class.simpleName }}")

    /**
     * Only the event's class name is logged, so fields such as enabled or isCheapestTicket never
     * appear: LocationPermissionToggled(true) logs "Event: LocationPermissionToggled".
     */
    override fun trackEvent(event: AnalyticsEvent) = track("Event: ${event::class.simpleName}")

    /**
     * Neither argument is read; every purchase logs the same fixed text.
     */
    override fun trackPurchase(saleOnBoardCheckoutManager: SaleOnBoardCheckoutManager, order: SaleOnBoardOrder) =
        track("Purchase: sale on board order")

    /**
     * departureTicket, passengerInfo and trailer are accepted but not written to the log.
     */
    override fun trackAddDeparture(
        departure: Departure,
        departureTicket: DepartureTicket,
        transportation: Transportation,
        passengerInfo: PassengerInfo,
        trailer: TrailerProduct?,
        isEditing: Boolean,
        direction: DepartureDirection,
        site: Site,
    ) = track("Add departure: ${departure.id}, $direction, ${site.name}, transportation ${transportation.id}, editing $isEditing")

    /**
     * With isRemove true and diff 2 this logs "Remove addon: 2, <direction>, <route name>". The
     * product and both checkout states are ignored.
     */
    override fun trackAddAddon(
        product: Product,
        checkoutState: CheckoutManager.CheckoutState,
        directionState: CheckoutManager.CheckoutDirectionState,
        direction: DepartureDirection,
        diff: Int,
        isRemove: Boolean,
        route: Site,
    ) = track("${if (isRemove) "Remove" else "Add"} addon: $diff, $direction, ${route.name}")
}
