package dk.telnerex.localstorage.bookings

import dk.telnerex.model.booking.BookingHeader

/**
 * Stores the booking headers shown in the ticket list on the device.
 */
interface IBookingsRepository {

    suspend fun getBookings(): List<BookingHeader>

    /**
     * Adds the bookings; a stored booking with the same reservation id is replaced.
     *
     * @return true if the bookings were saved successfully, false otherwise.
     */
    suspend fun addBookings(bookings: List<BookingHeader>): Boolean

    /**
     * Replaces every stored booking with the given ones.
     *
     * @return true if the bookings were saved successfully, false otherwise.
     */
    suspend fun saveAll(bookings: List<BookingHeader>): Boolean
}
