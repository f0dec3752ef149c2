/*
 * Builds a text-only dialog by passing the three optional buttons, the dismissible flag and the
 * dismiss callback straight to CustomDialog, whose content is a bold centered title followed by an
 * optional description.
 */
package dk.telnerex.ui.views.reusable.dialog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall

@Composable
fun TextDialog(
    title: String,
    description: String? = null,
    primaryButton: SimpleButtonData? = null,
    destructiveButton: SimpleButtonData? = null,
    secondaryButton: SimpleButtonData? = null,
    dismissible: Boolean = true,
    onDismissRequest: () -> Unit,
) {
    CustomDialog(
        primaryButton = primaryButton,
        destructiveButton = destructiveButton,
        secondaryButton = secondaryButton,
        dismissible = dismissible,
        onDismissRequest = onDismissRequest
    ) {
        Text(
            text = title,
            style = paragraphBold,
            textAlign = TextAlign.Center,
        )

        // The 16dp spacer sits inside the let, so the gap appears only when a description exists;
        // a null description leaves just the title.
        description?.let {
            Spacer(Modifier.height(16.dp))
            Text(
                text = it,
                style = paragraphSmall,
                textAlign = TextAlign.Center,
            )
        }
    }
}
