/*
 * Builds a styled text field that combines validation, error display, password visibility, focus
 * tracking, scrolling into view and autofill, then hands the drawing to StyledTextFieldContent.
 * The caller owns the text: each composition receives the current input, and every edit goes back
 * through onValueChange. On each pass the input is checked against the validator, the error for
 * this field's key is read from the validator's shared submittedErrors state and turned into a
 * message, and the remembered UI state is gathered. Everything is wrapped in an AutofillBox and
 * forwarded unchanged to the content composable.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

/**
 * Validation only takes effect when both validationKey and validator are given; without either,
 * errorMessage stays null and no error is shown.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Suppress("ktlint:standard:function-naming")
@Composable
fun StyledTextField(
    modifier: Modifier = Modifier,
    fillMaxWidth: Boolean = true,
    minWidth: Dp = Dp.Unspecified,
    autofillTypes: List<AutofillType> = emptyList(),
    @StringRes label: Int?,
    @StringRes placeholder: Int? = null,
    description: String? = null,
    onValueChange: (String) -> Unit,
    onImeKeyAction: () -> Unit,
    input: String,
    isPasswordField: Boolean = false,
    visualTransformation: VisualTransformation? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    maxLines: Int = 1,
    validationKey: IFormValidator.ValidationKey? = null,
    validator: IFormValidator? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textPrefix: String? = null,
    leadingContent: (@Composable (Dp) -> Unit)? = null,
    backgroundColor: Color = AppColor.white,
    onFocusChange: ((Boolean) -> Unit)? = null,
    allowShowErrorMessage: Boolean = true,
    textAlign: TextAlign = TextAlign.Start,
) {
    // Runs on every recomposition, so the validator sees each new input value as soon as the
    // caller passes it in, with the key as the receiver.
    validationKey?.takeIf { validator != null }?.run { validator?.validate(this, input) }
    // Collecting as Compose state makes a change to the validator's submitted errors recompose
    // this field, even when its own input has not changed.
    val submittedErrors = validator?.submittedErrors?.collectAsState()
    val inputError = submittedErrors?.value?.get(validationKey)
    // The message is resolved here because LocalContext can only be read inside a composable; it
    // is null when there is no key or no error is recorded for it.
    val errorMessage =
        validationKey?.let { key ->
            inputError?.toErrorMessage(LocalContext.current, key)
        }

    // Saved across configuration changes, so a revealed password stays revealed after rotation; a
    // password field starts hidden.
    val textVisible = rememberSaveable { mutableStateOf(!isPasswordField) }
    // Plain remember, so focus state resets to false when the screen is recreated.
    val isFocused = remember { mutableStateOf(false) }
    // Attached to the outer box below and passed on with coroutineScope, because bringIntoView is
    // a suspending call that needs a scope.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    val autofill = LocalAutofill.current
    val shape = RoundedCornerShape(8.dp)
    val textStyle = paragraphSmall

    // Autofilled text goes through the same onValueChange callback as typed text, so the caller
    // handles both in one place.
    AutofillBox(
        autofillTypes = autofillTypes,
        onFill = onValueChange,
    ) { autofillNode ->
        BoxWithConstraints(
            modifier = modifier.bringIntoViewRequester(bringIntoViewRequester),
        ) {
            StyledTextFieldContent(
                label = label,
                fillMaxWidth = fillMaxWidth,
                minWidth = minWidth,
                shape = shape,
                onImeKeyAction = onImeKeyAction,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                textAlign = textAlign,
                maxLines = maxLines,
                visualTransformation = visualTransformation,
                input = input,
                onValueChange = onValueChange,
                keyboardOptions = keyboardOptions,
                allowShowErrorMessage = allowShowErrorMessage,
                errorMessage = errorMessage,
                description = description,
                coroutineScope = coroutineScope,
                bringIntoViewRequester = bringIntoViewRequester,
                autofill = autofill,
                validationKey = validationKey,
                validator = validator,
                onFocusChange = onFocusChange,
                autofillNode = autofillNode,
                backgroundColor = backgroundColor,
                isFocused = isFocused,
                textVisible = textVisible,
                leadingContent = leadingContent,
                isPasswordField = isPasswordField,
                placeholder = placeholder,
                textPrefix = textPrefix,
            )
        }
    }
}
