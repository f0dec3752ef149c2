/*
 * What a snackbar can show before its texts are resolved. Each subclass fixes a style and passes
 * on defaults for dismiss and duration. SnackbarMessageEvent is the resolved form and carries
 * plain strings.
 */
package dk.telnerex.services.snackbar

import androidx.annotation.DrawableRes
import androidx.compose.material3.SnackbarDuration
import dk.molslinien.R

/**
 * None of the four subclasses here passes actionData, so for them it is always null.
 */
sealed class SnackbarEvent(
    val message: SnackbarText,
    val style: SnackbarStyle,
    val showDismiss: Boolean = true,
    val duration: SnackbarDuration = SnackbarDuration.Short,
    val actionData: ActionData? = null,
) {
    class ActionData(val actionText: SnackbarText, val action: () -> Unit)

    /**
     * iconRestId, which may be null, goes to SnackbarStyle.Default as the left icon.
     */
    class Default(
        bodyText: SnackbarText,
        withDismissAction: Boolean = true,
        duration: SnackbarDuration = SnackbarDuration.Short,
        @DrawableRes iconRestId: Int? = null,
    ) : SnackbarEvent(bodyText, SnackbarStyle.Default(iconRestId), withDismissAction, duration)

    class Information(text: SnackbarText, withDismissAction: Boolean = true) :
        SnackbarEvent(text, SnackbarStyle.Information, withDismissAction)

    /**
     * Falls back to the generic error text when no message is given.
     */
    class Error(message: SnackbarText = SnackbarText.ResourceText(R.string.error_general)) :
        SnackbarEvent(message, SnackbarStyle.Error)

    /**
     * A single object, so every network error event is the same instance with a fixed retry text.
     */
    data object NetworkError :
        SnackbarEvent(SnackbarText.ResourceText(R.string.common_connectionErrorRetry), SnackbarStyle.Error)
}

/**
 * A SnackbarEvent with its texts resolved, as the snackbar host shows it.
 */
data class SnackbarMessageEvent(
    val message: String,
    val duration: SnackbarDuration,
    val showDismiss: Boolean,
    val style: SnackbarStyle,
    val actionText: String?,
    val action: (() -> Unit)?,
)
