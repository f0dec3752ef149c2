/*
 * Shows a bottom-sheet form for cargo weight and three notes for the outbound trip and, when a
 * return exists, for the return trip too. CargoDetailsScreen asks the view model to load once and
 * builds one weight validator per direction. It combines their validity to enable the footer
 * button. Tapping the disabled button submits both validators, switches to a tab that has an error
 * and shows its message; tapping the enabled button saves and proceeds. CargoDetailsContent draws
 * the tab switcher, validates both weights on every recomposition and shows the input for the
 * active direction.
 */
package dk.telnerex.ui.views.screens.booking.departures.selectTransportation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import dk.molslinien.R
import dk.telnerex.extensions.closeKeyboardOnClickOutside
import dk.telnerex.model.booking.DepartureDirection
import dk.telnerex.ui.views.reusable.LoadingComponent
import dk.telnerex.ui.views.reusable.SegmentedControlStrings
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.reusable.input.validation.FormValidator
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

@Composable
fun CargoDetailsScreen(
    viewModel: CargoDetailsViewModel,
    bottomSheetNavigator: BottomSheetNavigator,
    dismiss: (isDismissed: Boolean) -> Unit
) {
    // The constant key runs this effect once when the screen enters composition, not on
    // recomposition; dismiss is handed over so loading can close the sheet itself.
    LaunchedEffect(true) {
        viewModel.load(dismiss)
    }

    val context = LocalContext.current
    // Reading the collected state here makes the whole screen recompose on every new view state.
    val viewState = viewModel.viewState.collectAsState().value
    val coroutineScope = rememberCoroutineScope()

    // Keying on maxWeightAllowed rebuilds the validator, dropping its earlier field state,
    // whenever the allowed limit changes, so checks never run against a stale limit.
    val outboundFormValidator = remember(viewState.maxWeightAllowed) {
        FormValidator(
            validators = mapOf(
                CargoFormField.Weight to CargoInputValidator(maxWeightAllowed = viewState.maxWeightAllowed)
            ),
            coroutineScope = coroutineScope
        )
    }

    // The return direction gets its own instance so an error typed in one tab never marks the
    // other tab's field.
    val returnFormValidator = remember(viewState.maxWeightAllowed) {
        FormValidator(
            validators = mapOf(
                CargoFormField.Weight to CargoInputValidator(maxWeightAllowed = viewState.maxWeightAllowed)
            ),
            coroutineScope = coroutineScope
        )
    }

    // The outbound form must always be valid, but the return form counts only when hasReturn is
    // true: with no return, a valid outbound weight alone enables the button.
    val isFormValid = outboundFormValidator.isFormValid().collectAsState().value &&
            (returnFormValidator.isFormValid().collectAsState().value || !viewState.hasReturn)

    val scrollState = rememberScrollState()
    BottomSheetContainer(
        modifier = Modifier.verticalScroll(scrollState),
        title = stringResource(R.string.cargoDetails_title),
        bottomSheetNavigator = bottomSheetNavigator,
        onCloseAction = {
            dismiss(true)
        },
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(R.string.cargoDetails_buttonTitle),
                enabled = isFormValid,
                onDisabledClick = {
                    outboundFormValidator.submitAllFields()
                    returnFormValidator.submitAllFields()

                    val outboundValidationMessage = outboundFormValidator.getAnyError(context)
                    val returnValidationMessage = if (viewState.hasReturn) returnFormValidator.getAnyError(context) else null

                    // Stay on the active tab if it has an error, otherwise jump to a tab that has one
                    var directionToShow = viewState.activeDirectionTab
                    if (directionToShow != DepartureDirection.Outbound || outboundValidationMessage == null) {
                        // Example: the active tab is Outbound, outbound has no error and return
                        // has one; the outer and inner checks pass, the first branch fails and the
                        // second picks Return. If instead Return is active with a return error,
                        // the inner check fails and Return stays.
                        if (directionToShow != DepartureDirection.Return || returnValidationMessage == null) {
                            if (directionToShow != DepartureDirection.Outbound && outboundValidationMessage != null) {
                                directionToShow = DepartureDirection.Outbound
                            } else if (directionToShow != DepartureDirection.Return && returnValidationMessage != null) {
                                directionToShow = DepartureDirection.Return
                            }
                        }
                    }
                    viewModel.changeSection(directionToShow)

                    val messageToShow = if (directionToShow == DepartureDirection.Return) {
                        returnValidationMessage ?: outboundValidationMessage
                    } else {
                        outboundValidationMessage ?: returnValidationMessage
                    }
                    messageToShow?.let {
                        // The message takes the error of the tab chosen above first and the other
                        // direction's error only when that tab has none.
                        viewModel.showValidationMessage(message = it)
                    }
                },
                onClick = {
                    viewModel.saveAndProceed(dismiss)
                }
            )
        },
        content = {
            CargoDetailsContent(
                viewState = viewState,
                changeSection = viewModel::changeSection,
                onTotalWeightChange = viewModel::onTotalWeightChange,
                onNote1Change = viewModel::onNote1Change,
                onNote2Change = viewModel::onNote2Change,
                onNote3Change = viewModel::onNote3Change,
                outboundValidator = outboundFormValidator,
                returnValidator = returnFormValidator,
                weightValidationKey = CargoFormField.Weight
            )
        }
    )
}

