/*
 * Holds the data needed to create an account, serialized by kotlinx.serialization. The birthday is
 * encoded through LocalDateWithTimeSerializer rather than the default LocalDate form, and
 * postalCode is written and read under the key "postNumber".
 */
package dk.telnerex.services.account.request

import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * The phone number is split into a prefix and a number; gender, birthday, nationality and postal
 * code may be null.
 */
@Serializable
data class CreateAccountRequestParameters(
    val email: String,
    val password: String,
    val gender: GenderDTO?,
    val firstName: String,
    val lastName: String,
    @Serializable(LocalDateWithTimeSerializer::class)
    val birthday: LocalDate?,
    val nationality: String?,
    val mobileNumberPrefix: String,
    val mobileNumber: String,
    @SerialName("postNumber")
    val postalCode: String?
)
