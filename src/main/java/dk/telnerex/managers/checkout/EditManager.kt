/*
 * Keeps the booking being changed in a state flow; startEdit sets it and stopEdit restores the
 * empty state. CheckoutManager reads it at startCheckout to choose between updating that booking
 * and creating a new one.
 */
package dk.telnerex.managers.checkout

import dk.telnerex.model.booking.Booking
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class EditManager @Inject constructor() : IEditManager {
    /**
     * All three getters derive from booking, so they read false or null while nothing is being
     * edited.
     */
    data class EditState(val booking: Booking? = null) {
        val isEditing: Boolean
            get() = booking != null

        val editingReservationNumber: String?
            get() = booking?.reservationNumber

        val editingPhoneNumber: String?
            get() = booking?.phone
    }

    private val _editState = MutableStateFlow(EditState())
    override val editState: StateFlow<EditState> = _editState

    override fun startEdit(booking: Booking) {
        _editState.value = EditState(booking)
    }

    override fun stopEdit() {
        _editState.value = EditState()
    }
}
