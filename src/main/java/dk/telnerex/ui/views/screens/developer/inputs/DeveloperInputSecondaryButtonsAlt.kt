/*
 * Shows four SecondaryButton samples that each pass isLoading = false explicitly. They cover Small
 * with no icons and with both icons, a full-width Regular and a Large button. The buttons have no
 * container of their own.
 */
package dk.telnerex.ui.views.screens.developer.inputs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton

@Composable
fun DeveloperInputSecondaryButtonsAlt() {

    SecondaryButton(
        text = "Button title",
        onClick = { },
        isLoading = false,
        buttonConfig = ButtonConfig.Small
    )

    // Both sides use the same drawable, so this sample compares where the icons are placed, not
    // different icons.
    SecondaryButton(
        text = "Button title",
        onClick = { },
        isLoading = false,
        buttonConfig = ButtonConfig.Small,
        leftIcon = R.drawable.icon_profile,
        rightIcon = R.drawable.icon_profile
    )

    // Only this one fills the width.
    SecondaryButton(
        text = "Button title",
        onClick = { },
        isLoading = false,
        buttonConfig = ButtonConfig.Regular,
        modifier = Modifier.fillMaxWidth()
    )

    SecondaryButton(
        text = "Button title",
        onClick = { },
        isLoading = false,
        buttonConfig = ButtonConfig.Large
    )

}
