/*
 * Draws a clickable circular badge holding one tinted drawable icon, sized and coloured by the
 * caller with neutral defaults.
 */
package dk.telnerex.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor

/**
 * The caller's modifier goes before the fixed size, so padding passed in adds space outside the
 * circle instead of shrinking it.
 */
@Composable
fun CircledBorderIcon(
    modifier: Modifier = Modifier,
    icon: Int,
    onClick: () -> Unit,
    containerSize: Dp = 32.dp,
    iconSize: Dp = 12.dp,
    borderTint: Color = AppColor.grey4,
    iconTint: Color = AppColor.grey3,
    backgroundColor: Color = AppColor.white,
    contentDescription: String? = null
) {
    // Clip comes before clickable so the press ripple stays inside the circle, and the border is
    // painted over the background fill.
    Box(
        modifier = modifier
            .size(containerSize)
            .clip(CircleShape)
            .border(1.dp, borderTint, CircleShape)
            .background(backgroundColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // At the defaults, a 12 dp icon leaves 10 dp around it inside the 32 dp circle.
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = iconTint
        )
    }
}
