/*
 * Lays out six SecondaryButton samples that vary size, icon placement and width, each with fixed
 * text and an empty click handler. The buttons are emitted as siblings with no container, so the
 * caller's layout decides how they are arranged.
 */
package dk.telnerex.ui.views.screens.developer.inputs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton

@Composable
fun DeveloperInputSecondaryButtons() {

    SecondaryButton(
        text = "Button title",
        onClick = { },
        buttonConfig = ButtonConfig.Small
    )

    // This Small button has the profile icon on the left only. The next two samples move it to the
    // right and then use both sides, so icon placement can be compared at one size.
    SecondaryButton(
        text = "Button title",
        onClick = { },
        buttonConfig = ButtonConfig.Small,
        leftIcon = R.drawable.icon_profile
    )

    SecondaryButton(
        text = "Button title",
        onClick = { },
        buttonConfig = ButtonConfig.Small,
        rightIcon = R.drawable.icon_profile
    )

    SecondaryButton(
        text = "Button title",
        onClick = { },
        buttonConfig = ButtonConfig.Small,
        leftIcon = R.drawable.icon_profile,
        rightIcon = R.drawable.icon_profile
    )

    // Only this one fills the width.
    SecondaryButton(
        text = "Button title",
        onClick = { },
        buttonConfig = ButtonConfig.Regular,
        modifier = Modifier.fillMaxWidth()
    )

    // The Large sample passes no modifier, unlike the full-width Regular one above.
    SecondaryButton(
        text = "Button title",
        onClick = { },
        buttonConfig = ButtonConfig.Large
    )

}
