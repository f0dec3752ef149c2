/*
 * One passenger as the server returns it; its fields match UpdatePassengerRequestParameter, except
 * that the id is plainly named id here.
 */
package dk.telnerex.services.account.passenger.response

import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

@Serializable
data class AccountPassengerDTO(
    val id: String,
    val firstName: String,
    val lastName: String,
    val gender: GenderDTO,
    @Serializable(with = LocalDateWithTimeSerializer::class)
    val birthdate: LocalDate,
    val nationality: String,
)
