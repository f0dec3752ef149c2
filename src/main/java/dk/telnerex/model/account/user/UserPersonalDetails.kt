/*
 * Serializable user personal details, with the birth date going through LocalDateSerializer and
 * derived values recomputed on each read.
 */
package dk.telnerex.model.account.user

import dk.telnerex.model.account.Gender
import dk.telnerex.services.helpers.serializers.LocalDateSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

@Serializable
data class UserPersonalDetails(
    val gender: Gender?,
    val firstName: String,
    val lastName: String,
    @Serializable(with = LocalDateSerializer::class)
    val birthDate: LocalDate?,
    val nationality: String?,
) {

    val fullName: String
        get() = "$firstName $lastName"

    /**
     * True if any of gender, birth date or nationality is null; names are non-null and never
     * count.
     */
    val hasPartialData: Boolean
        get() = gender == null || birthDate == null || nationality == null

    val initials: String?
        get() {
            // An empty name yields null, so "Ann" and "" gives null, while "Ann" and "Lee" gives
            // "AL".
            val firstChar = firstName.getOrNull(0) ?: return null
            val lastChar = lastName.getOrNull(0) ?: return null
            return "$firstChar$lastChar"
        }

}
