/*
 * Draws a clickable 30dp circular icon whose drawable is chosen by a NavigationButtonType, so
 * callers pick Back or Close rather than passing a resource id.
 */
package dk.telnerex.ui.views.reusable.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R

/**
 * Color.Unspecified leaves the drawable's own colors untouched. Clip comes before clickable, so
 * the click ripple is drawn inside the circle.
 */
@Composable
fun NavigationButton(
    type: NavigationButtonType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) = Icon(
    painter = painterResource(
        id = when (type) {
            NavigationButtonType.Back -> R.drawable.icon_back_small
            NavigationButtonType.Close -> R.drawable.icon_close_circled
        }
    ),
    contentDescription = null,
    modifier = modifier
        .size(30.dp)
        .clip(CircleShape)
        .clickable(onClick = onClick),
    tint = Color.Unspecified
)
