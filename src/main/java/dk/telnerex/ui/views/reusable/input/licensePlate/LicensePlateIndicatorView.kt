/*
 * Draws the left edge of a license-plate style field: a blue band holding a star icon above a
 * small translucent bar, followed by a thin vertical gradient strip. The band and the strip both
 * use fillMaxHeight, so they always match the row's height. That height is either given by the
 * caller or, when it is null, measured from the children's intrinsic size.
 */
package dk.telnerex.ui.views.reusable.input.licensePlate

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.extensions.withAlpha
import dk.telnerex.ui.theme.AppColor

/**
 * Passing null lets the indicator size itself to its content. Passing a height lets it line up
 * with a neighbouring input of known height.
 */
@Composable
fun LicensePlateIndicatorView(
    height: Dp?
) {
    // With IntrinsicSize.Min the row takes the smallest height its children need. For the blue
    // column that is 8 top padding, 18 icon, 4 icon padding, 7 bar and 8 bottom padding, which
    // gives 45 dp. The divider adds nothing because it has no content. Without a fixed height, the
    // fillMaxHeight children in this row would have no height to fill.
    Row(
        modifier = if (height != null) Modifier.height(height) else Modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Left blue section with EU stars and a small rectangle below
        Column(
            modifier = Modifier
                .background(color = AppColor.brandBlue3)
                .fillMaxHeight()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // EU stars with padding below
            Image(
                painter = painterResource(id = R.drawable.icon_european_stars),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .size(18.dp)
            )

            // Rectangle beneath EU stars with a 15% opaque white tone
            Box(
                modifier = Modifier
                    .size(width = 18.dp, height = 7.dp)
                    .background(
                        color = AppColor.white.withAlpha(0.15f), // 15% tone
                        shape = RoundedCornerShape(2.dp) // Slightly rounded edges
                    )
            )
        }

        // Vertical gradient divider
        Box(
            modifier = Modifier
                .width(4.dp)
                .fillMaxHeight()
                .background(
                    Brush.verticalGradient(
                        colorStops = *arrayOf(
                            0.0f to AppColor.grey4,
                            1.0f to AppColor.grey5
                        )
                    )
                )
        )
    }
}
