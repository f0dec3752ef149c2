package dk.telnerex.ui.views.screens.developer.inputs

import androidx.compose.runtime.Composable

import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton

/**
 * Emits buttons straight into the caller's layout, with no container; clicks do nothing.
 */
@Composable
fun DeveloperInputPrimaryButtons() {

    // Only this one passes isLoading = true.
    PrimaryButton(
        title = "Button title",
        onClick = { },
        isLoading = true,
        size = ButtonConfig.Small
    )

    PrimaryButton(
        title = "Button title",
        onClick = { },
        size = ButtonConfig.Regular
    )

    PrimaryButton(
        title = "Button title",
        onClick = { },
        size = ButtonConfig.Large
    )

}
