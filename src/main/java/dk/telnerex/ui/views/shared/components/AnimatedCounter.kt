/*
 * Shows a numeric string as a row of characters, right-aligned, where each character that changes
 * slides vertically to its new value. The previous string is remembered between compositions, and
 * the new string drives one AnimatedContent per character position. Each slot gets a slide
 * transition whose start delay depends on its position. An optional postfix is drawn after the
 * characters and is not animated.
 */
package dk.telnerex.ui.views.shared.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

@Composable
fun AnimatedCounter(
    count: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    postfix: String? = null
) {
    // Holds the string from the previous composition; the SideEffect updates it only after a
    // composition is applied, so during composition it still has the prior value.
    var oldCount by remember { mutableStateOf(count) }
    SideEffect { oldCount = count }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        count.forEachIndexed { index, newDigit ->
            val oldDigit = oldCount.getOrNull(index)
            // This becomes the AnimatedContent target, and a slot animates only when its target
            // differs from the last one.
            val char = if (oldDigit == null || oldDigit != newDigit) newDigit else oldCount[index]
            val duration = 600
            // Digits further to the left start their animation later
            val delay = (count.length - index) * 100
            // With a three-character count, index 0 waits 300 ms and index 2 waits 100 ms. The
            // remembered lambda is rebuilt only when the delay changes, for example when the
            // length changes.
            val spec: AnimatedContentTransitionScope<Char>.() -> ContentTransform = remember(duration, delay) {
                {
                    // The incoming character rises from one full height below while the outgoing
                    // one slides up by its full height, both on the same 600 ms timing.
                    slideInVertically(
                        animationSpec = tween(
                            durationMillis = duration,
                            delayMillis = delay,
                            easing = FastOutSlowInEasing
                        ),
                        initialOffsetY = { it }
                    ) togetherWith slideOutVertically(
                        animationSpec = tween(
                            durationMillis = duration,
                            delayMillis = delay,
                            easing = FastOutSlowInEasing
                        ),
                        targetOffsetY = { -it }
                    )
                }
            }
            AnimatedContent(targetState = char, transitionSpec = spec) { animatedChar ->
                Text(text = animatedChar.toString(), style = style)
            }
        }
        // The postfix uses the same style, and nothing is drawn when it is null.
        postfix?.let {
            Text(text = it, style = style)
        }
    }
}
