/*
 * Renders the sale-on-board start screen as one LazyColumn, built from small LazyListScope item
 * helpers for the header, spacing and divider. The screen reads SaleOnBoardViewModel's viewState
 * as Compose state, so each new state rebuilds the list. Flags in that state decide which optional
 * sections are added. Nothing here navigates: each button or order row only invokes the matching
 * callback given by the caller.
 */
package dk.telnerex.ui.views.screens.saleOnBoard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton
import dk.telnerex.ui.theme.h1Bold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.HorizontalDivider

/**
 * Placed only before the active order rows, with more room above (32dp) than below (24dp).
 */
internal fun LazyListScope.saleOnBoardDividerItem() {
  item {
    HorizontalDivider(Modifier.padding(top = 32.dp, bottom = 24.dp))
  }
}

/**
 * A 16dp gap added inside each optional section, so it appears only together with its button.
 */
internal fun LazyListScope.saleOnBoardSpacerItem() {
  item {
    Spacer(modifier = Modifier.height(16.dp))
  }
}

/**
 * Always the last item, leaving 32dp below whichever section ends the list.
 */
internal fun LazyListScope.saleOnBoardBottomSpacerItem() {
  item {
    Spacer(modifier = Modifier.height(32.dp))
  }
}

// Header with the "jump the queue" texts and the barista illustration.
internal fun LazyListScope.jumpTheQueueHeaderItem() {
  item {
    Column(
      modifier = Modifier.padding(top = 56.dp, bottom = 42.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(
        text = stringResource(R.string.saleOnBoard_jumpTheQueue),
        color = AppColor.white,
        style = h1Bold,
      )
      Text(
        modifier = Modifier.padding(top = 8.dp),
        text = stringResource(R.string.saleOnBoard_jumpTheQueue_subTitle),
        color = AppColor.white,
        style = paragraphSmall,
      )

      // The full-width Row with centred arrangement keeps the 80dp illustration centred; a null
      // contentDescription marks it as decorative for accessibility services.
      Row(
        modifier = Modifier.fillMaxWidth().padding(
          top = 16.dp,
        ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center,
      ) {
        Image(
          modifier = Modifier.height(80.dp),
          painter = painterResource(R.drawable.icon_sale_on_board_barista),
          contentDescription = null,
        )
      }
    }
  }
}

/**
 * The start of sale on board: choose a departure (or go on with the chosen one's basket), the
 * orders not yet picked up, and the way to the order history.
 */
@Composable
fun SaleOnBoardScreen(
  viewModel: SaleOnBoardViewModel,
  selectDeparture: () -> Unit,
  openOrderHistory: () -> Unit,
  openFoodList: () -> Unit,
  showOrder: (SaleOnBoardOrder) -> Unit,
) {
  // Delegating with by means each read of state inside the list builder follows the latest emitted
  // value and triggers recomposition when it changes.
  val state by viewModel.viewState.collectAsState()
  LazyColumn(
    modifier = Modifier.fillMaxSize().background(AppColor.brandBlue1).padding(horizontal = 16.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    jumpTheQueueHeaderItem()
    // Always present, whatever the state, so a departure can be chosen or changed.
    item {
      PrimaryButton(text = stringResource(R.string.saleOnBoard_selectDeparture), onClick = selectDeparture)
    }
    // Continue opens the food list and is added only once a departure has been chosen.
    if (state.hasSelectedDeparture) {
      saleOnBoardSpacerItem()
      item { SecondaryButton(text = stringResource(R.string.saleOnBoard_continueOrder), onClick = openFoodList) }
    }
    if (state.activeOrders.isNotEmpty()) {
      saleOnBoardDividerItem()
      // Rows are keyed by orderNumber so they keep identity when orders change; LazyColumn
      // requires keys to be unique, so each order number may appear once. Because clickable comes
      // before the inner 16dp padding, the whole white card is tappable. The bottom padding sits
      // outside the background, so it shows as an 8dp gap between cards.
      items(state.activeOrders, key = { it.orderNumber }) { order ->
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .background(AppColor.white, themeShapes.medium)
            .clickable { showOrder(order) }
            .padding(16.dp),
        ) {
          Text(stringResource(R.string.saleOnBoard_receipt_orderNumber, order.orderNumber), style = paragraphBold)
          Text(stringResource(R.string.saleOnBoard_ticketDetails_pickupAt, order.shopLocation), style = paragraphSmall)
        }
      }
    }
    // Driven by its own hasOrders flag, not by whether any active order rows were drawn above.
    if (state.hasOrders) {
      saleOnBoardSpacerItem()
      item { SecondaryButton(text = stringResource(R.string.saleOnBoard_orderHistory_title), onClick = openOrderHistory) }
    }
    saleOnBoardBottomSpacerItem()
  }
}
