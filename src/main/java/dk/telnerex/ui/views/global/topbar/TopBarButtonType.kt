/*
 * Lists the kinds of buttons a top bar can hold. Profile is the only one.
 */
package dk.telnerex.ui.views.global.topbar

enum class TopBarButtonType {
    Profile
}
