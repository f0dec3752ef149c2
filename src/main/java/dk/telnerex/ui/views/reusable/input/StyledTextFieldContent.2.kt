package dk.telnerex.ui.views.reusable.input

import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.telnerex.extensions.applyIf
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.appRadius
import dk.telnerex.ui.theme.body
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.InputErrorText
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun StyledTextField(
    modifier: Modifier = Modifier,
    @StringRes label: Int? = null,
    allowShowErrorMessage: Boolean = true,
    fillMaxWidth: Boolean = true,
    minWidth: Dp = 0.dp,
    @StringRes placeholder: Int? = null,
    textPrefix: String? = null,
    description: String? = null,
    errorMessage: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isPasswordField: Boolean = false,
    textStyle: TextStyle = body,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = 1,
    cornerShape: RoundedCornerShape = RoundedCornerShape(appRadius),
    visualTransformation: VisualTransformation? = null,
    input: String,
    onValueChange: (String) -> Unit,
    validationKey: IFormValidator.ValidationKey,
    onImeKeyAction: () -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    validator: IFormValidator,
    onFocusChange: (Boolean) -> Unit = {},
    leadingContent: @Composable (size: Dp) -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // Attach to an autofill node if the field is not password.
    val autofill = if (!isPasswordField) LocalAutofill.current else null

    // Disabled and read-only fields share the same background, so both look inactive.
    val backgroundColor = if (enabled && !readOnly) {
        AppColor.greyback
    } else {
        AppColor.offWhite
    }

    // Keep track of states
    val autofillNode = if (!isPasswordField) remember { AutofillNode(onFill = { onValueChange(it) }) } else null
    val isFocusedState = remember { mutableStateOf(false) }
    // A password field starts hidden and other fields start visible; later changes to
    // isPasswordField do not reset this.
    val textVisibleState = remember { mutableStateOf(!isPasswordField) }

    BoxWithConstraints(modifier = modifier.bringIntoViewRequester(bringIntoViewRequester)) {
        Column {
            label?.let {
                Text(
                    text = stringResource(id = it),
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = sub
                )
            }

            // This stays null until the first layout pass, so the decoration box sees a width of 0
            // on the first frame.
            val textFieldSize = remember { mutableStateOf<Int?>(null) }

            BasicTextField(
                modifier = Modifier
                    .applyIf(fillMaxWidth) { fillMaxWidth() }
                    .applyIf(!fillMaxWidth) { wrapContentWidth() }
                    .widthIn(min = minWidth)
                    .onGloballyPositioned(
                        onGloballyPositioned = positionTracker(
                            textFieldSize = textFieldSize,
                        )
                    )
                    .clip(cornerShape)
                    .onKeyEvent(keyEventHandler(onImeKeyAction))
                    .onFocusEvent(focusEventHandler(scope, bringIntoViewRequester))
                    .onFocusChanged(
                        focusChangeHandler(
                            autofill = autofill,
                            validationKey = validationKey,
                            validator = validator,
                            input = input,
                            onValueChange = onValueChange,
                            onFocusChange = onFocusChange,
                            autofillNode = autofillNode,
                            isFocusedState = isFocusedState,
                        )
                    ),
                value = input,
                onValueChange = onValueChange,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle.copy(
                    color = if (enabled && !readOnly) textStyle.color else AppColor.grey1,
                    textAlign = textAlign
                ),
                keyboardOptions = keyboardOptions,
                keyboardActions = KeyboardActions(
                    onAny = actionsHandler(onImeKeyAction)
                ),
                singleLine = maxLines == 1,
                maxLines = maxLines,
                visualTransformation = if (textVisibleState.value) {
                    // The caller's transformation applies only while the text is visible.
                    visualTransformation ?: VisualTransformation.None
                } else {
                    // Hidden text always uses password masking, which replaces any transformation
                    // the caller passed.
                    PasswordVisualTransformation()
                },
                decorationBox = textFieldBody(
                    enabled = enabled,
                    readOnly = readOnly,
                    backgroundColor = backgroundColor,
                    cornerShape = cornerShape,
                    errorMessage = errorMessage,
                    input = input,
                    isFocusedState = isFocusedState,
                    leadingContent = leadingContent,
                    maxLines = maxLines,
                    isPasswordField = isPasswordField,
                    textVisibleState = textVisibleState,
                    textFieldSize = textFieldSize,
                    placeholder = placeholder,
                    textPrefix = textPrefix,
                    textStyle = textStyle
                )
            )

            // The message appears only when the caller allows it and an error exists.
            InputErrorText(
                isVisible = allowShowErrorMessage && errorMessage != null,
                errorMessage = errorMessage
            )

            description?.let {
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = description,
                    style = sub.copy(
                        color = if (!allowShowErrorMessage && errorMessage != null) {
                            // When the error text is suppressed, a red description is the only
                            // text hint of the error, alongside the red border.
                            AppColor.signalRed
                        } else {
                            AppColor.grey1
                        }
                    )
                )
            }
        }
    }
}

