/*
 * Keeps a passenger form's input in a private MutableStateFlow and exposes it read-only.
 * ProfilePassengerEditViewModel delegates to it. Each setter replaces one field through update,
 * which retries the copy if another write lands in between, so setters called together don't drop
 * each other's changes.
 */
package dk.telnerex.ui.views.screens.profile.passengers.shared

import dk.telnerex.model.account.Gender
import dk.telnerex.ui.views.screens.profile.passengers.shared.IPassengerInputHandler.InputState
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.threeten.bp.LocalDate

class PassengerInputHandler : IPassengerInputHandler {
    /**
     * Starts from the InputState defaults: empty names, no gender or birth date, and the default
     * nationality.
     */
    private val _passengerInput = MutableStateFlow(InputState())
    override val passengerInput: StateFlow<InputState> = _passengerInput

    override fun updateFirstName(firstName: String) = _passengerInput.update { it.copy(firstName = firstName) }

    override fun updateLastName(lastName: String) = _passengerInput.update { it.copy(lastName = lastName) }

    override fun updateGender(gender: Gender?) = _passengerInput.update { it.copy(gender = gender) }

    override fun updateBirthDate(birthDate: LocalDate?) = _passengerInput.update { it.copy(birthDate = birthDate) }

    override fun updateNationality(nationality: Locale) = _passengerInput.update { it.copy(nationality = nationality) }
}
