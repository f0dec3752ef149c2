/*
 * Holds two shared composable lambdas for the basket's order-updates section: one draws a
 * horizontal divider as a lazy list item, and the other renders a secondary button with the
 * localized details text that reports a request to turn notifications on.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.basket

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton

internal object `ComposableSingletons$SaleOnBoardOrderUpdatesSectionKt` {
    val `lambda-1`: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider()
    }

    val `lambda-2`: @Composable
        (Boolean, (Boolean) -> Unit) -> Unit =
            { enabled: Boolean, onToggle: (Boolean) -> Unit ->
                val text = stringResource(R.string.saleOnBoard_basket_orderUpdates_notificationPermission_details)
                SecondaryButton(
                    text = text,
                    onClick = remember(onToggle) { { onToggle(true) } },
                    enabled = enabled
                )
            }
}
