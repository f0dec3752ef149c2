package dk.telnerex.ui.views.reusable.input.validation

import android.content.Context
import kotlinx.coroutines.flow.StateFlow

interface IFormValidator {

    /**
     * Names one field of a form; the label names the field in error messages.
     */
    interface ValidationKey {
        val label: Int?
    }

    /**
     * Errors of the fields that were submitted; others stay hidden until submitted.
     */
    val submittedErrors: StateFlow<Map<ValidationKey, InputValidationError>>

    /**
     * Runs the key's string validator on the input. Custom validators are set with [set].
     */
    fun validate(key: ValidationKey, input: String?)

    operator fun set(validationKey: ValidationKey, validation: InputValidationError?)

    fun submit(key: ValidationKey)

    fun submitAllFields()

    /**
     * True while every field that has been validated has no error.
     */
    fun isFormValid(): StateFlow<Boolean>

    /**
     * The message of the first submitted error, in the order of the validator map.
     */
    fun getAnyError(context: Context): String?
}