/**
 * Creates an on-position-change callback that stores the width of a TextField in [textFieldSize].
 */
@Composable
private fun positionTracker(
    textFieldSize: MutableState<Int?>,
): (coordinates: LayoutCoordinates) -> Unit {
    // Keyed on the state object, so the same callback is kept while that state lives; it writes
    // the width in pixels.
    return remember(textFieldSize) {
        { coordinates: LayoutCoordinates ->
            textFieldSize.value = coordinates.size.width
        }
    }
}

/**
 * Creates a hardware key handler for a text field.
 * It invokes [onImeKeyAction] when the 'Enter' key is released.
 */
@Composable
private fun keyEventHandler(
    onImeKeyAction: () -> Unit
): (keyEvent: KeyEvent) -> Boolean {
    return remember(onImeKeyAction) {
        { keyEvent: KeyEvent ->
            if (keyEvent.key == Key.Enter && keyEvent.type == KeyEventType.KeyUp) {
                onImeKeyAction()
                true
            } else {
                false
            }
        }
    }
}

/**
 * Creates an IME (Input Method Editor) key action handler for a text field.
 * This handler is called when an IME action is invoked on the text field, e.g. when the user presses the 'Enter' key.
 */
@Composable
private fun actionsHandler(
    onImeKeyAction: () -> Unit
): KeyboardActionScope.() -> Unit {
    // onAny maps every IME action, such as Done, Next or Search, to the same callback.
    return remember(onImeKeyAction) {
        {
            // Callback that is called when an IME action is invoked
            onImeKeyAction()
        }
    }
}

/**
 * Creates a focus event handler for a text field.
 * This handler is invoked when the focus state of the text field changes.
 * It brings the text field into view when the text field is focused.
 */
private fun focusEventHandler(
    scope: CoroutineScope,
    bringIntoViewRequester: BringIntoViewRequester
): (focusState: androidx.compose.ui.focus.FocusState) -> Unit {
    return { focusState ->
        // Invoked when the focus state of the text field changes
        if (focusState.isFocused) {
            // bringIntoView suspends, so it needs a coroutine; this scope is cancelled when the
            // field leaves composition.
            scope.launch {
                // Bring the text field into view when it is focused
                bringIntoViewRequester.bringIntoView()
            }
        }
    }
}

