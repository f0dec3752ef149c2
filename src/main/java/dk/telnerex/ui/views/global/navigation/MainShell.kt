/*
 * Builds the navigation host and the bars around it. One NavController drives both the regular
 * screens and the sheet destinations in allScreenConfigs, and the topmost regular screen on its
 * back stack chooses the top bar, sticky bar and bottom bar. One shared guard, set by whichever
 * sheet is composed, decides whether a drag or scrim tap may hide the sheet. Snackbar events from
 * the service queue on one SnackbarHostState. That host is drawn in the Scaffold, or at the top of
 * the screen while a sheet is visible.
 */
package dk.telnerex.ui.views.global.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.bottomSheet
import dk.molslinien.R
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarMessageEvent
import dk.telnerex.services.snackbar.SnackbarStyle
import dk.telnerex.ui.views.global.bottombar.BottomBar
import dk.telnerex.ui.views.global.navigation.bottomsheet.BottomSheetCloseData
import dk.telnerex.ui.views.global.topbar.TopBar
import dk.telnerex.ui.views.reusable.snackbar.StyledSnackbar
import dk.telnerex.ui.views.screens.config.ScreenRoute
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig
import dk.telnerex.ui.views.screens.config.bottomsheets.BottomSheetScreenConfig.Default.BlockedDismissType
import dk.telnerex.ui.views.screens.config.regular.ScreenConfig
import dk.telnerex.ui.views.screens.developer.DeveloperPanelView
import dk.telnerex.ui.views.screens.main.MainViewModel
import kotlinx.coroutines.launch

/**
 * The app's frame: sheets over a scaffold whose top bar, sticky bar and bottom bar follow the
 * topmost regular screen on the back stack.
 */
