/*
 * Models account details for kotlinx.serialization, with each company as an AccountCompanyDTO and
 * a birthday parsed into a LocalDate by a date-time serializer.
 */
package dk.telnerex.services.account.response

import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * SerialName keeps the JSON keys birthday, mobileNumberPrefix, mobileNumber and postNumber, while
 * code reads birthDate, phoneNumberPrefix, phoneNumber and postalCode.
 */
@Serializable
data class AccountInfoResponseDTO(
    val userId: String,
    val email: String,
    val gender: GenderDTO?,
    val firstName: String,
    val lastName: String,
    @SerialName("birthday") @Serializable(LocalDateWithTimeSerializer::class) val birthDate: LocalDate?,
    val nationality: String?,
    @SerialName("mobileNumberPrefix") val phoneNumberPrefix: String,
    @SerialName("mobileNumber") val phoneNumber: String,
    @SerialName("postNumber") val postalCode: String?,
    val companies: List<AccountCompanyDTO>
)
