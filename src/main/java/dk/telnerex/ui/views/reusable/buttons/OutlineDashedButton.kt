/*
 * Draws a fixed-height button with a dashed, rounded outline and a centred icon and title. Border
 * sizes are converted to pixels and built into one dashed stroke. A Canvas paints that stroke
 * inside a clipped, clickable Box, and the icon-and-text Row is laid over it.
 */
@file:Suppress("DEPRECATION_ERROR")

package dk.telnerex.ui.views.reusable.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dk.telnerex.extensions.dpToPx
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subBold

@Composable
fun OutlineDashedButton(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes icon: Int,
    containerColor: Color = AppColor.white,
    borderColor: Color = AppColor.grey4,
    contentColor: Color = AppColor.brandBlue1,
    onClick: () -> Unit,
) {
    // Canvas drawing and PathEffect take pixel floats, so the dp sizes are converted here.
    val dashLength = 6.dpToPx()
    val borderCornerRadius = 4.dpToPx()
    val borderWidth = 2.dpToPx()

    // The interval array alternates on and off lengths, giving equal 6dp dashes and 6dp gaps.
    val pathEffectComponent = PathEffect.dashPathEffect(
        floatArrayOf(dashLength, dashLength)
    )

    // Round caps extend each dash by half the stroke width at both ends, so with a 2dp stroke the
    // visible dashes come out near 8dp and the gaps near 4dp.
    val stroke = Stroke(
        width = borderWidth,
        cap = StrokeCap.Round,
        pathEffect = pathEffectComponent
    )

    // Gives the clickable below the Tertiary button's ripple.
    CompositionLocalProvider(
        LocalRippleTheme provides ButtonStyle.Tertiary.ripple
    ) {
        // Clipping comes before clickable, so the ripple is bounded by the same rounded corners.
        // Height is fixed, while width comes from the caller's modifier.
        Box(
            modifier = modifier
                .height(height = ButtonConfig.Large.height)
                .clip(shape = RoundedCornerShape(size = borderCornerRadius))
                .clickable(onClick = onClick)
                .background(color = containerColor),
            contentAlignment = Alignment.Center,
        ) {
            Canvas(
                modifier = Modifier.fillMaxSize()
            ) {
                // The stroke is centred on the Canvas edge, so its outer half is cut off by the
                // Box clip and about 1dp of dash shows.
                drawRoundRect(
                    color = borderColor,
                    cornerRadius = CornerRadius(x = borderCornerRadius, y = borderCornerRadius),
                    style = stroke
                )
            }

            // Declared after the Canvas, so the content draws on top of the border.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Has no content description, so screen readers rely on the title text beside it.
                Icon(
                    modifier = Modifier
                        .size(size = 16.dp),
                    painter = painterResource(icon),
                    contentDescription = null,
                    tint = contentColor,
                )

                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = title,
                    color = contentColor,
                    style = subBold,
                )
            }
        }
    }
}
