package dk.telnerex.ui.views.screens.saleOnBoard.basket

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dk.telnerex.ui.views.reusable.HorizontalDivider

/**
 * Each divider item lambda is created once when this object loads and is then shared, so every use
 * receives the same instance.
 */
internal object `ComposableSingletons$SaleOnBoardBasketScreenKt` {
    val `lambda-1`: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider()
    }

    val `lambda-2`: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider()
    }

    val `lambda-3`: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider()
    }

    val `lambda-4`: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider()
    }
}