@Composable
fun MainShell(mainViewModel: MainViewModel, snackbarService: ISnackbarService) {
    // Asked before a user drag or scrim tap hides the shown sheet.
    val dismissGuard = remember { mutableStateOf<(() -> Boolean)?>(null) }
    // The guard is asked only when the target is Hidden. A null guard, or a guard returning true,
    // lets the sheet close; false keeps it open. With skipHalfExpanded the sheet moves straight
    // between Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.Hidden || dismissGuard.value?.invoke() != false },
        skipHalfExpanded = true
    )
    val bottomSheetNavigator = remember(sheetState) { BottomSheetNavigator(sheetState) }
    // The sheet navigator is added to the controller, so bottomSheet destinations below are
    // navigated to like screens.
    val navController = rememberNavController(bottomSheetNavigator)
    DisposableEffect(navController) {
        // Every destination change resets both MainActivity flags, so a flag set before one
        // navigation does not carry over to the next.
        val listener = NavController.OnDestinationChangedListener { _, _, _ ->
            MainActivity.forceDismissBottomSheetsAllowed = false
            MainActivity.forceNavigationWithoutClosingCustomHandledBottomSheets = false
        }
        navController.addOnDestinationChangedListener(listener)
        // The listener is removed when navController changes or the shell leaves composition, so
        // no stale listener keeps resetting the flags.
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }

    // Only regular screens go in this route map, so a sheet entry never picks the bars. The map is
    // built once, and on a duplicate route the later config wins.
    val screenConfigs = remember { allScreenConfigs.filterIsInstance<ScreenConfig>().associateBy { it.screenRoute.route } }
    val backStack by navController.currentBackStack.collectAsState()
    // This is the topmost entry whose route is a regular screen, so with a route-selector sheet
    // over Departures the bars still follow Departures. It is null while no regular screen is on
    // the stack, which hides both bars.
    val screenEntry = backStack.lastOrNull { it.destination.route in screenConfigs }
    val screenConfig = screenEntry?.let { screenConfigs[it.destination.route] }
    // Screens push their sticky bars here, keyed by back stack entry id, so two entries of the
    // same route keep separate bars. It is a state map so that a new bar recomposes the top bar
    // slot.
    val stickyTopBars = remember { mutableStateMapOf<String, @Composable () -> Unit>() }
    // The profile's switch writes the setting; it is read again whenever the back stack changes.
    val showDeveloperPanel = remember(backStack) { mainViewModel.showDeveloperMenu }

    val snackbarHostState = remember { SnackbarHostState() }
    // Each event gets its own child coroutine because showSnackbar suspends until the snackbar is
    // gone. SnackbarHostState shows the queued calls one after another.
    LaunchedEffect(snackbarService) {
        snackbarService.events.collect { launch { snackbarHostState.showSnackbar(SnackbarEventVisuals(it)) } }
    }

    // One host is drawn either in the Scaffold or in the overlay below, never both, since the two
    // places test sheetState.isVisible the opposite way.
    val snackbar = @Composable {
        // The visuals are cast back to reach the full event, whose action lambda and style
        // SnackbarVisuals cannot carry.
        SnackbarHost(snackbarHostState) { data ->
            val event = (data.visuals as SnackbarEventVisuals).event
            StyledSnackbar(
                message = event.message,
                actionLabel = event.actionText,
                performAction = { event.action?.invoke() },
                dismiss = data::dismiss,
                showDismiss = event.showDismiss,
                snackbarStyle = event.style
            )
        }
    }

    // An open sheet would cover the Scaffold's snackbar, so the snackbar then shows on top of the
    // sheet, at the top where it leaves the sheet's buttons free.
    Box {
        ModalBottomSheetLayout(bottomSheetNavigator, sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
            Scaffold(
                topBar = {
                    if (screenEntry != null && screenConfig != null) Column {
                        TopBar(screenConfig.topBarConfiguration, navController)
                        // Composed in the screen's own view model scope, as the screen would.
                        stickyTopBars[screenEntry.id]?.let { CompositionLocalProvider(LocalViewModelStoreOwner provides screenEntry, it) }
                    }
                },
                bottomBar = { if (screenConfig?.bottomBarConfiguration?.isBottomNavVisible == true) BottomBar(navController) },
                floatingActionButton = {
                    if (showDeveloperPanel) DeveloperPanelView(onClick = { navController.navigate(ScreenRoute.DeveloperNavigation.route) })
                },
                snackbarHost = { if (!sheetState.isVisible) snackbar() }
            ) { padding ->
                NavHost(navController, mainViewModel.startDestination.route, Modifier.padding(padding)) {
                    // Each ScreenConfig becomes a composable destination and each
                    // BottomSheetScreenConfig a sheet destination; an item of any other type is
                    // skipped. Pop transitions fall back to the forward ones when no pop animation
                    // is set.
                    allScreenConfigs.forEach { config ->
                        when (config) {
                            is ScreenConfig -> composable(
                                route = config.screenRoute.route,
                                arguments = config.arguments,
                                deepLinks = config.deepLinks,
                                enterTransition = { config.enterAnimation.transition(false) },
                                exitTransition = { config.exitAnimation.transition(false) },
                                popEnterTransition = { (config.popEnterAnimation ?: config.enterAnimation).transition(true) },
                                popExitTransition = { (config.popExitAnimation ?: config.exitAnimation).transition(true) }
                            ) { entry ->
                                DisposableEffect(entry) { onDispose { stickyTopBars.remove(entry.id) } }
                                CompositionLocalProvider(LocalNavController provides navController) {
                                    // The last lambda is how a screen hands over its sticky bar.
                                    // It is stored only when a different instance arrives, and the
                                    // effect above drops it when the entry leaves composition.
                                    config.ContentComposable(mainViewModel, entry, navController) { content ->
                                        if (stickyTopBars[entry.id] !== content) stickyTopBars[entry.id] = content
                                    }
                                }
                            }

                            is BottomSheetScreenConfig -> bottomSheet(config.screenRoute.route, config.arguments, config.deepLinks) { entry ->
                                BottomSheetContent(config, entry, navController, bottomSheetNavigator, dismissGuard)
                            }
                        }
                    }
                }
            }
        }
        // statusBarsPadding keeps the snackbar below the status bar while it sits over the sheet.
        if (sheetState.isVisible) Box(Modifier.align(Alignment.TopCenter).statusBarsPadding()) {
            snackbar()
            // An error over a sheet tells of the sheet's input: it closes with the sheet rather than staying over
            // the screen below, where it would take the taps of that screen's bottom button.
            DisposableEffect(Unit) {
                onDispose {
                    // Only the snackbar on display is checked. A non-error one carries on in the
                    // Scaffold host, and queued ones are untouched.
                    snackbarHostState.currentSnackbarData?.takeIf { (it.visuals as SnackbarEventVisuals).event.style == SnackbarStyle.Error }?.dismiss()
                }
            }
        }
    }
}

