package dk.telnerex.ui.views.screens.booking.summary

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates the initial terms-accepted state, not accepted by default.
 */
internal object TermsAcceptedState : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> {

        // Every call returns a fresh, unshared state that starts as false.
        val termsAccepted = mutableStateOf(false)

        return termsAccepted
    }
}
