/*
 * Provides the blue banner bars shown during the edit flow and the multi-ride flow, each with an
 * abort link. Tapping the link raises a remembered flag that shows a confirm dialog. Confirming
 * clears the flag and then calls the caller's abort action, while cancel or dismiss only clears
 * it. The two public dialogs differ only in their texts; the edit flow uses its own confirm label
 * and the multi-ride flow the generic abort label.
 */
package dk.telnerex.ui.views.screens.booking.shared

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.views.reusable.dialog.SimpleButtonData
import dk.telnerex.ui.views.reusable.dialog.TextDialog

@Composable
fun CheckoutEditFlowTopBar(onClick: () -> Unit) {
    // Kept in remember, so the flag survives recomposition but not leaving the composition; the
    // dialog and the bar share it.
    val showDialog = remember { mutableStateOf(false) }
    AbortEditFlowDialog(showDialog, onClick)
    FlowTopBar(R.string.editFlow_banner, showDialog)
}

@Composable
fun CheckoutMultiRideFlowTopBar(onClick: () -> Unit) {
    val showDialog = remember { mutableStateOf(false) }
    AbortMultiRideFlowDialog(showDialog, onClick)
    FlowTopBar(R.string.multiRideFlow_banner, showDialog)
}

@Composable
fun AbortEditFlowDialog(showDialog: MutableState<Boolean>, abort: () -> Unit) =
    AbortFlowDialog(showDialog, R.string.editFlow_abort_dialogDescription, R.string.editFlow_abort, abort)

@Composable
fun AbortMultiRideFlowDialog(showDialog: MutableState<Boolean>, abort: () -> Unit) =
    AbortFlowDialog(showDialog, R.string.multiRideFlow_abort_dialogDescription, R.string.button_abort, abort)

/**
 * title and confirm are string resource ids, and the title doubles as the dialog's only text.
 */
@Composable
private fun AbortFlowDialog(showDialog: MutableState<Boolean>, @StringRes title: Int, @StringRes confirm: Int, abort: () -> Unit) {
    // Nothing is composed while the flag is false, so the dialog appears only after the abort link
    // is tapped.
    if (!showDialog.value) return
    TextDialog(
        title = stringResource(title),
        primaryButton = SimpleButtonData(stringResource(confirm)) {
            // The flag is cleared before abort runs, so the dialog is gone even if abort navigates
            // away.
            showDialog.value = false
            abort()
        },
        secondaryButton = SimpleButtonData(stringResource(R.string.button_cancel)) { showDialog.value = false },
        onDismissRequest = { showDialog.value = false },
    )
}

@Composable
private fun FlowTopBar(@StringRes banner: Int, showDialog: MutableState<Boolean>) {
    // The shadow uses a zero-radius shape, so the bar keeps square corners.
    Row(Modifier.defaultShadow(RoundedCornerShape(0.dp)).background(AppColor.tagBlue)) {
        Text(
            stringResource(banner),
            Modifier.weight(1f).padding(start = 16.dp, top = 10.dp, bottom = 10.dp),
            maxLines = 1,
            style = sub,
        )
        // The abort link only opens the dialog; aborting always needs a confirmation.
        Text(
            stringResource(R.string.button_abort),
            Modifier.clickable { showDialog.value = true }.padding(horizontal = 16.dp, vertical = 10.dp),
            style = subBold.copy(textDecoration = TextDecoration.Underline),
        )
    }
}
