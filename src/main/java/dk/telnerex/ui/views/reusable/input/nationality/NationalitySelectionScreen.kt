/*
 * Shows a bottom sheet listing countries in two sections, the frequently used ones first and then
 * every country, each row with its flag when one exists and the country name. A tap hands that
 * row's country-only Locale to onSelect; closing the sheet goes through onBack.
 */
package dk.telnerex.ui.views.reusable.input.nationality

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.extensions.getFlag
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.HorizontalDivider
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import java.util.Locale

@Composable
fun NationalitySelectionScreen(
    viewModel: NationalitySelectionViewModel,
    onSelect: (Locale) -> Unit,
    onBack: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    BottomSheetContainer(
        title = stringResource(R.string.textField_label_nationality),
        onCloseAction = onBack,
        bottomSheetNavigator = bottomSheetNavigator,
    ) {
        LazyColumn {
            item(content = frequentlyUsedHeader)
            // A frequent country also appears in the full list, and LazyColumn keys must be unique
            // across the whole list, so these keys get a "frequent" prefix; a shared key such as
            // "DK" would throw.
            items(viewModel.frequentlyUsed, key = { "frequent" + it.country }) { CountryRow(it, onSelect) }
            item(content = allHeader)
            // Keys are the two-letter country codes, unique because the view model removes
            // duplicates.
            items(viewModel.all, key = { it.country }) { CountryRow(it, onSelect) }
        }
    }
}

@Composable
private fun CountryRow(locale: Locale, onSelect: (Locale) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelect(locale) }
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Countries without a flag drawable get neither image nor spacer, so their names start at
        // the left padding.
        locale.getFlag()?.let {
            Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(24.dp))
            Spacer(modifier = Modifier.width(16.dp))
        }
        // displayCountry names the country in the device's default language.
        Text(text = locale.displayCountry, style = paragraphSmall, color = AppColor.brandBlack1)
    }
    // The divider is emitted inside the same item as its row, so it scrolls with it and also
    // follows the last row.
    HorizontalDivider(modifier = Modifier.padding(horizontal = 24.dp))
}
