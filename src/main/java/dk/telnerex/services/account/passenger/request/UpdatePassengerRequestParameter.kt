/*
 * Body for updatePassenger: the register fields plus the passenger's id. The id is kept as
 * remoteId in Kotlin but written under the JSON key id by @SerialName, so renaming the property
 * leaves the payload unchanged.
 */
package dk.telnerex.services.account.passenger.request

import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

@Serializable
data class UpdatePassengerRequestParameter(
    @SerialName("id")
    val remoteId: String,
    val firstName: String,
    val lastName: String,
    val gender: GenderDTO,
    @Serializable(with = LocalDateWithTimeSerializer::class)
    val birthdate: LocalDate,
    val nationality: String,
)
