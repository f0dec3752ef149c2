/*
 * Tags each kind of guest asset a login can merge with a typed list. authenticate uses items to
 * skip sources with nothing to offer, and the subclass tells which kind the list holds.
 */
package dk.telnerex.managers.user.merge

import dk.telnerex.model.account.CreditCard
import dk.telnerex.model.account.UserPassenger
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.booking.BookingHeader

sealed class AssetsMergeType<T>(val items: List<T>) {
    class CreditCardsAssets(items: List<CreditCard>) : AssetsMergeType<CreditCard>(items)
    class PassengersAssets(items: List<UserPassenger>) : AssetsMergeType<UserPassenger>(items)
    class VehiclesAssets(items: List<UserVehicle>) : AssetsMergeType<UserVehicle>(items)
    class Tickets(items: List<BookingHeader>) : AssetsMergeType<BookingHeader>(items)

    /**
     * Multi-ride card ids.
     */
    class MultiRide(items: List<String>) : AssetsMergeType<String>(items)
}
