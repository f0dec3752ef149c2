/*
 * Shows a bottom sheet for registering a new passenger during checkout. A nationality picked on
 * another screen arrives through the StateFlow and is passed to the view model. The input content
 * reports form validity into local state, and that state gates the footer button. Tapping the
 * disabled button sets a trigger flag that is handed to the input content. Tapping the enabled
 * button calls registerPassenger with dismiss as its proceed callback.
 */
package dk.telnerex.ui.views.screens.booking.passengers.create

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.google.accompanist.navigation.material.BottomSheetNavigator

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetButton
import dk.telnerex.ui.views.reusable.bottomsheet.BottomSheetContainer
import dk.telnerex.ui.views.screens.profile.passengers.shared.ProfilePassengerInputContent

import java.util.Locale

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

// NOTE: This screen is a modal bottom sheet containing the same "core" fields as in "Profile/Passengers"

@Composable
fun CheckoutPassengerCreateScreen(
    viewModel: IPassengerCreateViewModel,
    nationalityStateFlow: StateFlow<Locale?>,
    navigateToNationalitySelection: () -> Unit,
    dismiss: () -> Unit,
    bottomSheetNavigator: BottomSheetNavigator
) {
    // Keyed on the flow instance, so collection restarts only when a different flow is passed in.
    LaunchedEffect(key1 = nationalityStateFlow) {
        nationalityStateFlow.collectLatest {
            // A null value, meaning no nationality selected yet, is skipped, so the view model's
            // current nationality is kept.
            it?.let(viewModel::updateNationality)
        }
    }
    // Reading value makes every new view state recompose the sheet, and isLoading drives both the
    // button's enabled flag and its spinner.
    val viewState = viewModel.viewState.collectAsState().value
    // Starts false, so the button stays disabled until the input content reports a valid form.
    val isFormValid = remember { mutableStateOf(false) }
    // Only ever set to true here and never reset in this function.
    val submitFieldsTrigger = remember { mutableStateOf(false) }

    // The button is enabled only when the form is valid and no request is loading, so a second
    // submit cannot start while one is in flight.
    BottomSheetContainer(
        title = stringResource(id = R.string.passengers_create_title),
        onCloseAction = dismiss,
        bottomSheetNavigator = bottomSheetNavigator,
        stickyFooter = {
            BottomSheetButton(
                text = stringResource(id = R.string.passengers_register),
                enabled = isFormValid.value && !viewState.isLoading,
                isLoading = viewState.isLoading,
                onDisabledClick = {
                    submitFieldsTrigger.value = true
                },
                onClick = {
                    viewModel.registerPassenger(proceed = dismiss)
                }
            )
        },
        content = {
            ProfilePassengerInputContent(
                inputHandler = viewModel,
                isLoading = viewState.isLoading,
                submitFieldsTrigger = submitFieldsTrigger.value,
                onFormValidationChange = {
                    isFormValid.value = it
                },
                navigateToNationalitySelection = navigateToNationalitySelection
            )
        }
    )
}
