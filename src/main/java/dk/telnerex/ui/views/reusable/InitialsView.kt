/*
 * Draws a circle of initials with optional corner badges. The inner Box, which takes the caller's
 * modifier, gets its diameter and text style from InitialsViewSize. The outer Box stacks it with a
 * checkmark badge at the top end when selected and an edit badge at the bottom end when editable.
 */
package dk.telnerex.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.extensions.applyIf
import dk.telnerex.ui.theme.AppColor

@Composable
fun InitialsView(
    modifier: Modifier = Modifier,
    size: InitialsViewSize,
    backgroundColor: Color? = null,
    textColor: Color? = null,
    initials: String? = null,
    selected: Boolean = false,
    editable: Boolean = false,
    showEditablePadding: Boolean = false
) {
    Box(contentAlignment = Alignment.TopStart) {
        // When selected, editable or showEditablePadding is true, applyIf is handed a 5 dp
        // padding, which widens the outer Box beyond the circle so the badges overlap its rim.
        Box(
            modifier = modifier
                .applyIf(selected || editable || showEditablePadding) { padding(all = 5.dp) }
                .size(size = size.size)
                .background(
                    color = backgroundColor ?: (if (selected) AppColor.brandBlue1 else AppColor.grey4),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // Null initials show as empty text, and maxLines 1 stops long strings from wrapping in
            // the fixed circle.
            Text(
                text = initials ?: "", color = textColor ?: AppColor.white, maxLines = 1, style = size.textStyle
            )
        }
        if (selected) {
            // Color.Unspecified keeps the drawable's own colors.
            Icon(
                painter = painterResource(id = R.drawable.icon_checkmark_tick_small),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.align(alignment = Alignment.TopEnd)
            )
        }
        if (editable) {
            // Size, clip, white fill and border come before the 5 dp padding, so the glyph fits in
            // the 8 dp left inside the 18 dp badge.
            Icon(
                painter = painterResource(id = R.drawable.icon_edit),
                contentDescription = null,
                modifier = Modifier
                    .size(size = 18.dp)
                    .clip(shape = CircleShape)
                    .background(color = AppColor.white)
                    .border(
                        width = 1.dp,
                        color = AppColor.grey4,
                        shape = CircleShape
                    )
                    .padding(all = 5.dp)
                    .align(alignment = Alignment.BottomEnd),
                tint = AppColor.brandBlack1
            )
        }
    }
}
