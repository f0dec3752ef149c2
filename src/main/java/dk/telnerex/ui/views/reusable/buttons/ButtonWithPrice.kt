/*
 * Wraps BaseButton with the Primary style and Large config, passing the price in as the right-hand
 * slot.
 */
package dk.telnerex.ui.views.reusable.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.views.shared.components.PriceText

/**
 * A primary button with the price at its right end.
 */
@Composable
fun ButtonWithPrice(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    price: PriceWithCurrency,
    enabled: Boolean = true,
    onDisabledClick: (() -> Unit)? = null,
) {
    // The price reuses ButtonConfig.Large's text style and the Primary content colour for the same
    // enabled flag, so it greys out together with the label.
    BaseButton(
        modifier = modifier,
        text = text,
        onClick = onClick,
        onClickDisabled = onDisabledClick,
        style = ButtonStyle.Primary,
        buttonConfig = ButtonConfig.Large,
        enabled = enabled,
        rightContent = {
            PriceText(
                price = price,
                modifier = Modifier.padding(start = 8.dp),
                style = ButtonConfig.Large.textStyle,
                color = ButtonStyle.Primary.colors.contentColor(enabled).value,
                maxLines = 1,
            )
        },
    )
}
