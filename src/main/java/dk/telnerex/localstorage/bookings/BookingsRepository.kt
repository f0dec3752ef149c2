/*
 * Stores booking headers as a JSON list in bookings.json, either merging new ones by reservation
 * id or replacing the whole list.
 */
package dk.telnerex.localstorage.bookings

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import dk.telnerex.localstorage.base.FileCollectionRepository
import dk.telnerex.model.booking.BookingHeader
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BookingsRepository @Inject constructor(@ApplicationContext appContext: Context) :
    FileCollectionRepository<BookingHeader>(appContext, "bookings.json", BookingHeader.serializer()),
    IBookingsRepository {

    override suspend fun getBookings(): List<BookingHeader> = get()

    /**
     * Drops every stored booking whose reservationId matches any incoming one, then appends all
     * incoming ones; duplicates inside the incoming list are kept as given.
     */
    override suspend fun addBookings(bookings: List<BookingHeader>): Boolean =
        save(get().filterNot { stored -> bookings.any { it.reservationId == stored.reservationId } } + bookings)

    override suspend fun saveAll(bookings: List<BookingHeader>): Boolean = save(bookings)
}
