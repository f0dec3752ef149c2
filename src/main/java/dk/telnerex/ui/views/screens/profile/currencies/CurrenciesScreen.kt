/*
 * Lists every currency the view model offers as a tappable row inside a bottom sheet, and marks
 * the selected one with a checkmark. Tapping a row passes the currency and onBack to
 * selectCurrency, which stores the currency and only then calls onBack, so the sheet closes after
 * the choice has been saved.
 */
package dk.telnerex.ui.views.screens.profile.currencies

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer

@Composable
fun CurrenciesScreen(viewModel: CurrenciesViewModel, onBack: () -> Unit, bottomSheetNavigator: BottomSheetNavigator) {
    // Collected as state, so the checkmark moves whenever the route manager's currency flow emits
    // a new value.
    val selected by viewModel.selectedCurrency.collectAsState()
    // The context is read here because formatted needs one to build each row's label.
    val context = LocalContext.current
    BottomSheetContainer(
        title = stringResource(R.string.profileInfo_currencyTitle),
        onCloseAction = onBack,
        bottomSheetNavigator = bottomSheetNavigator,
    ) {
        viewModel.currencies.forEach { currency ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { viewModel.selectCurrency(currency, onBack) }
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the label the remaining width, which pushes the checkmark to
                // the end of the row.
                Text(text = currency.formatted(context), style = paragraphSmall, color = AppColor.brandBlack1, modifier = Modifier.weight(1f))
                if (currency == selected) Image(painter = painterResource(R.drawable.icon_checkmark), contentDescription = null)
            }
            // A divider follows every row, the last one included.
            HorizontalDivider(modifier = Modifier.padding(horizontal = 24.dp))
        }
    }
}
