/*
 * Draws a labelled text input in Compose: an optional label, a BasicTextField whose decoration box
 * is built by the private StyledTextFieldContent class, then an error line and an optional
 * description. The public composable remembers the measured height state and passes it, along with
 * the caller's isFocused and textVisible holders, to both the modifier listeners and the
 * decoration. The border, placeholder, leading content and password toggle therefore all read the
 * same state objects. Disabled or read-only fields are drawn in grey tones, while an error message
 * turns the border red. The small internal helpers read and write those shared MutableState
 * holders.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.extensions.applyIf
import dk.telnerex.extensions.pxToDp
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.InputErrorText
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator
import kotlinx.coroutines.CoroutineScope

/**
 * Decoration drawn around the inner text field. A new instance is built each time the
 * decorationBox lambda runs, so the plain values reflect that composition, while isFocused,
 * textVisible and textFieldHeight are read through their MutableState objects when invoke runs.
 */
private class StyledTextFieldContent(
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val backgroundColor: Color,
    private val cornerShape: RoundedCornerShape,
    private val errorMessage: String?,
    private val input: String,
    private val isFocused: MutableState<Boolean>,
    private val leadingContent: (@Composable (height: Dp) -> Unit)?,
    private val isPasswordField: Boolean,
    private val textVisible: MutableState<Boolean>,
    private val textFieldHeight: MutableState<Int?>,
    private val placeholder: Int?,
    private val textPrefix: String?,
    private val textStyle: TextStyle,
) {

    /**
     * BasicTextField expects its decoration box to call innerTextField exactly once. Here it is
     * called after the placeholder or prefix, inside the padded inner row.
     */
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Border width is 2.dp when focused and 1.dp otherwise. For color, a disabled or read-only
        // state outranks an error, and an error outranks the empty-and-unfocused grey. For
        // example, an enabled, unfocused, blank field with an error gets signalRed, not grey4.
        Row(
            modifier = Modifier
                .background(
                    color = if (enabled && !readOnly) backgroundColor else AppColor.grey6,
                    shape = cornerShape,
                )
                .heightIn(min = 45.dp)
                .border(
                    border = BorderStroke(
                        width = if (isFocused.value) 2.dp else 1.dp,
                        color = if (readOnly || !enabled) {
                            AppColor.grey4
                        } else {
                            when {
                                errorMessage != null -> AppColor.signalRed
                                // This branch is reached only without an error. Whitespace-only
                                // input such as "  " counts as blank, so an unfocused field with
                                // it gets grey4; once focused, it switches to brandBlack1.
                                !isFocused.value && input.isBlank() -> AppColor.grey4
                                else -> AppColor.brandBlack1
                            }
                        },
                    ),
                    shape = cornerShape,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Height is null until a value is stored; leading content then gets 0.dp.
            leadingContent?.invoke((textFieldHeight.value ?: 0).pxToDp())
            // Top alignment keeps the placeholder or prefix level with the first line when the
            // inner field grows to several lines.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 9.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The placeholder and the prefix never show together. The placeholder needs empty
                // input, which is stricter than the isBlank check in the border rule. So input " "
                // hides the placeholder while an unfocused field still gets the grey border.
                if (placeholder != null && input.isEmpty() && !isFocused.value) {
                    Text(
                        text = stringResource(placeholder),
                        style = paragraphSmall.copy(color = AppColor.grey1),
                    )
                } else textPrefix?.let {
                    // The prefix uses the caller's textStyle as given, not the grey-tinted copy
                    // passed to BasicTextField, so its color does not change when the field is
                    // disabled or read-only.
                    Text(it, style = textStyle)
                }
                innerTextField()
            }
            // The toggle appears only for password fields that have some input. The weighted
            // Spacer pushes the button to the end of the row.
            if (isPasswordField && input.isNotEmpty()) {
                val visibilityIcon = if (textVisible.value) R.drawable.icon_password_hidden
                else R.drawable.icon_password_shown
                Spacer(modifier = Modifier.weight(1f))
                // Keying remember on the textVisible holder reuses one ToggleTextVisibility
                // handler across recompositions until a different state object is passed in.
                IconButton(
                    onClick = remember(textVisible) { ToggleTextVisibility(textVisible) },
                    content = { Icon(painter = painterResource(visibilityIcon), contentDescription = null) },
                )
                // Leaves a 12.dp gap between the toggle button and the right edge of the border.
                Spacer(Modifier.width(12.dp))
            }
        }
    }
}

/**
 * These are accessors over the shared state holders. Writing a value recomposes every composable
 * that read it, such as the decoration's border, placeholder and toggle icon.
 */
internal fun isFocusedValue(isFocused: MutableState<Boolean>) = isFocused.value

internal fun setFocusedValue(isFocused: MutableState<Boolean>, value: Boolean) {
    isFocused.value = value
}

internal fun isTextVisible(textVisible: MutableState<Boolean>) = textVisible.value

