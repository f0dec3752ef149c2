/*
 * Renders a from card and a to card for a route direction group, with a switch icon centered over
 * them. Tapping a card reports the leg it stands for through showRouteSelector. Tapping the icon
 * turns it half a circle and calls flipDirection. A null group leaves both card texts null, and a
 * null showRouteSelector gives the cards no click handler.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectRoute

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.extensions.domain.harborName
import dk.telnerex.model.booking.RouteDirection
import dk.telnerex.model.config.RouteDirectionGroup
import dk.telnerex.ui.views.reusable.LabelCard

@Composable
fun RouteSelectorView(
    group: RouteDirectionGroup?,
    showRouteSelector: ((RouteDirection) -> Unit)?,
    flipDirection: () -> Unit
) {
    // The Box lets the icon sit on top of the row; the icon centers itself through its own align
    // modifier.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(25.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The from card maps to Outbound. When showRouteSelector is null, let yields null, so
            // onClick is null rather than an empty lambda.
            LabelCard(
                header = stringResource(R.string.common_from),
                text = group?.departureHarbor?.harborName(group.useRegionsAsHarbors),
                modifier = Modifier.weight(1f),
                onClick = showRouteSelector?.let {
                    { showRouteSelector(RouteDirection.Outbound) }
                }
            )

            // The to card maps to Return, with the same null handling.
            LabelCard(
                header = stringResource(R.string.common_to),
                text = group?.arrivalHarbor?.harborName(group.useRegionsAsHarbors),
                modifier = Modifier.weight(1f),
                onClick = showRouteSelector?.let {
                    { showRouteSelector(RouteDirection.Return) }
                }
            )
        }

        // The target angle only grows by 180 per tap, so two taps give 360. rememberSaveable keeps
        // it across recreation, so the icon does not snap back to 0.
        val rotationAngle = rememberSaveable { mutableStateOf(0f) }
        val rotation by animateFloatAsState(
            targetValue = rotationAngle.value,
            animationSpec = tween(200, easing = LinearEasing)
        )

        Image(
            painter = painterResource(id = R.drawable.icon_switch),
            contentDescription = null,
            modifier = Modifier
                .rotate(rotation)
                .size(48.dp)
                .clip(CircleShape)
                .align(Alignment.Center)
                .clickable {
                    rotationAngle.value += 180f
                    flipDirection()
                }
        )
    }
}
