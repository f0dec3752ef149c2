/*
 * Shows three PrimaryButton samples with fixed text and empty click handlers, one per ButtonConfig
 * size. It adds no container, so the caller's layout places them.
 */
package dk.telnerex.ui.views.screens.developer.inputs

import androidx.compose.runtime.Composable

import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton

@Composable
fun DeveloperInputPrimaryButtons() {

    // This is the only sample that sets isLoading to true, so it shows the loading state. The
    // other two leave isLoading at its default.
    PrimaryButton(
        text = "Button title",
        onClick = { },
        isLoading = true,
        buttonConfig = ButtonConfig.Small
    )

    PrimaryButton(
        text = "Button title",
        onClick = { },
        buttonConfig = ButtonConfig.Regular
    )

    PrimaryButton(
        text = "Button title",
        onClick = { },
        buttonConfig = ButtonConfig.Large
    )

}
