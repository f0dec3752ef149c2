/*
 * Holds a saved travel companion of the user, made either locally or from an account passenger
 * response. It adds derived name, initials and birth date strings for display, and the birth date
 * is written through LocalDateSerializer when serialized.
 */
package dk.telnerex.model.account

import dk.telnerex.services.account.passenger.response.AccountPassengerDTO
import dk.telnerex.services.helpers.serializers.LocalDateSerializer
import java.util.UUID
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * localId identifies the passenger in the app; remoteId is the account's id for it, null until
 * it is stored on the account.
 */
@Serializable
data class UserPassenger(
    val localId: String = UUID.randomUUID().toString(),
    val remoteId: String? = null,
    val firstName: String,
    val lastName: String,
    val gender: Gender,
    @Serializable(with = LocalDateSerializer::class)
    val birthdate: LocalDate,
    val nationality: String,
    val noNorwegianId: Boolean = false,
    val haveAvatar: Boolean? = null,
) {
    /**
     * A passenger from the account gets a fresh random localId and the defaults for noNorwegianId
     * and haveAvatar. Only remoteId comes from the response id.
     */
    constructor(dto: AccountPassengerDTO) : this(
        remoteId = dto.id,
        firstName = dto.firstName,
        lastName = dto.lastName,
        gender = Gender(dto.gender),
        birthdate = dto.birthdate,
        nationality = dto.nationality,
    )

    val fullName: String
        get() = "$firstName $lastName"

    /**
     * Takes the first letter of each name as stored, without uppercasing. An empty name adds
     * nothing, so "Ann" and "" give "A".
     */
    val initials: String
        get() = "${firstName.take(1)}${lastName.take(1)}"

    /**
     * For example, 1990-03-07 formats as 07.03.1990.
     */
    val formattedBirthdate: String
        get() = birthdate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
}
