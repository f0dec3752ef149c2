/*
 * Holds the Brobizz number being typed as observable state, changed through updateBrobizzNumber.
 */
package dk.telnerex.ui.views.screens.profile.brobizz.shared

import kotlinx.coroutines.flow.StateFlow

interface IProfileBrobizzInputHandler {
    val inputState: StateFlow<InputState>

    fun updateBrobizzNumber(brobizzNumber: String)

    data class InputState(
        val brobizzNumber: String = "",
    )
}