/**
 * A Default sheet ignores the gestures its blockedDismissType names. A CustomDismissHandling sheet
 * never closes by a gesture on its own: the gesture asks it to close, as onCloseSheet does, which
 * first asks the user when its closeData says so.
 */
@Composable
private fun BottomSheetContent(
    config: BottomSheetScreenConfig,
    entry: NavBackStackEntry,
    navController: NavHostController,
    bottomSheetNavigator: BottomSheetNavigator,
    dismissGuard: MutableState<(() -> Boolean)?>
) {
    when (config) {
        is BottomSheetScreenConfig.Default -> {
            val type = config.blockedDismissType
            // DragToDismissAndBackAction sets both flags, while BackAction leaves drags working
            // and only swallows back.
            val blockDrag = type == BlockedDismissType.DragToDismiss || type == BlockedDismissType.DragToDismissAndBackAction
            val blockBack = type == BlockedDismissType.BackAction || type == BlockedDismissType.DragToDismissAndBackAction
            // An empty onBack swallows the back press; null disables the handler, so back goes to
            // the next one.
            DismissGuard(dismissGuard, allowDismiss = { !blockDrag }, onBack = if (blockBack) ({}) else null)
            config.ContentComposable(entry, navController, bottomSheetNavigator)
        }

        is BottomSheetScreenConfig.CustomDismissHandling -> {
            val closeData = remember { mutableStateOf<BottomSheetCloseData?>(null) }
            var askToClose by remember { mutableStateOf(false) }
            // This pops at once unless the content has set closeData with showDialog. It is used
            // for back and handed to the content for its own close button.
            val tryDismiss: () -> Unit = {
                if (closeData.value?.showDialog == true) askToClose = true else navController.popBackStack()
            }
            // A refused gesture raises the dialog while it is refused, so a drag asks instead of
            // closing.
            DismissGuard(dismissGuard, allowDismiss = { (closeData.value?.showDialog != true).also { if (!it) askToClose = true } }, onBack = tryDismiss)
            config.ContentComposable(entry, navController, bottomSheetNavigator, tryDismiss, closeData)
            closeData.value?.takeIf { askToClose }?.let { data ->
                AlertDialog(
                    onDismissRequest = { askToClose = false },
                    title = { Text(data.dismissTitle) },
                    confirmButton = {
                        TextButton({
                            // The confirm button only runs onDismiss; any pop is left to it.
                            askToClose = false
                            data.onDismiss()
                        }) { Text(data.dismissButtonText) }
                    },
                    dismissButton = { TextButton({ askToClose = false }) { Text(stringResource(R.string.button_cancel)) } }
                )
            }
        }
    }
}

/**
 * Registers allowDismiss as the shell's single dismiss guard for as long as this sheet is
 * composed, and handles back when onBack is given.
 */
@Composable
private fun DismissGuard(guard: MutableState<(() -> Boolean)?>, allowDismiss: () -> Boolean, onBack: (() -> Unit)?) {
    val currentAllowDismiss by rememberUpdatedState(allowDismiss)
    // The check is created once and reads the updated lambda, so the effect registers one stable
    // check even as allowDismiss changes.
    val check = remember { { currentAllowDismiss() } }
    DisposableEffect(check) {
        guard.value = check
        // The guard is cleared only if it is still this sheet's own. When sheet B registers before
        // sheet A is disposed, A leaves B's guard in place.
        onDispose { if (guard.value === check) guard.value = null }
    }
    BackHandler(onBack != null) { onBack?.invoke() }
}

/**
 * Keeps the whole event so that the host can read its style and action again.
 */
private class SnackbarEventVisuals(val event: SnackbarMessageEvent) : SnackbarVisuals {
    override val message: String = event.message
    override val actionLabel: String? = event.actionText
    override val withDismissAction: Boolean = event.showDismiss
    override val duration: SnackbarDuration = event.duration
}
