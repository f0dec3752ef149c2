/*
 * Says whether the bottom bar is shown; hidden is the preset with it turned off.
 */
package dk.telnerex.ui.views.global.bottombar

data class BottomBarConfiguration(val isBottomNavVisible: Boolean = true) {
    companion object {
        val hidden = BottomBarConfiguration(false)
    }
}
