/*
 * Maps the enter and exit animation choices to Compose transitions, flipping the slide side on a
 * pop.
 */
package dk.telnerex.ui.views.screens.animations

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/**
 * A pop slides from the other side, so going back moves the screens the opposite way.
 */
enum class ScreenEnterAnimation {
    FadeIn,
    SlideInHorizontally;

    fun transition(pop: Boolean): EnterTransition = when (this) {
        FadeIn -> fadeIn()
        // The lambda gets the full width: on a 1080 px screen, forward starts at +1080 (from the
        // right) and a pop starts at -1080.
        SlideInHorizontally -> slideInHorizontally { if (pop) -it else it }
    }
}

enum class ScreenExitAnimation {
    FadeOut,
    SlideOutHorizontally;

    fun transition(pop: Boolean): ExitTransition = when (this) {
        FadeOut -> fadeOut()
        SlideOutHorizontally -> slideOutHorizontally { if (pop) it else -it }
    }
}
