/*
 * Maps a scroll position to a clamped 0..1 fraction of elevationMaxOffsetPixels; 48px scrolled
 * with a 96px maximum gives 0.5.
 */
package dk.telnerex.extensions

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState

fun ScrollableState.elevationPercentage(elevationMaxOffsetPixels: Float): Float {
    val offset = when (this) {
        is LazyListState -> {
            // Past the first item, or for other state types, the result is always 1.
            if (firstVisibleItemIndex != 0) elevationMaxOffsetPixels else firstVisibleItemScrollOffset.toFloat()
        }

        is ScrollState -> this.value.toFloat()
        else -> elevationMaxOffsetPixels
    }

    return (offset / elevationMaxOffsetPixels).coerceIn(0f, 1f)
}
