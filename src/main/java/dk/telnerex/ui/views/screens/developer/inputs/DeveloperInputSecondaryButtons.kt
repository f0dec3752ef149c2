package dk.telnerex.ui.views.screens.developer.inputs

import androidx.compose.runtime.Composable

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton

/**
 * Emits each button straight into the caller's layout. The Small ones differ only in which icons
 * are set, so icon placement can be compared.
 */
@Composable
fun DeveloperInputSecondaryButtons() {

    SecondaryButton(
        title = "Button title",
        onClick = { },
        size = ButtonConfig.Small
    )

    SecondaryButton(
        title = "Button title",
        onClick = { },
        size = ButtonConfig.Small,
        iconLeft = R.drawable.icon_profile
    )

    SecondaryButton(
        title = "Button title",
        onClick = { },
        size = ButtonConfig.Small,
        iconRight = R.drawable.icon_profile
    )

    SecondaryButton(
        title = "Button title",
        onClick = { },
        size = ButtonConfig.Small,
        iconLeft = R.drawable.icon_profile,
        iconRight = R.drawable.icon_profile
    )

    // Only this one sets fillMaxWith.
    SecondaryButton(
        title = "Button title",
        onClick = { },
        size = ButtonConfig.Regular,
        fillMaxWith = true
    )

    SecondaryButton(
        title = "Button title",
        onClick = { },
        size = ButtonConfig.Large
    )

}
