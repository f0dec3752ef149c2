package dk.telnerex.ui.views.screens.booking.summary

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Shared list items that draw a splitter between sections of the booking summary.
object `ComposableSingletons$BookingSummaryScreenKt` {
    /**
     * All four bodies are identical. Each property of an object is created once, so every use
     * shares the same lambda instance across recompositions.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Splitter()
    }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Splitter()
    }

    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Splitter()
    }

    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        Splitter()
    }
}
