/*
 * Holds a composable lambda that draws a drawable resource id as a 16dp image with 2dp horizontal
 * padding.
 */
package dk.telnerex.ui.views.screens.profile.authentication.password.create

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The AnimatedContentScope receiver lets it serve as AnimatedContent's content, keyed by drawable
 * id. The null contentDescription marks the image as decorative.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val validationStatusIcon: @Composable AnimatedContentScope.(Int) -> Unit =
    { drawableRes: Int ->
        Image(
            painter = painterResource(drawableRes),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 2.dp).size(16.dp),
        )
    }
