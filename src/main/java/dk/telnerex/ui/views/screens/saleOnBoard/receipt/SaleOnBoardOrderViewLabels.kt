/*
 * Provides a reusable composable that renders the ready-for-pickup caption as a single
 * start-aligned line in the sub style, ellipsized when too long.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.receipt

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import dk.molslinien.R
import dk.telnerex.ui.theme.sub

internal object SaleOnBoardOrderViewLabels {
  /**
   * Held as a value of composable function type, so it can be passed directly as a slot argument.
   */
  val readyForPickupLabel: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.saleOnBoard_order_readyForPickupAt),
      style = sub,
      textAlign = TextAlign.Start,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    )
  }
}
