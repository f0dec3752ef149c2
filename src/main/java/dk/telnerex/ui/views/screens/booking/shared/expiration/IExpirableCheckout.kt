package dk.telnerex.ui.views.screens.booking.shared.expiration

/**
 * A screen of the departures or checkout flow that must leave it once a selected departure has
 * departed.
 */
interface IExpirableCheckout {
    fun isExpired(): Boolean

    /**
     * False where the departures can be reloaded without asking.
     */
    fun showReloadDialog(): Boolean

    fun isInCheckoutFlow(): Boolean

    fun isEditing(): Boolean

    fun isMultiRide(): Boolean

    fun isCommuter(): Boolean

    fun resetCheckoutAfterExpiredDepartures()
}
