package dk.telnerex.managers.checkout

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether a return trip is being added to a one-way checkout from its booking summary.
 */
interface IReturnManager {
    val returnState: StateFlow<ReturnManager.ReturnState>

    fun startAddingReturnFromBookingSummary()

    fun stopAddingReturnFromBookingSummary()
}
