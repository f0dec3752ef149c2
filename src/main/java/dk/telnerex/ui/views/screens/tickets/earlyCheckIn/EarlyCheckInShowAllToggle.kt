/*
 * Each call flips the shared MutableState flag, so composables that read it recompose.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn

import androidx.compose.runtime.MutableState

internal class EarlyCheckInShowAllToggle(private val showAllPassengers: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showAllPassengers.value = !showAllPassengers.value
    }
}
