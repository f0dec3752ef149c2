/*
 * Gives whatever the shared ref holds at call time, so it sees writes made after construction.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.model.booking.BookingHeader
import kotlin.jvm.internal.Ref

internal class ReturnNumberReader(
    private val returnReservationNumber: Ref.ObjectRef<String?>
) : (List<BookingHeader>) -> String? {
    override fun invoke(
        it: List<BookingHeader>
    ): String? = returnReservationNumber.element
}
