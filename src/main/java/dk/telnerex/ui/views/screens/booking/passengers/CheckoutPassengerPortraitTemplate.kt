/*
 * Draws a fixed-size placeholder card for a passenger without a photo: a dashed, rounded outline
 * with an optional age-group label, a profile icon and two grey bars of different widths. A Canvas
 * behind a Column draws the outline, and the Column stacks the content from the top. The dash
 * length, corner radius and stroke width are converted to pixels once and shared by the clip and
 * the drawing, so their corners line up.
 */
package dk.telnerex.ui.views.screens.booking.passengers

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.dpToPx
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.subSmallBold
import dk.telnerex.ui.theme.themeShapes

/**
 * When ageGroup is null, a fixed gap takes the label's place, so the icon sits higher by the
 * label's text height.
 */
@Composable
fun CheckoutPassengerPortraitTemplate(ageGroup: String?) {
    // Used as both the dash length and the gap, so dashes and gaps are the same length before the
    // round caps are added.
    val pathEffect = 6.dpToPx()
    val cornerRadius = 4.dpToPx()
    val stroke = 2.dpToPx()

    // The two paddings add up to 25 dp above, 14 dp below and 5 dp on each side. Clip and size
    // come after them, so only the inner 74 by 104 dp area is clipped. The whole card therefore
    // takes 84 by 143 dp.
    Box(
        modifier = Modifier
            .padding(
                horizontal = 5.dp,
                vertical = 9.dp,
            )
            .padding(
                top = 16.dp,
                bottom = 5.dp,
            )
            .clip(
                shape = RoundedCornerShape(
                    cornerRadius,
                ),
            )
            .size(
                width = 74.dp,
                height = 104.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Dashed outline of the portrait placeholder
        Canvas(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The stroke is centred on the edge of the canvas, so its outer half falls outside the
            // clip and is cut off. Round caps stretch each dash by half the stroke width at both
            // ends, which makes the gaps look shorter than the dashes.
            drawRoundRect(
                color = AppColor.grey4,
                style = Stroke(
                    width = stroke,
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(
                        intervals = floatArrayOf(
                            pathEffect,
                            pathEffect,
                        ),
                        phase = 0f,
                    ),
                ),
                cornerRadius = CornerRadius(
                    x = cornerRadius,
                    y = cornerRadius,
                ),
            )
        }

        // Children that fill the width make the column as wide as the 74 dp box, so centred items
        // line up with the outline.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            if (ageGroup != null) {
                // Padding of 4 dp above and 8 dp below, plus the line of text, takes more height
                // than the 12 dp spacer used when there is no label.
                Text(
                    text = ageGroup,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 4.dp,
                            bottom = 8.dp,
                        ),
                    color = AppColor.grey4,
                    textAlign = TextAlign.Center,
                    style = subSmallBold,
                )
            } else {
                Spacer(
                    modifier = Modifier.height(12.dp),
                )
            }

            Icon(
                painter = painterResource(R.drawable.icon_profile),
                modifier = Modifier.size(32.dp),
                tint = AppColor.grey4,
                contentDescription = null,
            )

            // Padding is applied after the width is fixed, so this bar is 74 − 32 = 42 dp wide and
            // 8 dp tall, with 8 dp of space above it.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(8.dp)
                    .padding(horizontal = 16.dp)
                    .background(
                        color = AppColor.grey4,
                        shape = themeShapes.small,
                    ),
                contentAlignment = Alignment.TopStart,
            ) { }

            // With 10 dp on each side, this bar is 54 dp wide, so it is wider than the bar above
            // it.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(8.dp)
                    .padding(horizontal = 10.dp)
                    .background(
                        color = AppColor.grey4,
                        shape = themeShapes.small,
                    ),
                contentAlignment = Alignment.TopStart,
            ) { }

            // The weighted spacer takes up the height left in the box, so the column fills the
            // card and the content stays at the top.
            Spacer(
                modifier = Modifier.weight(1F),
            )
        }
    }
}
