package dk.telnerex.ui.views.screens.booking.summary

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Shared list items that draw a splitter between sections of the booking summary.
object BookingSummaryScreenItems {
    /**
     * All four bodies are identical. Each property of an object is created once, so every use
     * shares the same lambda instance across recompositions.
     */
    internal val belowPersonalInfoSplitter: @Composable LazyItemScope.() -> Unit = {
        Splitter()
    }

    internal val belowLicensePlateSplitter: @Composable LazyItemScope.() -> Unit = {
        Splitter()
    }

    internal val belowAddonProductsSplitter: @Composable LazyItemScope.() -> Unit = {
        Splitter()
    }

    internal val belowPaymentMethodSplitter: @Composable LazyItemScope.() -> Unit = {
        Splitter()
    }
}