/**
 * Creates a focus change handler for a text field.
 * This handler is invoked when the focus of the text field changes.
 * It updates the focused state, notifies the autofill service and the caller,
 * validates the field (showing errors when focus is lost on a dirty form) and trims the input.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun focusChangeHandler(
    autofill: Autofill?,
    validationKey: IFormValidator.ValidationKey,
    validator: IFormValidator,
    onValueChange: (String) -> Unit,
    input: String,
    onFocusChange: (Boolean) -> Unit,
    autofillNode: AutofillNode?,
    isFocusedState: MutableState<Boolean>,
): (focusState: androidx.compose.ui.focus.FocusState) -> Unit {
    // The handler is not remembered; it is rebuilt on each composition, so it captures the current
    // input and callbacks.
    return { focusState ->
        /**
         * Update focus related properties
         */
        isFocusedState.value = focusState.isFocused
        // Password fields pass null for both, so they never request or cancel autofill.
        if (autofill != null && autofillNode != null) {
            if (focusState.isFocused) {
                // The autofill service needs the node's position before it can be requested
                if (autofillNode.boundingBox != null) {
                    autofill.requestAutofillForNode(autofillNode)
                }
            } else {
                // Any pending autofill request for this node is withdrawn as soon as focus leaves.
                autofill.cancelAutofillForNode(autofillNode)
            }
        }
        onFocusChange(focusState.isFocused)

        // This must be read before resetIsDirty at the end of this handler, which clears it.
        val formIsDirty = validator.isDirty()
        // Only show errors on focus lost when dirty
        validator.validate(
            validationKey = validationKey,
            triggerErrors = !focusState.isFocused && formIsDirty
        )

        // This also runs when the field gains focus, so the caller receives the trimmed text on
        // every focus change, not only on leaving. It runs after validate, so validation happens
        // before the trimmed value reaches the caller.
        onValueChange(input.trim())
        // The dirty flag is cleared only after validate has used the value read below, so a later
        // focus change shows errors only if the form is marked dirty again.
        validator.resetIsDirty()
    }
}

/**
 * Creates the decoration box of a text field.
 * It draws the background and border, the leading content, the prefix, the placeholder
 * and, for password fields, a toggle for showing the text.
 */
@Composable
private fun textFieldBody(
    enabled: Boolean,
    readOnly: Boolean,
    backgroundColor: Color,
    cornerShape: RoundedCornerShape,
    errorMessage: String?,
    input: String,
    isFocusedState: MutableState<Boolean>,
    leadingContent: @Composable (size: Dp) -> Unit,
    maxLines: Int,
    isPasswordField: Boolean,
    textVisibleState: MutableState<Boolean>,
    textFieldSize: MutableState<Int?>,
    placeholder: Int?,
    textPrefix: String?,
    textStyle: TextStyle,
): @Composable (innerTextField: @Composable () -> Unit) -> Unit {
    return { innerTextField ->
        val isActive = isFocusedState.value && enabled && !readOnly
        // Pixels become Dp for leadingContent. For example, a 360 px wide field at density 2.0
        // gives 180.dp, and an unmeasured field gives 0.dp.
        val size = with(LocalDensity.current) { (textFieldSize.value ?: 0).toDp() }
        Row(
            modifier = Modifier
                .background(backgroundColor, cornerShape)
                .border(
                    width = 1.dp,
                    color = when {
                        // An error border overrides the focus border.
                        errorMessage != null -> AppColor.signalRed
                        // isActive is false for disabled or read-only fields, so they never get a
                        // focus border.
                        isActive -> textStyle.color
                        else -> Color.Transparent
                    },
                    shape = cornerShape
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            leadingContent(size)
            textPrefix?.let {
                Text(text = it, style = textStyle)
            }
            Box(modifier = Modifier.weight(1f)) {
                // The placeholder is hidden once any text is entered, even while the field is
                // focused.
                if (input.isEmpty() && placeholder != null) {
                    Text(
                        text = stringResource(id = placeholder),
                        style = textStyle.copy(color = AppColor.grey1),
                        maxLines = maxLines
                    )
                }
                // This is drawn after the placeholder in the same Box, so the text field sits on
                // top of it.
                innerTextField()
            }
            if (isPasswordField) {
                // The lock is tinted in the text colour while the text is shown and in grey while
                // it is hidden; tapping it flips the state.
                Icon(
                    imageVector = Icons.Filled.Lock,
                    contentDescription = null,
                    tint = if (textVisibleState.value) textStyle.color else AppColor.grey1,
                    modifier = Modifier.clickable { textVisibleState.value = !textVisibleState.value }
                )
            }
        }
    }
}
