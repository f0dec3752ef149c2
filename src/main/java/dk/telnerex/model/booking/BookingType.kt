/*
 * Says whether a booking is one way or two way.
 */
package dk.telnerex.model.booking

enum class BookingType {
    Single,
    TwoWay,
}
