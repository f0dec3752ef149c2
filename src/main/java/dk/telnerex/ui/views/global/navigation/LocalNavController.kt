package dk.telnerex.ui.views.global.navigation

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavController

/**
 * The app's nav controller, provided by MainShell, for screens whose configs pass them none.
 */
val LocalNavController = staticCompositionLocalOf<NavController> { error("No NavController provided") }