internal fun setTextVisible(textVisible: MutableState<Boolean>, value: Boolean) {
    textVisible.value = value
}

/**
 * The height is stored in pixels; the decoration converts it with pxToDp before handing it to
 * leadingContent.
 */
internal fun updateTextFieldHeight(textFieldHeight: MutableState<Int?>, height: Int) {
    textFieldHeight.value = height
}

/**
 * The field below its label: the text input with its decoration, then the error message and the
 * description.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
internal fun StyledTextFieldContent(
    @StringRes label: Int?,
    fillMaxWidth: Boolean,
    minWidth: Dp,
    shape: RoundedCornerShape,
    onImeKeyAction: () -> Unit,
    enabled: Boolean,
    readOnly: Boolean,
    textStyle: TextStyle,
    textAlign: TextAlign,
    maxLines: Int,
    visualTransformation: VisualTransformation?,
    input: String,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions,
    allowShowErrorMessage: Boolean,
    errorMessage: String?,
    description: String?,
    coroutineScope: CoroutineScope,
    bringIntoViewRequester: BringIntoViewRequester,
    autofill: Autofill?,
    validationKey: IFormValidator.ValidationKey?,
    validator: IFormValidator?,
    onFocusChange: ((Boolean) -> Unit)?,
    autofillNode: AutofillNode,
    backgroundColor: Color,
    isFocused: MutableState<Boolean>,
    textVisible: MutableState<Boolean>,
    leadingContent: (@Composable (Dp) -> Unit)?,
    isPasswordField: Boolean,
    @StringRes placeholder: Int?,
    textPrefix: String?,
) {
    // Stays null until the first layout pass.
    val textFieldHeight = remember { mutableStateOf<Int?>(null) }

    Column {
        label?.let {
            Text(
                text = stringResource(id = it),
                modifier = Modifier.padding(bottom = 8.dp),
                style = sub
            )
        }

        // Width comes from exactly one of FillWidthModifier or IntrinsicMinWidthModifier, chosen
        // by fillMaxWidth, and widthIn then adds minWidth as a floor. singleLine is true only when
        // maxLines is 1; for example, maxLines 3 allows up to three lines. FocusChangeListener
        // receives the input, the autofill and validation objects, and the shared isFocused
        // holder.
        BasicTextField(
            modifier = Modifier
                .applyIf(fillMaxWidth, FillWidthModifier)
                .applyIf(!fillMaxWidth, IntrinsicMinWidthModifier)
                .widthIn(min = minWidth)
                .onGloballyPositioned(TextFieldHeightListener(textFieldHeight))
                .onKeyEvent(ImeKeyEventHandler(onImeKeyAction))
                .onFocusEvent(FocusBringIntoViewListener(coroutineScope, bringIntoViewRequester))
                .onFocusChanged(
                    FocusChangeListener(
                        autofill = autofill,
                        validationKey = validationKey,
                        validator = validator,
                        input = input,
                        onValueChange = onValueChange,
                        onFocusChange = onFocusChange,
                        autofillNode = autofillNode,
                        isFocused = isFocused,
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
            keyboardActions = KeyboardActions(onAny = ImeKeyboardActionListener(onImeKeyAction)),
            singleLine = maxLines == 1,
            maxLines = maxLines,
            visualTransformation = if (textVisible.value) {
                // Visible text uses the caller's transformation, or none when it is null.
                visualTransformation ?: VisualTransformation.None
            } else {
                // Masking depends only on textVisible, not on isPasswordField. A non-password
                // field must therefore be given a textVisible holding true, or its text is drawn
                // masked.
                PasswordVisualTransformation()
            },
            decorationBox = { innerTextField ->
                StyledTextFieldContent(
                    enabled = enabled,
                    readOnly = readOnly,
                    backgroundColor = backgroundColor,
                    cornerShape = shape,
                    errorMessage = errorMessage,
                    input = input,
                    isFocused = isFocused,
                    leadingContent = leadingContent,
                    isPasswordField = isPasswordField,
                    textVisible = textVisible,
                    textFieldHeight = textFieldHeight,
                    placeholder = placeholder,
                    textPrefix = textPrefix,
                    textStyle = textStyle,
                )(innerTextField)
            }
        )

        // The border already turns red from errorMessage alone, whatever allowShowErrorMessage is.
        // This line adds the text only when the caller allows it.
        InputErrorText(
            visible = allowShowErrorMessage && errorMessage != null,
            errorMessage = errorMessage
        )

        // When non-null, the description is always drawn below the error line with an 8.dp top
        // gap, whether or not the error text is visible.
        description?.let {
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = it,
                style = sub.copy(
                    // With the error text suppressed, a red description and the red border are
                    // the only hints of the error.
                    color = if (!allowShowErrorMessage && errorMessage != null) AppColor.signalRed else AppColor.grey1
                )
            )
        }
    }
}
