/*
 * Rounded-corner shapes for the Material 3 theme in three sizes.
 */
package dk.telnerex.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/**
 * The medium shape uses this radius, so changing it changes that shape too.
 */
val appRadius = 8.dp

val themeShapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(appRadius),
    large = RoundedCornerShape(16.dp)
)
