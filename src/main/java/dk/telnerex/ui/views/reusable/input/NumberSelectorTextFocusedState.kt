package dk.telnerex.ui.views.reusable.input

import org.threeten.bp.LocalTime

/**
 * Focus time defaults to construction time; copy() keeps the original time.
 */
data class NumberSelectorTextFocusedState(
    val text: String,
    private val focused: LocalTime = LocalTime.now(),
) {
    // True once more than 200 ms have passed since the focus time
    fun hasNotHappenedJustNow(): Boolean {
        return focused.isBefore(LocalTime.now().minusNanos(200_000_000))
    }
}
