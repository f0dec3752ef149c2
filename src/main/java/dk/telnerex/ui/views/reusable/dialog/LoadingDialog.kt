/*
 * Shows a blocking progress dialog. It wraps CustomDialog with no buttons, a no-op dismiss
 * callback and dismissible set to false, then places a 200dp loading indicator above an optional
 * centered title.
 */
package dk.telnerex.ui.views.reusable.dialog

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.LoadingComponent

@Composable
fun LoadingDialog(title: String? = null) {
    CustomDialog(
        primaryButton = null,
        destructiveButton = null,
        secondaryButton = null,
        onDismissRequest = {},
        dismissible = false,
    ) {
        LoadingComponent(
            modifier = Modifier.height(200.dp),
            isLoading = true,
        ) {}
        // With a null title only the indicator is drawn, and nothing else is added.
        title?.let {
            Text(
                text = it,
                style = paragraphSmall,
                textAlign = TextAlign.Center,
            )
        }
    }
}
