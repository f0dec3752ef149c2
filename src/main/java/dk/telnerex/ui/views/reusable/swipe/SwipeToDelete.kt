/*
 * Wraps a row so that swiping it from end to start reports a delete through onDelete. A private
 * background composable draws the area revealed behind the row. The dismiss state created in
 * SwipeToDelete drives both the swipe itself and that background's colours and icon size.
 */
package dk.telnerex.ui.views.reusable.swipe

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import kotlin.collections.setOf

/**
 * Colours swap and the icon grows as soon as the dismiss target leaves Default.
 */
@Composable
private fun DeleteSwipeBackground(
    value: DismissValue,
) {
    // The icon eases from scale 1 at rest to 1.5 once a release would dismiss the row.
    val scaleValue = if (value === DismissValue.Default) 1f else 1.5f
    val scale by animateFloatAsState(targetValue = scaleValue)

    // Tint and background invert each other: a red icon on white at rest, then a white icon on
    // red.
    val tintColor by animateColorAsState(
        targetValue = if (value === DismissValue.Default) AppColor.signalRed else AppColor.white
    )

    val backgroundColor by animateColorAsState(
        targetValue = if (value === DismissValue.Default) AppColor.white else AppColor.signalRed
    )

    Box(
        Modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.CenterEnd
    ) {
        Icon(
            painterResource(R.drawable.icon_delete),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 24.dp)
                .scale(scale),
            tint = tintColor
        )
    }
}

@ExperimentalMaterialApi
@Composable
fun SwipeToDelete(
    onDelete: () -> Unit,
    commitOnSwipe: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    val state = rememberDismissState(
        confirmStateChange = {
            if (it == DismissValue.DismissedToStart) {
                onDelete()
                // The row only stays dismissed when commitOnSwipe is set; otherwise it snaps back
                return@rememberDismissState commitOnSwipe
            }
            return@rememberDismissState false
        }
    )

    SwipeToDismiss(
        state = state,
        directions = setOf(DismissDirection.EndToStart),
        dismissThresholds = { FractionalThreshold(0.2f) },
        background = {
            DeleteSwipeBackground(state.targetValue)
        },
        dismissContent = content
    )
}
