/*
 * Draws the top bar of a bottom sheet: an optional back button, an optional title, and an optional
 * close button, laid out in one row. Each button appears only when its callback is non-null. When
 * there is no title, a weighted spacer still pushes the close button to the right edge. The title
 * style decides how the title looks. For the stepper style, the title is padded on the side of any
 * missing button so that centered text stays centered across the full width.
 */
package dk.telnerex.ui.views.reusable.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h2Bold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.buttons.NavigationButton
import dk.telnerex.ui.views.reusable.buttons.NavigationButtonType

@Composable
fun BottomSheetHeader(
    title: AnnotatedString?,
    titleStyle: BottomSheetTitleStyle,
    backgroundColor: Color = AppColor.white,
    shadowElevation: Dp = 0.dp,
    onBackAction: (() -> Unit)?,
    onCloseAction: (() -> Unit)?,
) {
    // The 30dp serves as the row's minimum content height and, together with iconToTextPadding, as
    // the width reserved for an absent button: 30 + 16 = 46dp.
    val iconSize = 30.dp
    val iconToTextPadding = 16.dp

    // zIndex(2f) lifts this surface above siblings with lower zIndex in the same parent layout, so
    // its shadow falls over the sheet content.
    Surface(
        modifier = Modifier.zIndex(2f),
        shadowElevation = shadowElevation
    ) {
        // heightIn comes after padding, so it applies inside the padding; the row is at least 32 +
        // 30 + 32 = 94dp tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(horizontal = 24.dp, vertical = 32.dp)
                .heightIn(min = iconSize),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Visibility comes from whether the callback is null.
            val isShowingBackAction = onBackAction != null
            val isShowingCloseAction = onCloseAction != null

            if (isShowingBackAction) {
                NavigationButton(
                    type = NavigationButtonType.Back,
                    modifier = Modifier.padding(end = iconToTextPadding),
                    onClick = { onBackAction?.invoke() },
                )
            }

            if (title != null) {
                TitleView(
                    modifier = Modifier.weight(1f),
                    title = title,
                    style = titleStyle,
                    missingIconSpacing = iconSize + iconToTextPadding,
                    isShowingBackAction = isShowingBackAction,
                    isShowingCloseAction = isShowingCloseAction,
                )
            } else {
                // Takes the title's weighted slot so the close button stays at the end of the row.
                Spacer(modifier = Modifier.weight(1f))
            }

            if (isShowingCloseAction) {
                NavigationButton(
                    type = NavigationButtonType.Close,
                    modifier = Modifier.padding(start = iconToTextPadding),
                    onClick = { onCloseAction?.invoke() },
                )
            }
        }
    }
}

/**
 * Gets RowScope so the caller's weight modifier can be passed in and applied.
 */
@Composable
private fun RowScope.TitleView(
    modifier: Modifier,
    title: AnnotatedString,
    style: BottomSheetTitleStyle,
    missingIconSpacing: Dp,
    isShowingBackAction: Boolean,
    isShowingCloseAction: Boolean,
) {
    when (style) {
        BottomSheetTitleStyle.Standard -> {
            Text(
                modifier = modifier,
                text = title,
                style = h2Bold,
            )
        }
        // With only a close action, the start padding is 46dp and the end padding is 0dp. With
        // neither action, both sides get 46dp.
        BottomSheetTitleStyle.Stepper -> {
            // Reserve the space of a missing icon so the centered title stays centered
            Text(
                text = title,
                color = AppColor.grey1,
                textAlign = TextAlign.Center,
                style = paragraphSmall,
                modifier = Modifier
                    .padding(
                        start = if (isShowingBackAction) 0.dp else missingIconSpacing,
                        end = if (isShowingCloseAction) 0.dp else missingIconSpacing,
                    )
                    .then(modifier)
            )
        }
    }
}
