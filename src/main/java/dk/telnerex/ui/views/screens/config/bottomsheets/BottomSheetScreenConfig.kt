package dk.telnerex.ui.views.screens.config.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.telnerex.ui.views.global.navigation.MainActivity
import dk.telnerex.ui.views.global.navigation.bottomsheet.BottomSheetCloseData
import dk.telnerex.ui.views.screens.config.ScreenRoute

/**
 * Every bottom sheet is one of two kinds: Default sheets, which can be dismissed in the usual way,
 * or CustomDismissHandling sheets, which handle closing themselves. Each kind has its own
 * ContentComposable signature.
 */
sealed class BottomSheetScreenConfig(
    val screenRoute: ScreenRoute,
    val deepLinks: List<NavDeepLink>,
    val arguments: List<NamedNavArgument>
) {
    /**
     * blockedDismissType defaults to None, so drag and back both dismiss unless a subclass opts
     * out.
     */
    abstract class Default(
        screenRoute: ScreenRoute,
        deepLinks: List<NavDeepLink> = emptyList(),
        arguments: List<NamedNavArgument> = emptyList(),
        val blockedDismissType: BlockedDismissType = BlockedDismissType.None
    ) : BottomSheetScreenConfig(screenRoute, deepLinks, arguments) {

        @Composable
        abstract fun ContentComposable(
            navBackStackEntry: NavBackStackEntry,
            navController: NavHostController,
            bottomSheetNavigator: BottomSheetNavigator
        )

        /**
         * When one or more [CustomDismissHandling] Bottom Sheets (See below) have been presented, they block the back stack from changing,
         * this results in calls to [NavHostController.popBackStack] from [Default] bottom sheets without effect.
         *
         * To bypass this, we set [MainActivity.forceDismissBottomSheetsAllowed] to true before calling
         * [NavHostController.popBackStack] - Note that this will dismiss all [CustomDismissHandling] sheets,
         * preventing them from handling the dismiss action themselves.
         */
        fun dismissPopBlockingSheets(
            navController: NavHostController,
            route: String? = null,
            inclusive: Boolean = false
        ) {
            // The flag must be set before the pop. Otherwise a CustomDismissHandling sheet still
            // blocks the back stack and the pop does nothing.
            MainActivity.forceDismissBottomSheetsAllowed = true
            // With no route, only the top entry is popped. With a route, entries above it are
            // popped, and inclusive decides whether the route's own entry goes too.
            route?.let { navController.popBackStack(route = it, inclusive) } ?: navController.popBackStack()
        }

        /**
         * When one or more [CustomDismissHandling] Bottom Sheets (See below) have been presented, they block the back stack from changing,
         * this results in calls to [NavHostController.navigate] from [Default] bottom sheets without effect.
         *
         * To bypass this, we set [MainActivity.forceDismissBottomSheetsAllowed] to true before calling [NavHostController.navigate].
         */
        fun navigatePopBlockingSheets(
            navController: NavHostController,
            route: String,
            navOptions: NavOptions? = null
        ) {
            // The flag is set before navigate for the same reason as the pop above: set
            // afterwards, the blocked navigation would be skipped.
            MainActivity.forceDismissBottomSheetsAllowed = true
            navController.navigate(route, navOptions)
        }

        /**
         * Says which user dismiss gestures a Default sheet ignores. None leaves both dragging and
         * back enabled.
         */
        enum class BlockedDismissType {
            DragToDismiss,
            BackAction,
            DragToDismissAndBackAction,
            None
        }
    }

    /**
     * There is no blockedDismissType here, because dismissal is reported through onCloseSheet and
     * closeData.
     */
    abstract class CustomDismissHandling(
        screenRoute: ScreenRoute,
        deepLinks: List<NavDeepLink> = emptyList(),
        arguments: List<NamedNavArgument> = emptyList()
    ) : BottomSheetScreenConfig(screenRoute, deepLinks, arguments) {

        /**
         * @param closeData: You can update this state to trigger the behavior needed when the sheet is closed.
         *
         */
        @Composable
        abstract fun ContentComposable(
            navBackStackEntry: NavBackStackEntry,
            navController: NavHostController,
            bottomSheetNavigator: BottomSheetNavigator,
            onCloseSheet: () -> Unit,
            closeData: MutableState<BottomSheetCloseData?>
        )

        /**
         * Calls [NavController.navigate] preventing blocked sheets from being dismissed.
         *
         * Note that only call this method before navigating to another CustomDismissHandling bottom sheets.
         */
        protected fun navigateWithoutClosingExistingCustomHandledSheet(
            navController: NavHostController,
            route: String,
            navOptions: NavOptions? = null
        ) {
            // This is a different flag from forceDismissBottomSheetsAllowed. It lets the
            // navigation happen while the sheets already presented stay open.
            MainActivity.forceNavigationWithoutClosingCustomHandledBottomSheets = true
            navController.navigate(route, navOptions)
        }
    }

}
