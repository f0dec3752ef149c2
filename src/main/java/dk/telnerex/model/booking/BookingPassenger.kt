/*
 * Holds a passenger on a booking, made in one of two ways. From a saved profile passenger, the age
 * group is worked out from the birth date and the age classifications. From a booking response
 * passenger, the age group is given. Equality and hashing use only first name, last name and birth
 * date.
 */
package dk.telnerex.model.booking

import dk.telnerex.model.account.Gender
import dk.telnerex.model.account.UserPassenger
import dk.telnerex.model.config.AgeClassifications
import dk.telnerex.services.booking.response.booking.BookingResponseDTO
import org.threeten.bp.LocalDate

/**
 * A passenger on a booking. Two passengers are the same person when name and birth date match,
 * whichever list (profile, booking) they came from, so localId is left out of equality.
 */
data class BookingPassenger(
    val localId: String,
    val firstName: String,
    val lastName: String,
    val gender: Gender?,
    val birthDate: LocalDate,
    val nationality: String?,
    val ageGroup: AgeGroup,
    val isCurrentUser: Boolean = false,
) {
    /**
     * Keeps the profile passenger's localId. isCurrentUser stays false.
     */
    constructor(userPassenger: UserPassenger, ageClassifications: AgeClassifications) : this(
        localId = userPassenger.localId,
        firstName = userPassenger.firstName,
        lastName = userPassenger.lastName,
        gender = userPassenger.gender,
        birthDate = userPassenger.birthdate,
        nationality = userPassenger.nationality,
        ageGroup = AgeGroup.get(ageClassifications, userPassenger.birthdate),
    )

    /**
     * localId takes the response id, and gender is converted only when present.
     */
    constructor(dto: BookingResponseDTO.PassengerResponseDTO) : this(
        localId = dto.id,
        firstName = dto.firstName,
        lastName = dto.lastName,
        gender = dto.gender?.let { Gender(it) },
        birthDate = dto.birthDate,
        nationality = dto.nationality,
        ageGroup = AgeGroup(dto.ageGroup),
    )

    /**
     * Uppercased, unlike UserPassenger.initials, so "ann" and "lee" give "AL".
     */
    val initials: String
        get() = "${firstName.take(1)}${lastName.take(1)}".uppercase()

    fun fullName(): String = "$firstName $lastName"

    /**
     * Gender, nationality, age group, localId and isCurrentUser are ignored. Copies that differ
     * only in those fields compare equal and collapse into one entry in sets.
     */
    override fun equals(other: Any?): Boolean =
        other is BookingPassenger && firstName == other.firstName && lastName == other.lastName && birthDate == other.birthDate

    /**
     * Hashes the same three fields that equals compares, so equal passengers always get equal hash
     * codes.
     */
    override fun hashCode(): Int = listOf(firstName, lastName, birthDate).hashCode()
}
