/*
 * Decodes a stored passenger record and maps it to a UserPassenger, converting gender and birth
 * date through their own mappers.
 */
package dk.telnerex.core.migration.oldApp

import dk.telnerex.model.account.Gender
import dk.telnerex.model.account.UserPassenger
import java.util.UUID
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

@Serializable
internal data class OldAppPassenger(
    private val firstName: String,
    private val lastName: String,
    private val gender: OldAppGender,
    private val birthDate: OldAppLocalDate?,
    private val nationality: String,
) {
    /**
     * Each call makes a new random localId, so two calls on one record give different ids; a
     * missing birth date becomes today minus thirty years.
     */
    fun toPassenger(): UserPassenger {
        return UserPassenger(
            localId = UUID.randomUUID().toString(),
            firstName = firstName,
            lastName = lastName,
            gender = gender.toGender(),
            birthdate = birthDate?.toLocalDate() ?: LocalDate.now().minusYears(30),
            nationality = nationality,
            noNorwegianId = false,
            haveAvatar = null,
        )
    }
}
