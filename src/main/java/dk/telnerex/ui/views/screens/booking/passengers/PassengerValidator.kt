package dk.telnerex.ui.views.screens.booking.passengers

import android.content.Context
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import dk.telnerex.ui.views.reusable.input.validation.InputValidationError
import dk.telnerex.ui.views.reusable.input.validation.validators.IInputValidator

enum class PassengerFormField(override val label: Int?) : IFormValidator.ValidationKey {
    PassengerFields(null),
}

/**
 * The counts a passenger selection screen shows: the passengers still to be picked, per age group
 * when age groups are shown.
 */
interface ISharedPassengerSelectionViewState {
    val remainingPassengerCount: Int
    val remainingAdultCount: Int
    val remainingChildCount: Int
    val remainingInfantCount: Int
    val showAgeGroup: Boolean
}

/**
 * Valid once a passenger is picked for every place of the booking.
 */
object PassengerValidator : IInputValidator.CustomValidator {
    @Suppress("UNUSED_PARAMETER")
    fun validateInput(
        remainingAdults: Int,
        remainingChildren: Int,
        remainingInfants: Int,
        remainingPassengers: Int,
        showAgeGroup: Boolean,
        passengers: Int,
        context: Context,
    ): InputValidationError? {
        val remaining = if (showAgeGroup) remainingAdults + remainingChildren + remainingInfants else remainingPassengers
        return when {
            passengers == 0 -> InputValidationError.PassengerCount.NoPassengersSelected
            remaining > 0 -> InputValidationError.Predefined(R.string.passengers_validation_remaining)
            else -> null
        }
    }
}
