/*
 * Draws a vertical line as wide as thickness and as tall as its parent allows: a solid filled box
 * by default, or a dashed stroke drawn on a Canvas when strokeInterval is given.
 */
package dk.telnerex.ui.views.reusable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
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
fun VerticalDivider(
    modifier: Modifier = Modifier,
    color: Color = AppColor.grey5,
    thickness: Dp = 1.dp,
    strokeInterval: Dp? = null,
) {
    // A null strokeInterval leaves this null and selects the solid branch below.
    val strokeIntervalPx = strokeInterval?.dpToPx()
    if (strokeIntervalPx != null) {
        val strokeWidthPx = thickness.dpToPx()
        Box(modifier.width(thickness).fillMaxHeight(), contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // The line runs at width / 2, the centre of a box whose width is set to thickness.
                val width = size.width
                val height = size.height
                // Dash and gap share one interval, so an interval of 4 repeats 4 drawn, 4 blank;
                // Butt caps stop dashes from spilling into the gaps.
                drawLine(
                    color = color,
                    start = Offset(width / 2, 0f),
                    end = Offset(width / 2, height),
                    strokeWidth = strokeWidthPx,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(strokeIntervalPx, strokeIntervalPx)),
                    cap = StrokeCap.Butt,
                )
            }
        }
    } else {
        // With no interval, the box's own background paints a continuous line.
        Box(
            modifier
                .width(thickness)
                .fillMaxHeight()
                .background(color),
        )
    }
}
