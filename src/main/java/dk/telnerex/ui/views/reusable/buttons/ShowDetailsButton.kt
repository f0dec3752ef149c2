/*
 * Shows a tertiary button whose label and chevron switch with isExpanded. The caller owns the
 * expanded state and must flip it in onClick, because this composable keeps none itself.
 */
package dk.telnerex.ui.views.reusable.buttons

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import dk.molslinien.R

@Composable
public fun ShowDetailsButton(
    modifier: Modifier = Modifier,
    showText: String = stringResource(id = R.string.button_showDetails),
    hideText: String = stringResource(id = R.string.button_hideDetails),
    onClick: () -> Unit,
    isExpanded: Boolean
) {
    // The up chevron is rotated to 180 degrees, pointing down, while collapsed and back to 0 when
    // expanded. The turn is animated rather than jumping.
    val angle by animateFloatAsState(targetValue = if (isExpanded) 0f else 180f)

    val text = if (isExpanded) hideText else showText

    TertiaryButton(
        modifier = modifier,
        text = text,
        onClick = onClick,
        rightContent = {
            Icon(
                modifier = Modifier.align(Alignment.CenterVertically).rotate(angle),
                painter = painterResource(id = R.drawable.icon_chevron_up),
                contentDescription = null
            )
        }
    )
}
