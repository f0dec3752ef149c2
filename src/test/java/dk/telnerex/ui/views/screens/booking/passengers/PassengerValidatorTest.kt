/*
 * Checks the results of PassengerValidator.validateInput for a few passenger counts, with the
 * age-group flag on and off.
 */
package dk.telnerex.ui.views.screens.booking.passengers

import android.content.ContextWrapper
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.InputValidationError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PassengerValidatorTest {
    /**
     * The wrapper has no base context, so any call that reads from it would throw. These cases
     * must be decided without touching the context.
     */
    private val context = ContextWrapper(null)
    /**
     * The expected error is matched by its string resource id.
     */
    private val remaining = InputValidationError.Predefined(R.string.passengers_validation_remaining)

    @Test
    fun validOnlyOncePassengersFillEveryPlaceCountedPerAgeGroupWhereShown() {
        // All counts at zero give NoPassengersSelected whatever the last count.
        assertEquals(InputValidationError.PassengerCount.NoPassengersSelected, PassengerValidator.validateInput(0, 0, 0, 0, false, 0, context))
        // With age groups shown, the per-group remainders count and the overall one is ignored.
        assertEquals(remaining, PassengerValidator.validateInput(0, 1, 0, 0, true, 2, context))
        assertNull(PassengerValidator.validateInput(0, 0, 0, 1, true, 2, context))
        // Identical to the line above except for the age-group flag, which turns null into the
        // remaining error.
        assertEquals(remaining, PassengerValidator.validateInput(0, 0, 0, 1, false, 2, context))
        assertNull(PassengerValidator.validateInput(0, 0, 0, 0, false, 3, context))
    }
}
