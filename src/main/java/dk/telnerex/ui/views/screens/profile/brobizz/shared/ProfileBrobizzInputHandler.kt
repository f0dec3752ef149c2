/*
 * Keeps the Brobizz number in a MutableStateFlow that starts empty; each update copies the current
 * state with the new number, so collectors see every change.
 */
package dk.telnerex.ui.views.screens.profile.brobizz.shared

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ProfileBrobizzInputHandler : IProfileBrobizzInputHandler {

    override val inputState =
        MutableStateFlow(
            IProfileBrobizzInputHandler.InputState(),
        )

    override fun updateBrobizzNumber(brobizzNumber: String) {
        inputState.update {
            it.copy(brobizzNumber = brobizzNumber)
        }
    }
}
