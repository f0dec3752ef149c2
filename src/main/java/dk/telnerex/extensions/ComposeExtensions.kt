package dk.telnerex.extensions

import android.content.res.Resources
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import dk.telnerex.ui.theme.themeShapes

inline fun Modifier.applyIf(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) block() else this

/**
 * Taps that no child handles clear the focus, which hides the keyboard.
 */
fun Modifier.closeKeyboardOnClickOutside(focusManager: FocusManager): Modifier =
    pointerInput(focusManager) { detectTapGestures { focusManager.clearFocus() } }

fun Modifier.defaultShadow(shape: Shape = themeShapes.medium): Modifier = shadow(4.dp, shape)

/**
 * For bars at the bottom of the screen, where only the upper edge of the shadow shows.
 */
fun Modifier.topShadow(): Modifier = shadow(8.dp)

private val density get() = Resources.getSystem().displayMetrics.density

fun Dp.dpToPx(): Float = value * density

fun Int.dpToPx(): Float = this * density

fun Int.pxToDp(): Dp = (this / density).dp

fun Color.withAlpha(alpha: Float): Color = copy(alpha = alpha)

/**
 * The latest event of this lifecycle, starting at ON_ANY until the first event arrives.
 */
@Composable
fun Lifecycle.observeAsState(): State<Lifecycle.Event> {
    val state = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event -> state.value = event }
        addObserver(observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
