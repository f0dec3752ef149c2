/*
 * Lays out the passenger edit screen body as a red delete button stacked above the shared
 * passenger input form. The same isLoading flag reaches both children, and the other parameters
 * are passed through unchanged.
 */
package dk.telnerex.ui.views.screens.profile.passengers.edit

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.buttons.IconTextButton
import dk.telnerex.ui.views.screens.profile.passengers.shared.IPassengerInputHandler
import dk.telnerex.ui.views.screens.profile.passengers.shared.ProfilePassengerInputContent

/**
 * Declared on ColumnScope, so it must be called inside a Column, which stacks the two children in
 * code order.
 */
@Composable
internal fun ColumnScope.PassengerEditView(
    inputHandler: IPassengerInputHandler,
    @StringRes deleteTitle: Int,
    isLoading: Boolean,
    submitFieldsTrigger: Boolean,
    triggerDeleteFlow: () -> Unit,
    onFormValidationChange: (isValid: Boolean) -> Unit,
    navigateToNationalitySelection: () -> Unit
) {

    // Disabled whenever isLoading is true, so a delete cannot start while loading.
    IconTextButton(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
        onClick = triggerDeleteFlow,
        icon = R.drawable.icon_delete,
        text = deleteTitle,
        enabled = isLoading.not(),
        tint = AppColor.signalRed
    )

    // Validity changes and nationality navigation are reported back through the caller's
    // callbacks.
    ProfilePassengerInputContent(
        inputHandler = inputHandler,
        isLoading = isLoading,
        submitFieldsTrigger = submitFieldsTrigger,
        onFormValidationChange = onFormValidationChange,
        navigateToNationalitySelection = navigateToNationalitySelection
    )
}
