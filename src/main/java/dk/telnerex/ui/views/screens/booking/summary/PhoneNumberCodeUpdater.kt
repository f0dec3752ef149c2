/*
 * Callable wrapper that suspends while passing a phone number code to the view model.
 */
package dk.telnerex.ui.views.screens.booking.summary

internal class PhoneNumberCodeUpdater(private val viewModel: BookingSummaryViewModel) {
    suspend operator fun invoke(code: String) {
        viewModel.updatePhoneNumberCode(code)
    }
}
