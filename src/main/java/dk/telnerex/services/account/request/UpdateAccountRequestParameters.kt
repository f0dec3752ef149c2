/*
 * Holds an account update as a kotlinx.serialization payload, writing birthDate as "birthday" and
 * postalCode as "postNumber", with a custom serializer for the birth date.
 */
package dk.telnerex.services.account.request

import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * Email, names and both mobile fields must be given; gender, birth date, nationality and postal
 * code may be null.
 */
@Serializable
data class UpdateAccountRequestParameters(
    val email: String,
    val gender: GenderDTO?,
    val firstName: String,
    val lastName: String,
    @SerialName("birthday")
    @Serializable(with = LocalDateWithTimeSerializer::class)
    val birthDate: LocalDate?,
    val nationality: String?,
    val mobileNumberPrefix: String,
    val mobileNumber: String,
    @SerialName("postNumber")
    val postalCode: String?
)
