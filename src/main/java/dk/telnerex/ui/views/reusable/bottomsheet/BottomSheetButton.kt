/*
 * Lays out a sheet's main action at full width with 24 dp side and 16 dp vertical padding, picking
 * ButtonWithPrice when a price is given and a large PrimaryButton otherwise.
 */
package dk.telnerex.ui.views.reusable.bottomsheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.telnerex.model.shared.PriceWithCurrency
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.ButtonWithPrice
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton

/**
 * The full-width main button at the foot of a sheet. While disabled or loading, a tap goes to
 * onDisabledClick, which forms use to show their errors.
 */
@Composable
fun BottomSheetButton(
    text: String,
    modifier: Modifier = Modifier,
    price: PriceWithCurrency? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onDisabledClick: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so anything it sets sits outside these paddings.
    val buttonModifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 24.dp, vertical = 16.dp)
    if (price != null) {
        // ButtonWithPrice takes no loading flag, so loading is folded into enabled and the priced
        // button simply shows as disabled while loading.
        ButtonWithPrice(
            modifier = buttonModifier,
            text = text,
            onClick = onClick,
            price = price,
            enabled = enabled && !isLoading,
            onDisabledClick = onDisabledClick,
        )
    } else {
        // Here enabled and isLoading go through separately, unlike the priced branch.
        PrimaryButton(
            modifier = buttonModifier,
            text = text,
            onClick = onClick,
            onClickDisabled = onDisabledClick,
            buttonConfig = ButtonConfig.Large,
            enabled = enabled,
            isLoading = isLoading,
        )
    }
}
