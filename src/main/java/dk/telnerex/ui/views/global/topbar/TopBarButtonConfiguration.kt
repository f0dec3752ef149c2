/*
 * Describes a top bar button in one of two forms: a fixed icon, or caller-supplied content drawn
 * with a NavController. Both forms share nullable popup fields held by the base class. Basic
 * always passes null for both fields, so only Custom can carry a popup.
 */
package dk.telnerex.ui.views.global.topbar

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import kotlinx.coroutines.flow.StateFlow

/**
 * Because the class is sealed, a when over it is exhaustive with just the Basic and Custom
 * branches.
 */
sealed class TopBarButtonConfiguration(
    open val showPopupState: StateFlow<Boolean>?,
    open val popupContent: (@Composable () -> Unit)?
) {
    /**
     * Simple button configuration with an icon and an optional action
     */
    data class Basic(
        val iconRes: Int,
        val contentDescriptionRes: Int?,
        val action:  ((navController: NavController) -> Unit)? = null
    ) : TopBarButtonConfiguration(null, null)

    /**
     * Button configuration with custom composable content
     */
    data class Custom(
        val content: @Composable (NavController) -> Unit,
        override val showPopupState: StateFlow<Boolean>?,
        override val popupContent: (@Composable () -> Unit)?
    ) : TopBarButtonConfiguration(
        showPopupState = showPopupState,
        popupContent = popupContent
    )
}
