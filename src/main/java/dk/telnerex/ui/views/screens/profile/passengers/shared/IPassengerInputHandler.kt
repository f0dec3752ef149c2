/*
 * Describes a passenger form's input: one StateFlow of InputState and a setter for each field.
 * Callers read the whole form from passengerInput.
 */
package dk.telnerex.ui.views.screens.profile.passengers.shared

import dk.telnerex.model.account.Gender
import dk.telnerex.model.constants.Constants
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDate

interface IPassengerInputHandler {
    val passengerInput: StateFlow<InputState>

    fun updateFirstName(firstName: String)

    fun updateLastName(lastName: String)

    fun updateGender(gender: Gender?)

    fun updateBirthDate(birthDate: LocalDate?)

    fun updateNationality(nationality: Locale)

    /**
     * Gender and birth date stay null until chosen. Nationality starts at
     * Constants.Defaults.defaultNationality, never null.
     */
    data class InputState(
        val firstName: String = "",
        val lastName: String = "",
        val gender: Gender? = null,
        val birthDate: LocalDate? = null,
        val nationality: Locale = Constants.Defaults.defaultNationality,
    )
}
