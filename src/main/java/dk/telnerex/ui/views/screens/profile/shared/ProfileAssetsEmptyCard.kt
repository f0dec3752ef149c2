/*
 * Draws a rounded, bordered grey empty-state card with a centered 48dp icon, a description line
 * and an optional second line, all in grey1 and centered. The card always spans the available
 * width and takes its corners from themeShapes.large.
 */
package dk.telnerex.ui.views.screens.profile.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.themeShapes

@Composable
fun ProfileItemsEmptyCard(
    modifier: Modifier = Modifier,
    icon: Int,
    description: String,
    subDescription: String? = null,
) {
    // The order of modifiers matters here. The first 24dp horizontal padding sits outside the
    // background and border, so it insets the card from the screen edges. The second padding, 24dp
    // at the sides and 48dp at the top and bottom, sits inside the border and spaces the content
    // from it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .background(color = AppColor.grey6, shape = themeShapes.large)
            .border(width = 1.dp, color = AppColor.grey5, shape = themeShapes.large)
            .padding(horizontal = 24.dp, vertical = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is a drawable resource id, and the null contentDescription marks it as
        // decorative for accessibility services.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
        )
        Text(
            text = description,
            modifier = Modifier.padding(top = 16.dp),
            color = AppColor.grey1,
            style = paragraphSmall,
            textAlign = TextAlign.Center,
        )
        // The smaller sub-style line is added only when subDescription is non-null. An empty
        // string still adds its 16dp gap.
        subDescription?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 16.dp),
                color = AppColor.grey1,
                style = sub,
                textAlign = TextAlign.Center,
            )
        }
    }
}
