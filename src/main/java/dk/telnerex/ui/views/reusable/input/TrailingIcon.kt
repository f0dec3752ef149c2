/*
 * Draws a trailing icon from a drawable resource at a fixed 24 dp size.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
internal fun TrailingIcon(
    @DrawableRes icon: Int,
) {
    val trailingIconSize = 24.dp

    // The null content description leaves the image out of accessibility announcements, and sizeIn
    // sets a 24 dp minimum width before size fixes both sides at 24 dp.
    Image(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier =
            Modifier
                .sizeIn(minWidth = trailingIconSize)
                .size(trailingIconSize),
    )
}
