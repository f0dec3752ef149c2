package dk.telnerex.ui.views.screens.developer.inputs

import androidx.compose.runtime.Composable

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton

/**
 * Same cases as DeveloperInputSecondaryButtons without the one-icon variants, but each passes
 * isLoading = false explicitly.
 */
@Composable
fun DeveloperInputSecondaryButtonsAlt() {

    SecondaryButton(
        title = "Button title",
        onClick = { },
        isLoading = false,
        size = ButtonConfig.Small
    )

    SecondaryButton(
        title = "Button title",
        onClick = { },
        isLoading = false,
        size = ButtonConfig.Small,
        iconLeft = R.drawable.icon_profile,
        iconRight = R.drawable.icon_profile
    )

    // Only this one sets fillMaxWith.
    SecondaryButton(
        title = "Button title",
        onClick = { },
        isLoading = false,
        size = ButtonConfig.Regular,
        fillMaxWith = true
    )

    SecondaryButton(
        title = "Button title",
        onClick = { },
        isLoading = false,
        size = ButtonConfig.Large
    )

}
