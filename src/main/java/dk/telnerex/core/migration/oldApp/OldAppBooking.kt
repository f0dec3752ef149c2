/*
 * Pairs a reservation number with a phone number as one kotlinx-serializable record.
 */
package dk.telnerex.core.migration.oldApp

import kotlinx.serialization.Serializable

@Serializable
data class OldAppBooking(val reservationNumber: String, val phoneNumber: String)
