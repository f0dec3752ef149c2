/*
 * Handles each focus event of an input by requesting or cancelling autofill for its node,
 * submitting validation and trimming trailing whitespace on blur, and then storing and forwarding
 * the new focus. Autofill failures are logged rather than thrown, so the later steps still run.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.runtime.MutableState
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.FocusState
import dk.telnerex.core.log.Logger
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

internal class FocusChangeListener(
    private val autofill: Autofill?,
    private val validationKey: IFormValidator.ValidationKey?,
    private val validator: IFormValidator?,
    private val input: String,
    private val onValueChange: (String) -> Unit,
    private val onFocusChange: ((Boolean) -> Unit)?,
    private val autofillNode: AutofillNode,
    private val isFocused: MutableState<Boolean>,
) : (FocusState) -> Unit {
    @Suppress("TooGenericExceptionCaught")
    override fun invoke(newFocusState: FocusState) {
        autofill?.apply {
            try {
                if (newFocusState.isFocused) {
                    requestAutofillForNode(autofillNode)
                } else {
                    cancelAutofillForNode(autofillNode)
                }
            } catch (e: Exception) {
                with(Logger) { logError(e) }
            }
        }

        // isFocused still holds the previous state here, so submission fires only on a
        // focused-to-unfocused transition.
        if (isFocusedValue(isFocused) && !newFocusState.isFocused) {
            validationKey?.let { validator?.submit(it) }
        }

        // For example, "abc  " is sent as "abc", while input without trailing whitespace sends no
        // update.
        if (!newFocusState.isFocused && input != input.trimEnd()) {
            onValueChange(input.trimEnd())
        }

        setFocusedValue(isFocused, newFocusState.isFocused)
        onFocusChange?.invoke(newFocusState.isFocused)
    }
}
