/*
 * Shows a one-line return-flow banner with an underlined abort action that asks for confirmation
 * before anything is aborted. CheckoutReturnFlowTopBar owns a boolean MutableState and passes it
 * to AbortReturnFlowDialog, which draws nothing while the flag is false. Tapping abort sets the
 * flag true. The dialog's primary button clears it and then calls abortReturnFlow, while cancel or
 * dismissal only clear it.
 */
package dk.telnerex.ui.views.screens.booking.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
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
fun CheckoutReturnFlowTopBar(abortReturnFlow: () -> Unit) {
    // remember keeps the flag across recompositions, so an open dialog stays open instead of
    // resetting to false.
    val showDialog = remember { mutableStateOf(false) }

    AbortReturnFlowDialog(
        showDialog = showDialog,
        abortReturnFlow = abortReturnFlow,
    )

    Row(
        modifier = Modifier
            .defaultShadow(RoundedCornerShape(0.dp))
            .background(AppColor.tagBlue),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the banner text the leftover width so the abort label keeps its full
        // size, and maxLines = 1 keeps the bar one line tall.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 10.dp, bottom = 10.dp),
            text = stringResource(R.string.returnFlow_banner),
            maxLines = 1,
            style = sub,
        )

        Text(
            modifier = Modifier
                .clickable(onClick = remember(showDialog) { { showDialog.value = true } })
                .padding(horizontal = 16.dp, vertical = 10.dp),
            text = stringResource(R.string.button_abort),
            style = subBold.copy(textDecoration = TextDecoration.Underline),
        )
    }
}

@Composable
fun AbortReturnFlowDialog(
    showDialog: MutableState<Boolean>,
    abortReturnFlow: () -> Unit,
) {
    // The dialog is composed only while the flag is true, so it leaves composition entirely when
    // hidden.
    if (!showDialog.value) return

    TextDialog(
        title = stringResource(R.string.returnFlow_abort_dialogDescription),
        primaryButton = SimpleButtonData(
            text = stringResource(R.string.returnFlow_abortHomeDeparture),
            onClick = remember(showDialog, abortReturnFlow) {
                {
                    // The flag is cleared before the caller's abort logic runs, so the dialog is
                    // already closing when that callback executes.
                    showDialog.value = false
                    abortReturnFlow()
                }
            },
        ),
        secondaryButton = SimpleButtonData(
            text = stringResource(R.string.button_cancel),
            onClick = remember(showDialog) { { showDialog.value = false } },
        ),
        onDismissRequest = remember(showDialog) { { showDialog.value = false } },
    )
}
