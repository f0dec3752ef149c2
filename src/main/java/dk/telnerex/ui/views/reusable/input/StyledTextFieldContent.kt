package dk.telnerex.ui.views.reusable.input

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.extensions.pxToDp
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall

/**
 * Acts as a decoration wrapper: invoke receives the inner text composable and draws background,
 * border, placeholder, prefix and password toggle around it.
 */
private class StyledTextFieldContent(
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val backgroundColor: Color,
    private val cornerShape: RoundedCornerShape,
    private val errorMessage: String?,
    private val input: String,
    private val isFocused: MutableState<Boolean>,
    private val leadingContent: (@Composable (height: Dp?) -> Unit)?,
    private val isPasswordField: Boolean,
    private val textVisible: MutableState<Boolean>,
    private val textFieldHeight: MutableState<Int?>,
    private val placeholder: Int?,
    private val textPrefix: String?,
    private val textStyle: TextStyle,
) : (@Composable (innerTextField: @Composable () -> Unit) -> Unit) {

    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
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
                            // Priority is fixed: disabled or read-only overrides everything, then
                            // an error message, then the unfocused-and-blank check.
                            when {
                                errorMessage != null -> AppColor.signalRed
                                // isBlank, so whitespace-only input keeps the grey border while
                                // the placeholder below, which checks isEmpty, stays hidden.
                                !isFocused.value && input.isBlank() -> AppColor.grey4
                                else -> AppColor.brandBlack1
                            }
                        },
                    ),
                    shape = cornerShape,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Height is null until a value is stored, so leading content must handle a null
            // height.
            leadingContent?.invoke(textFieldHeight.value?.pxToDp())
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 9.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Placeholder and prefix never show together; the prefix only appears once the
                // field is focused or has text.
                if (placeholder != null && input.isEmpty() && !isFocused.value) {
                    Text(
                        text = stringResource(placeholder),
                        style = paragraphSmall.copy(color = AppColor.grey1),
                    )
                } else textPrefix?.let {
                    Text(it, style = textStyle)
                }
                innerTextField()
            }
            if (isPasswordField && input.isNotEmpty()) {
                // The icon shows the action a tap performs: hidden icon while the text is visible.
                val visibilityIcon = if (textVisible.value) R.drawable.icon_password_hidden
                else R.drawable.icon_password_shown
                // Weighted spacer pushes the toggle to the trailing edge.
                Spacer(modifier = Modifier.weight(1f))
                IconButton(
                    onClick = remember(textVisible) { { textVisible.value = !textVisible.value } },
                    content = { Icon(painter = painterResource(visibilityIcon), contentDescription = null) },
                )
                Spacer(Modifier.width(12.dp))
            }
        }
    }
}
