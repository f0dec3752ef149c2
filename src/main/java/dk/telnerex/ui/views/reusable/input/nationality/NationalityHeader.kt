/*
 * Draws a full-width section title from a string resource id: small bold grey text on a light grey
 * band with 24 dp side and 8 dp vertical padding.
 */
package dk.telnerex.ui.views.reusable.input.nationality

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subBold

@Composable
fun NationalityHeader(@StringRes title: Int) {
    Text(
        text = stringResource(title),
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.grey6)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        style = subBold,
        color = AppColor.grey1,
    )
}
