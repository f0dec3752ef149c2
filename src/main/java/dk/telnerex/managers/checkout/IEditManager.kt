package dk.telnerex.managers.checkout

import dk.telnerex.model.booking.Booking
import kotlinx.coroutines.flow.StateFlow

/**
 * The booking being changed, if any; while it is set, the checkout changes that booking.
 */
interface IEditManager {
    val editState: StateFlow<EditManager.EditState>

    fun startEdit(booking: Booking)

    fun stopEdit()
}
