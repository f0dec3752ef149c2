/*
 * Draws a horizontal rule that is solid through Material3's Divider when no stroke interval is
 * given, and dashed on a Canvas otherwise, with the same color, thickness and caller modifier on
 * both paths.
 */
package dk.telnerex.ui.views.reusable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.telnerex.extensions.dpToPx
import dk.telnerex.ui.theme.AppColor

@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    color: Color = AppColor.grey5,
    thickness: Dp = 1.dp,
    strokeInterval: Dp? = null
) {
    // A non-null interval sets both the dash and the gap length, so 4.dp gives 4dp of line
    // followed by 4dp of space, repeated.
    if (strokeInterval != null) {
        val strokeIntervalPx = strokeInterval.dpToPx()
        val strokeWidthPx = thickness.dpToPx()
        // The strip is exactly thickness high and full width, so the Canvas below fills just that
        // strip.
        Box(
            modifier = modifier
                .height(thickness)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // The line runs through the vertical centre and is thickness wide, so it covers
                // the whole strip; Butt caps keep each dash exactly one interval long.
                drawLine(
                    color = color,
                    start = Offset(0f, size.height / 2),
                    end = Offset(size.width, size.height / 2),
                    strokeWidth = strokeWidthPx,
                    cap = StrokeCap.Butt,
                    pathEffect = PathEffect.dashPathEffect(
                        intervals = floatArrayOf(
                            strokeIntervalPx,
                            strokeIntervalPx
                        )
                    )
                )
            }
        }
    } else {
        // The caller's modifier passes through unchanged here.
        Divider(
            modifier = modifier,
            thickness = thickness,
            color = color
        )
    }
}
