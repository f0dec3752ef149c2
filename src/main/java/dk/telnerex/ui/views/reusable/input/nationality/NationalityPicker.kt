/*
 * Shows the chosen nationality in a TextBox that opens a selection screen, supplied by the caller,
 * when tapped. With a Locale it shows the country name in the dark brand color, plus a flag image
 * when getFlag returns a resource. Without one it shows a "none selected" string in grey. A close
 * icon that calls clearSelection appears only when a nationality is set, a clear callback is given
 * and input is enabled.
 */
package dk.telnerex.ui.views.reusable.input.nationality

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import dk.molslinien.R
import dk.telnerex.extensions.getFlag
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.input.TextBox

import java.util.Locale

@Composable
fun NationalityPicker(
    modifier: Modifier = Modifier,
    nationality: Locale?,
    showSelectionScreen: () -> Unit,
    clearSelection: (() -> Unit)? = null,
    inputEnabled: Boolean = true
) {
    // Pick text and text color based on whether a nationality is selected
    val text: String
    val textColor: Color

    if (nationality != null) {
        // displayCountry names the country in the device's default locale, so Locale("", "DK")
        // reads "Denmark" when the default is English.
        text = nationality.displayCountry
        textColor = AppColor.brandBlack1
    } else {
        text = stringResource(R.string.common_noneSelected)
        textColor = AppColor.grey1
    }

    // The box never changes the nationality itself. The caller must update the Locale it passes in
    // after the selection screen or clearSelection runs.
    TextBox(
        modifier = modifier,
        value = text,
        label = stringResource(id = R.string.textField_label_nationality),
        enabled = inputEnabled,
        onClick = showSelectionScreen,
        inputColor = textColor,
        leadingContent = nationality
            ?.getFlag()
            ?.let {
                // This annotation is required because the lambda is returned from let, which gives
                // it no expected composable type to infer.
                @Composable {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                    )
                }
            },
        trailingContent =
            if (nationality != null && clearSelection != null && inputEnabled) {
                {
                    Image(
                        painter = painterResource(R.drawable.icon_close),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            onClick = clearSelection,
                        ),
                    )
                }
            } else {
                // A null slot leaves the trailing area empty, so no close icon is shown.
                null
            }
    )
}
