/*
 * Renders the bottom panel of a sale-on-board product detail screen, where the user picks a
 * quantity and adds the line item to the basket or updates it. The quantity lives in local Compose
 * state and is passed to the selector and to the price button. It reaches the caller only through
 * onAddToBasket when the button is clicked. Both inputs are enabled only when time slots are
 * available and the product is not sold out. In editing mode, the panel also offers a way to
 * remove the item.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.produdctDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.extensions.topShadow
import dk.telnerex.model.saleOnBoard.SaleOnBoardLineItem
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.views.reusable.buttons.ButtonWithPrice
import dk.telnerex.ui.views.reusable.input.NumberSelector

/**
 * The isEditing flag chooses the starting quantity, the button label and whether the remove
 * controls appear.
 */
@Composable
fun SaleOnBoardAddToBasketView(
    lineItem: SaleOnBoardLineItem,
    onAddToBasket: (quantity: Int) -> Unit,
    onRemoveFromBasket: () -> Unit,
    showSoldOutMessage: () -> Unit,
    timeSlotsAvailable: Boolean,
    isEditing: Boolean,
) {
    // Starts at 1 each time this view enters composition, or at the line item's quantity when
    // editing. With no remember key, a new lineItem keeps the current quantity.
    var quantity by remember { mutableStateOf(if (isEditing) lineItem.quantity else 1) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier,
    ) {
        // The purple notice appears only when timeSlotsAvailable is false, and it sits above the
        // shadowed panel.
        if (!timeSlotsAvailable)
            Text(
                modifier =
                    Modifier
                        .background(AppColor.tagPurple)
                        .padding(8.dp)
                        .fillMaxWidth(),
                text = stringResource(id = R.string.saleOnBoard_noAvailableTimes),
                style = sub,
            )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier =
                Modifier
                    .topShadow()
                    .background(AppColor.white)
                    .padding(16.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier,
            ) {
                // Both the stepper and typed input write straight into quantity, and min = 1 keeps
                // the selector from going below one.
                NumberSelector(
                    value = quantity,
                    min = 1,
                    onValueChanged = {
                        quantity = it
                    },
                    onValueInput = {
                        quantity = it
                    },
                    compact = true,
                    enabled = timeSlotsAvailable && !lineItem.product.isSoldOut,
                )
                Spacer(Modifier.width(16.dp))
                // The shown price is the unit price times the quantity, with the other fields kept
                // by copy. For example, a unit value of 25 with quantity 3 shows 75. Any click
                // while the button is disabled calls showSoldOutMessage, whether it was disabled
                // by a sold-out product or by missing time slots.
                ButtonWithPrice(
                    modifier = Modifier.weight(1f),
                    text =
                        stringResource(
                            id = if (isEditing) R.string.saleOnBoard_updateItem else R.string.saleOnBoard_addToBasket,
                        ),
                    price = lineItem.unitPrice.copy(value = lineItem.unitPrice.value * quantity),
                    onClick = { onAddToBasket(quantity) },
                    enabled = timeSlotsAvailable && !lineItem.product.isSoldOut,
                    onDisabledClick = showSoldOutMessage,
                )
            }
            // In editing mode, only the red text is clickable and calls onRemoveFromBasket. The
            // delete icon above it has no click handler and no content description.
            if (isEditing) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_delete),
                    contentDescription = null,
                    Modifier
                        .padding(top = 16.dp, end = 8.dp)
                        .align(Alignment.CenterHorizontally),
                )
                Text(
                    text = stringResource(id = R.string.saleOnBoard_removeFromBasket),
                    modifier =
                        Modifier
                            .padding(top = 16.dp)
                            .clickable { onRemoveFromBasket() }
                            .align(Alignment.CenterHorizontally),
                    style = subBold,
                    color = AppColor.signalRed,
                )
            }
        }
    }
}
