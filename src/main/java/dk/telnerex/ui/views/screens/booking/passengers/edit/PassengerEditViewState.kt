/*
 * Immutable edit screen snapshot: both passenger fields are nullable, with separate loading flags
 * for saving and deleting; every field has a default.
 */
package dk.telnerex.ui.views.screens.booking.passengers.edit

import dk.telnerex.model.account.UserPassenger
import dk.telnerex.model.booking.BookingPassenger

data class PassengerEditViewState(
    val passenger: BookingPassenger? = null,
    val userPassenger: UserPassenger? = null,
    val isLoading: Boolean = false,
    val isDeleteLoading: Boolean = false,
    val showDeleteDialog: Boolean = false,
)
