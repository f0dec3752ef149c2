package dk.telnerex.ui.views.shared.ticket.ticketSummary

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp
import dk.telnerex.ui.theme.AppColor

/**
 * A ticket-shaped card with notches on both edges below the header row and above the price row,
 * whose heights in pixels are given; a height of 0 leaves that notch out.
 */
@Composable
fun TicketSummaryBackgroundView(
    modifier: Modifier = Modifier,
    headerRowHeightPx: Int,
    priceRowHeightPx: Int,
    overlayColor: Color = AppColor.white,
) {
    Canvas(modifier = modifier.fillMaxWidth()) {
        val radius = 6.dp.toPx()
        val notches = Path()
        listOfNotNull(
            headerRowHeightPx.takeIf { it > 0 }?.toFloat(),
            priceRowHeightPx.takeIf { it > 0 }?.let { size.height - it },
        ).forEach { y ->
            notches.addOval(Rect(Offset(0f, y), radius))
            notches.addOval(Rect(Offset(size.width, y), radius))
        }
        clipPath(notches, clipOp = ClipOp.Difference) {
            drawRoundRect(color = overlayColor, cornerRadius = CornerRadius(8.dp.toPx()))
        }
    }
}
