/*
 * Lists calling codes in a bottom sheet, one row per country with its flag when one exists, the
 * country name and the code at the right end. Order and codes come from the view model's codes
 * list; a tap sends that row's code string to onSelect, and closing goes to onBack.
 */
package dk.telnerex.ui.views.reusable.input.phoneNumberCode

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

/**
 * Hands back the chosen calling code as "+45".
 */
@Composable
fun PhoneNumberCodeSelectionScreen(
    viewModel: PhoneNumberCodeSelectionViewModel,
    onSelect: (code: String) -> Unit,
    onBack: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator,
) {
    BottomSheetContainer(
        title = stringResource(R.string.phoneNumberCodeSelection_title),
        onCloseAction = onBack,
        bottomSheetNavigator = bottomSheetNavigator,
    ) {
        LazyColumn {
            // Keyed by the two-letter country, not by the calling code, because US and CA both use
            // +1 and LazyColumn keys must be unique.
            items(viewModel.codes, key = { it.country.country }) { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(item.code) }
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Countries with no flag drawable skip both image and spacer, so their names
                    // sit at the left padding.
                    item.country.getFlag()?.let {
                        Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(24.dp))
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                    // weight(1f) gives the name all the width left after flag and code, pushing
                    // the code to the right edge; a long name wraps instead of hiding the code.
                    Text(
                        text = item.country.displayCountry,
                        modifier = Modifier.weight(1f),
                        style = paragraphSmall,
                        color = AppColor.brandBlack1,
                    )
                    // The code string as the view model built it, plus sign included, e.g. "+45".
                    Text(text = item.code, style = paragraphSmall, color = AppColor.grey1)
                }
                // The divider belongs to the same item as its row, so it also follows the last
                // row.
                HorizontalDivider(modifier = Modifier.padding(horizontal = 24.dp))
            }
        }
    }
}
