/*
 * Tracks an error per field key and which keys were submitted. Every change rebuilds two flows:
 * submittedErrors, holding errors of submitted keys only, and isValid, which covers all recorded
 * errors whether submitted or not.
 */
package dk.telnerex.ui.views.reusable.input.validation

import android.content.Context
import dk.telnerex.ui.views.reusable.input.validation.validators.IInputValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps each field's latest error and which fields were submitted. The flows are updated at once
 * on every change, so they can be read right after validate, set or submit.
 */
class FormValidator(
    private val validators: Map<IFormValidator.ValidationKey, IInputValidator>,
    @Suppress("UNUSED_PARAMETER") coroutineScope: CoroutineScope,
) : IFormValidator {

    private val errors = mutableMapOf<IFormValidator.ValidationKey, InputValidationError?>()
    private val submitted = mutableSetOf<IFormValidator.ValidationKey>()

    private val _submittedErrors = MutableStateFlow<Map<IFormValidator.ValidationKey, InputValidationError>>(emptyMap())
    override val submittedErrors: StateFlow<Map<IFormValidator.ValidationKey, InputValidationError>> = _submittedErrors

    private val isValid = MutableStateFlow(true)

    override fun validate(key: IFormValidator.ValidationKey, input: String?) {
        // Keys with no validator, or with one that is not a StringValidator, are ignored and keep
        // their last error.
        val validator = validators[key] as? IInputValidator.StringValidator ?: return
        set(key, validator.validate(input))
    }

    override fun set(validationKey: IFormValidator.ValidationKey, validation: InputValidationError?) {
        errors[validationKey] = validation
        publish()
    }

    override fun submit(key: IFormValidator.ValidationKey) {
        submitted += key
        publish()
    }

    override fun submitAllFields() {
        submitted += validators.keys
        publish()
    }

    override fun isFormValid(): StateFlow<Boolean> = isValid

    /**
     * Walks keys in the order validators iterates them, so when several submitted fields fail, the
     * first in that order wins; null when none fails.
     */
    override fun getAnyError(context: Context): String? =
        validators.keys.firstNotNullOfOrNull { key -> _submittedErrors.value[key]?.toErrorMessage(context, key) }

    private fun publish() {
        // Unsubmitted keys and null errors are left out, so a field's error only shows after
        // submit or submitAllFields.
        _submittedErrors.value = errors.filterKeys { it in submitted }.mapNotNull { (key, error) -> error?.let { key to it } }.toMap()
        // A key never validated or set has no entry and counts as valid, so isValid is true before
        // any input.
        isValid.value = errors.values.all { it == null }
    }
}
