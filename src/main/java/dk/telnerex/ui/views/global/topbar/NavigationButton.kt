/*
 * Chooses whether the top bar shows a back button or nothing.
 */
package dk.telnerex.ui.views.global.topbar

enum class NavigationButton {
    None,
    Back
}
