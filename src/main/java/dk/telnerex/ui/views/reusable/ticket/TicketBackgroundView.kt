/*
 * Draws a ticket-shaped card background on a Canvas: a rounded rectangle with a semicircular notch
 * cut into the middle of the right edge, and optionally the left edge, filled with a color chosen
 * from the state flags. The notches are made by clipping with ClipOp.Difference against oval
 * paths, so the fill never paints inside them. When selected and not disabled, a second, inset
 * white rounded rectangle is drawn over the fill, leaving only a thin band of the selected color
 * visible as a border. That inner shape's notches are widened by the border thickness so the band
 * also runs around each notch.
 */
package dk.telnerex.ui.views.reusable.ticket

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp
import dk.telnerex.extensions.applyIf
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.withAlpha
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.themeShapes

@Composable
fun TicketBackgroundView(
    modifier: Modifier = Modifier,
    disabled: Boolean,
    asDisabledOverlay: Boolean = false,
    topRightCornerRounded: Boolean = true,
    selected: Boolean = false,
    showLeftCutout: Boolean = true
) {
    // Converted to pixels once and shared by the background, the border and the shadow, so all
    // their rounded corners use the same radius.
    val cornerSize = 8.dp.dpToPx()

    val defaultCornerRadius = CornerRadius(
        x = cornerSize,
        y = cornerSize
    )

    // The top right corner is square unless topRightCornerRounded is set
    val topRightCornerRadius = if (topRightCornerRounded) {
        defaultCornerRadius
    } else {
        CornerRadius.Zero
    }

    val borderThickness = 2.dp.dpToPx()

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .applyIf(!asDisabledOverlay) {
                // The shadow shape copies the theme's medium shape but sets the top-end corner
                // from topRightCornerRadius, so the shadow stays square there when rounding is
                // off. It is skipped in overlay mode.
                defaultShadow(shape = themeShapes.medium.copy(topEnd = CornerSize(topRightCornerRadius.x)))
            },
        onDraw = {
            val punchPath = Path()
            if (showLeftCutout) {
                // The circle is centered on the canvas edge, so only its inner half falls inside
                // the drawing area, which leaves a half-circle notch.
                val leftPunch = Rect(
                    center = Offset(0f, size.height / 2),
                    radius = 6.dp.toPx()
                )
                punchPath.addOval(leftPunch)
            }

            val rightPunch = Rect(
                center = Offset(size.width, size.height / 2),
                radius = 6.dp.toPx()
            )

            punchPath.addOval(rightPunch)

            clipPath(punchPath, clipOp = ClipOp.Difference) {
                // Anything drawn in this block is masked out wherever the punch ovals are, so the
                // card shows notches rather than covering them.
                val backgroundPath = Path()
                backgroundPath.addRoundRect(
                    roundRect = RoundRect(
                        rect = Rect(Offset(0f, 0f), size = size),
                        bottomLeft = defaultCornerRadius,
                        topLeft = defaultCornerRadius,
                        bottomRight = defaultCornerRadius,
                        topRight = topRightCornerRadius
                    )
                )

                // Branch order sets priority: overlay beats disabled, and disabled beats selected.
                // For example, disabled and selected together give grey6, with no border.
                val color = when {
                    asDisabledOverlay -> AppColor.grey5.withAlpha(0.5f)
                    disabled -> AppColor.grey6
                    selected -> AppColor.brandBlue1
                    else -> AppColor.white
                }

                drawPath(
                    path = backgroundPath,
                    color = color
                )
            }

            if (selected && !disabled) {
                // Each side moves in by borderThickness. For example, a 300x100 px canvas with 4
                // px thickness gives a 292x92 rectangle placed at (4, 4).
                val borderRectSize = Size(
                    size.width - (borderThickness * 2),
                    size.height - (borderThickness * 2)
                )

                val borderPunchPath = Path()
                if (showLeftCutout) {
                    // The radius grows by borderThickness so the white inner fill stays back from
                    // each notch as well. For example, a 12 px notch plus 4 px gives a 16 px cut,
                    // leaving a 4 px colored ring.
                    val leftBorderPunch = Rect(
                        center = Offset(0f, size.height / 2),
                        radius = 6.dp.toPx() + borderThickness
                    )
                    borderPunchPath.addOval(leftBorderPunch)
                }

                val rightBorderPunch = Rect(
                    center = Offset(size.width, size.height / 2),
                    radius = 6.dp.toPx() + borderThickness
                )

                borderPunchPath.addOval(rightBorderPunch)

                clipPath(borderPunchPath, clipOp = ClipOp.Difference) {
                    val borderPath = Path()

                    borderPath.addRoundRect(
                        roundRect = RoundRect(
                            rect = Rect(
                                offset = Offset(borderThickness, borderThickness),
                                size = borderRectSize
                            ),
                            bottomLeft = defaultCornerRadius,
                            topLeft = defaultCornerRadius,
                            bottomRight = defaultCornerRadius,
                            topRight = topRightCornerRadius
                        )
                    )

                    // The white fill covers the selected color everywhere except the outer band
                    // and the notch rings, and those visible parts form the border.
                    drawPath(
                        path = borderPath,
                        color = AppColor.white
                    )
                }
            }
        }
    )
}
