/*
 * Shows the early check-in bottom sheet for one booking: the passengers picked to travel, buttons
 * to pick passengers and to add addons or food, and, for transport that is not walking, a
 * licence-plate field with a vehicle picker. The screen state comes from EarlyCheckInViewModel. A
 * vehicle chosen elsewhere arrives as JSON on selectedVehicleStateFlow, is decoded, and is handed
 * to EarlyCheckInVehicleSelector with the view model. A FormValidator, rebuilt when the transport
 * changes, gates the check-in button. A tap while disabled runs the submit action with the
 * validator; otherwise EarlyCheckInCheckInAction runs with the view model and both proceed
 * callbacks.
 */
package dk.telnerex.ui.views.screens.tickets.earlyCheckIn

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.config.Site
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.buttons.OutlineDashedButton
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.screens.booking.passengers.CheckoutPassengerPortrait
import dk.telnerex.ui.views.screens.booking.summary.BookingSummaryFormField
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json

private const val COLUMNS = 4
/**
 * Tied to COLUMNS so the collapsed list fills exactly one grid row. For example, six passengers
 * show four and then the toggle.
 */
private const val PASSENGERS_SHOWN = COLUMNS

/**
 * Early check-in of a booked ticket: the passengers who travel and, for a vehicle, its licence
 * plate.
 */
@Composable
fun EarlyCheckInScreen(
    viewModel: EarlyCheckInViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    selectedVehicleStateFlow: StateFlow<String?>,
    navigateToPassengerSelector: () -> Unit,
    showVehiclePickerDialog: (carId: String, transportationId: String, Site) -> Unit,
    navigateToAddons: () -> Unit,
    navigateToFood: () -> Unit,
    proceedToSummary: () -> Unit,
    proceedToOnlyEarlyCheckIn: () -> Unit,
) {
    val state by viewModel.viewState.collectAsState()
    val selectedVehicle by selectedVehicleStateFlow.collectAsState()
    // Runs on first composition and whenever the selected vehicle string changes. A null string
    // passes null on. A string that is not valid UserVehicle JSON makes decodeFromString throw
    // inside the effect.
    LaunchedEffect(selectedVehicle) {
        EarlyCheckInVehicleSelector(viewModel)(selectedVehicle?.let { Json.decodeFromString<UserVehicle>(it) })
    }
    val coroutineScope = rememberCoroutineScope()
    // Null until a booking is present. Both the validator and the grid content depend on it.
    val transportation = state.booking?.ticket?.transport
    // Keyed on the transport. Walking, or no booking yet, gives no validated fields, while a
    // vehicle ticket validates the licence plate.
    val validator = remember(transportation) {
        FormValidator(
            if (transportation == null || transportation.isWalking) emptyMap()
            else mapOf(BookingSummaryFormField.LicensePlate to EarlyCheckInLicensePlateValidator),
            coroutineScope,
        )
    }
    // Together with the loading flag, this decides whether the check-in button is enabled.
    val isValid by validator.isFormValid().collectAsState()
    val showAllPassengers = remember { mutableStateOf(false) }

    BottomSheetContainer(
        annotatedTitle = AnnotatedString(stringResource(R.string.earlyCheckIn_title)),
        bottomSheetNavigator = bottomSheetNavigator,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(R.string.tickets_earlyCheckIn_checkIn),
                enabled = !state.isLoading && isValid,
                onDisabledClick = EarlyCheckInSubmitAction(validator),
                onClick = EarlyCheckInCheckInAction(viewModel, proceedToSummary, proceedToOnlyEarlyCheckIn),
            )
        },
    ) {
        // Until a booking with transport is present, only the title and the sticky footer show.
        if (transportation == null) return@BottomSheetContainer
        val passengers = state.selectedPassengers
        // When collapsed, take keeps the first four, and a shorter list is shown whole.
        val shownPassengers = if (showAllPassengers.value) passengers else passengers.take(PASSENGERS_SHOWN)
        LazyVerticalGrid(
            columns = GridCells.Fixed(COLUMNS),
            modifier = Modifier.weight(1f).fillMaxWidth().background(AppColor.white),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item(span = EarlyCheckInDescriptionSpan) { EarlyCheckInContentDescription(transportation)(this) }
            item(span = EarlyCheckInPassengersHeadlineSpan) {
                Text(stringResource(R.string.passengers_headline), style = paragraphBold)
            }
            items(shownPassengers) { passenger ->
                CheckoutPassengerPortrait(passenger, {}, showAgeGroup = false, enabled = true, selectable = false)
            }
            // The toggle appears only when the passengers do not fit in one row, so exactly four
            // passengers shows no toggle.
            if (passengers.size > PASSENGERS_SHOWN) {
                item(span = EarlyCheckInShowAllPassengersSpan) {
                    Text(
                        stringResource(if (showAllPassengers.value) R.string.earlyCheckIn_showFewerPassengers else R.string.earlyCheckIn_showAllPassengers),
                        Modifier.clickable(onClick = EarlyCheckInShowAllToggle(showAllPassengers)),
                        color = AppColor.brandBlue1,
                        style = sub,
                    )
                }
            }
            item(span = EarlyCheckInSelectPassengersSpan) {
                OutlineDashedButton(
                    title = stringResource(R.string.earlyCheckIn_selectPassengers),
                    icon = R.drawable.icon_plus_circled,
                    onClick = navigateToPassengerSelector,
                )
            }
            item(span = EarlyCheckInAddonsSpan) {
                OutlineDashedButton(title = stringResource(R.string.addons_add_title), icon = R.drawable.icon_plus_circled, onClick = navigateToAddons)
            }
            item(span = EarlyCheckInFoodSpan) {
                OutlineDashedButton(title = stringResource(R.string.food_add_title), icon = R.drawable.icon_plus_circled, onClick = navigateToFood)
            }
            // Walking tickets have no vehicle, which matches the empty validator map built for
            // them.
            if (!transportation.isWalking) {
                item(span = EarlyCheckInLicensePlateSpan) {
                    // The picker action gets the current state, and clearing goes straight to the
                    // view model.
                    EarlyCheckInContentLicensePlate(
                        state, validator, EarlyCheckInVehiclePickerAction(state, showVehiclePickerDialog), viewModel::clearSelectedVehicle
                    )(this)
                }
            }
        }
    }
}
