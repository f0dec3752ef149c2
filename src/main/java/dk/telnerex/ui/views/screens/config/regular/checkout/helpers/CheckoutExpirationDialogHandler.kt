/*
 * Shows a checkout expiration dialog in Compose. While the screen is resumed, a background
 * coroutine checks once per second whether the checkout has expired and stores the answer in a
 * saved dialog flag. When the flag is set, the code either shows ExpirationDialog, whose dismissal
 * returns to the matching departures screen and resets the checkout, or resets the checkout at
 * once without a dialog.
 */
package dk.telnerex.ui.views.screens.config.regular.checkout.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import dk.telnerex.extensions.observeAsState
import dk.telnerex.ui.views.screens.booking.shared.expiration.ExpirationDialog
import dk.telnerex.ui.views.screens.booking.shared.expiration.IExpirableCheckout
import dk.telnerex.ui.views.screens.config.ScreenRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class CheckoutExpirationDialogHandler {

    @Composable
    fun HandleDepartureExpiration(
        expirableDepartures: IExpirableCheckout,
        navController: NavHostController,
    ) {
        // rememberSaveable keeps the flag across configuration changes, and each poll overwrites
        // it, so it also clears if isExpired turns false.
        val isDialogOpen: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
        val onResume = LocalLifecycleOwner.current.lifecycle.observeAsState().value
        // Holds the polling job so that pause, stop and disposal can cancel it.
        val job = remember { mutableStateOf<Job?>(null) }

        DisposableEffect(Unit) {
            // The job runs in its own scope, not the composition's, so it must be cancelled here
            // when the screen leaves composition.
            onDispose { job.value?.cancel() }
        }

        // Keyed on the latest lifecycle event, so this block reruns on every event, while the
        // polling job lives in its own scope and stops only through the cancel below or when the
        // screen leaves composition.
        LaunchedEffect(key1 = onResume) {
            if (onResume == Lifecycle.Event.ON_RESUME) {
                // Poll the expiration state once per second while the screen is resumed.
                job.value = CoroutineScope(Dispatchers.IO).launch {
                    while (coroutineContext.isActive) {
                        // The delay comes before the check, so the first result arrives about one
                        // second after resume.
                        delay(1.seconds)

                        isDialogOpen.value = expirableDepartures.isExpired()
                    }
                }
            } else if (onResume == Lifecycle.Event.ON_PAUSE || onResume == Lifecycle.Event.ON_STOP) {
                job.value?.cancel()
            }
        }

        if (isDialogOpen.value) {
            if (expirableDepartures.showReloadDialog()) {
                ExpirationDialog(
                    isInCheckoutFlow = expirableDepartures.isInCheckoutFlow(),
                    onDismiss = {
                        val startDestination = when {
                            // Order matters: editing wins over multi-ride, and multi-ride wins
                            // over commuter.
                            expirableDepartures.isEditing() -> ScreenRoute.DeparturesEdit.route
                            expirableDepartures.isMultiRide() -> ScreenRoute.DeparturesMultiRide.route
                            expirableDepartures.isCommuter() -> ScreenRoute.DeparturesCommuter.route
                            else -> ScreenRoute.Departures.route
                        }
                        navController.popBackStack(startDestination, false)
                        expirableDepartures.resetCheckoutAfterExpiredDepartures()
                    },
                )
            } else {
                // Keyed on Unit, so the reset runs once while this branch stays composed, not on
                // every recomposition.
                LaunchedEffect(Unit) {
                    expirableDepartures.resetCheckoutAfterExpiredDepartures()
                }
            }
        }
    }
}