/**
 * Renders without state of its own: all values come from viewState and all edits go back through
 * the callbacks, and the same weight and note callbacks serve both tabs.
 */
@Composable
private fun CargoDetailsContent(
    viewState: CargoDetailsViewModel.ViewState,
    changeSection: (DepartureDirection) -> Unit,
    onTotalWeightChange: (String) -> Unit,
    onNote1Change: (String) -> Unit,
    onNote2Change: (String) -> Unit,
    onNote3Change: (String) -> Unit,
    outboundValidator: IFormValidator,
    returnValidator: IFormValidator,
    weightValidationKey: CargoFormField
) {
    LoadingComponent(isLoading = viewState.isLoading) {
        val focusManager = LocalFocusManager.current
        // Created once and shared by both tab inputs, which works because only one input is
        // composed at a time.
        val focusRequester = remember { FocusRequester() }

        Column(
            modifier = Modifier
                .closeKeyboardOnClickOutside(focusManager)
                .padding(horizontal = 24.dp)
                .padding(top = 8.dp, bottom = 24.dp)
        ) {
            // The tab switcher appears only for round trips; one-way bookings get no tabs and no
            // spacer.
            if (viewState.hasReturn) {
                // This list must stay in the same order as the string list below, because the
                // selected index is mapped back to a direction through it.
                val sections = listOf(DepartureDirection.Outbound, DepartureDirection.Return)
                SegmentedControlStrings(
                    stringList = listOf(
                        stringResource(R.string.departures_tab_outbound),
                        stringResource(R.string.departures_tab_return)
                    ),
                    initialSelection = sections.indexOf(viewState.activeDirectionTab),
                    onSelectionChanged = { index ->
                        changeSection(sections[index])
                    }
                )
                Spacer(modifier = Modifier.height(32.dp))
            }

            // Both directions are validated on each recomposition, including the hidden tab, so
            // isFormValid and the disabled-click handler see current results for both; a missing
            // weight is passed as null rather than as text.
            val outboundWeightString = viewState.outboundCargoInfo.totalWeight?.toString()
            outboundValidator.validate(weightValidationKey, outboundWeightString)

            // With no return trip returnCargoInfo is null, so the return validator sees null, and
            // its result is ignored by isFormValid while hasReturn is false.
            val returnWeightString = viewState.returnCargoInfo?.totalWeight?.toString()
            returnValidator.validate(weightValidationKey, returnWeightString)

            // Only the active direction's input is composed; switching tabs swaps the info and
            // validator but keeps the same focus requester and callbacks.
            when (viewState.activeDirectionTab) {
                DepartureDirection.Outbound -> {
                    CargoDetailsInput(
                        info = viewState.outboundCargoInfo,
                        isWeightRequired = viewState.isWeightRequired,
                        isNotesRequired = viewState.notesRequired,
                        maxWeightAllowed = viewState.maxWeightAllowed,
                        onTotalWeightChange = onTotalWeightChange,
                        onNote1Change = onNote1Change,
                        onNote2Change = onNote2Change,
                        onNote3Change = onNote3Change,
                        validator = outboundValidator,
                        weightValidationKey = weightValidationKey,
                        focusRequester = focusRequester
                    )
                }
                DepartureDirection.Return -> {
                    // The nullable returnCargoInfo is passed as it is, so the input must handle
                    // null info.
                    CargoDetailsInput(
                        info = viewState.returnCargoInfo,
                        isWeightRequired = viewState.isWeightRequired,
                        isNotesRequired = viewState.notesRequired,
                        maxWeightAllowed = viewState.maxWeightAllowed,
                        onTotalWeightChange = onTotalWeightChange,
                        onNote1Change = onNote1Change,
                        onNote2Change = onNote2Change,
                        onNote3Change = onNote3Change,
                        validator = returnValidator,
                        weightValidationKey = weightValidationKey,
                        focusRequester = focusRequester
                    )
                }
            }
        }
    }
}
