/*
 * Wraps the view model's checkIn call as a no-argument callback. Both navigation lambdas are
 * handed over unchanged, so checkIn decides which one runs.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn

internal class EarlyCheckInCheckInAction(
    private val viewModel: EarlyCheckInViewModel,
    private val proceedToSummary: () -> Unit,
    private val proceedToOnlyEarlyCheckIn: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.checkIn(
            proceedToSummary = proceedToSummary,
            proceedToOnlyEarlyCheckIn = proceedToOnlyEarlyCheckIn,
        )
    }
}
