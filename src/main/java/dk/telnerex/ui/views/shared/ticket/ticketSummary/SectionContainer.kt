/*
 * Draws a rounded grey card with a title row and one content area below it, which shows either the
 * details or the summary. Either defaultOpen or isOpen selects detailsView. The card animates its
 * size when the content switches. A focused card gets a 2 dp brand-blue border. The title row's
 * action slot appears only when onAddClick is given.
 */
package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.applyIf
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.paragraphSmallBold
import dk.telnerex.ui.theme.themeShapes

/**
 * A titled box showing summaryView, or detailsView while defaultOpen or isOpen. With onAddClick,
 * the title row gets an add button, or the edit icon when showEditButton is set.
 */
@Composable
fun SectionContainer(
    title: String,
    focused: Boolean,
    defaultOpen: Boolean,
    isOpen: Boolean,
    showEditButton: Boolean = false,
    boldTitle: Boolean = false,
    onAddClick: (() -> Unit)? = null,
    contentPaddingVertical: Dp,
    contentPaddingHorizontal: Dp,
    summaryView: @Composable () -> Unit,
    detailsView: @Composable () -> Unit,
) {
    // The border goes through applyIf with focused as its condition.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.grey6, themeShapes.medium)
            .applyIf(focused) { border(2.dp, AppColor.brandBlue1, themeShapes.medium) }
            .animateContentSize(),
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = if (boldTitle) paragraphSmallBold else paragraphSmall,
            )
            // Without onAddClick there is no button and no click target, and showEditButton has no
            // effect.
            if (onAddClick != null) {
                // The whole box is the click target, so the 32 dp icon inside is the area that can
                // be tapped.
                Box(modifier = Modifier.clickable(onClick = onAddClick)) {
                    if (showEditButton) {
                        sectionContainerEditIcon()
                    } else {
                        Image(
                            painter = painterResource(R.drawable.icon_plus_circled),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                        )
                    }
                }
            }
        }
        // The caller's vertical padding is added to a fixed 8 dp, so FoodSection's 0.dp still
        // gives 8 dp above and below the content.
        Column(
            modifier = Modifier.padding(
                horizontal = contentPaddingHorizontal,
                vertical = contentPaddingVertical + 8.dp,
            ),
        ) {
            // Only one of the two views is composed at a time. Example: defaultOpen false with
            // isOpen true shows detailsView.
            if (defaultOpen || isOpen) detailsView() else summaryView()
        }
    }
}
