/*
 * Holds the top bar's visibility, optional title string resource, navigation button and ordered
 * button types. The defaults give a visible bar with no title and no buttons.
 */
package dk.telnerex.ui.views.global.topbar

import androidx.annotation.StringRes

data class TopBarConfiguration(
    val isVisible: Boolean = true,

    @StringRes
    val title: Int? = null,
    val navigationButton: NavigationButton = NavigationButton.None,
    val buttons: List<TopBarButtonType> = emptyList()
)
