/*
 * Shows a Lottie checkmark clip above caller content, with both centred in a column.
 */
package dk.telnerex.ui.views.reusable.lottie

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import dk.molslinien.R

/**
 * The checkmark pops and shrinks once above the content.
 */
@Composable
fun ShrinkingCheckmarkAnimationView(content: @Composable () -> Unit) {
    // Loaded from a raw resource and remembered across recompositions; until it is ready the
    // composition is null and nothing is drawn in the 120 dp box.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_lottie_login_check_pop_shrink))
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Plays only the span between the "Pop" and "Shrink" markers of the file.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(120.dp),
            clipSpec = LottieClipSpec.Markers("Pop", "Shrink"),
        )
        content()
    }
}
