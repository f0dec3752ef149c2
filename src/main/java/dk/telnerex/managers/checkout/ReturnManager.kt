/*
 * Holds one flag in a state flow that marks whether a return trip is being added from the booking
 * summary. The start method sets it, and the stop method puts back the default state. Since the
 * class is a singleton, every injector shares the same flag.
 */
package dk.telnerex.managers.checkout

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class ReturnManager @Inject constructor() : IReturnManager {
    data class ReturnState(val isAddingReturnFromBookingSummary: Boolean = false)

    private val _returnState = MutableStateFlow(ReturnState())
    override val returnState: StateFlow<ReturnState> = _returnState

    override fun startAddingReturnFromBookingSummary() {
        _returnState.value = ReturnState(true)
    }

    override fun stopAddingReturnFromBookingSummary() {
        _returnState.value = ReturnState()
    }
}
