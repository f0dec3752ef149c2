/*
 * Shows a blue commuter-flow banner with an underlined abort link, and a confirmation dialog
 * behind it. The bar creates one remembered boolean state and passes it to the dialog. The link
 * sets it true, and the dialog sets it false again. Only the dialog's primary button runs the
 * abort callback passed into the bar.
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
import dk.telnerex.extensions.defaultShadow
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.theme.subBold
import dk.telnerex.ui.views.reusable.dialog.SimpleButtonData
import dk.telnerex.ui.views.reusable.dialog.TextDialog
import dk.molslinien.R

/**
 * Draws nothing while the flag is false, so the caller only has to toggle the state.
 */
@Composable
fun AbortCommuterFlowDialog(
    showDialog: MutableState<Boolean>,
    abortCommuterFlow: () -> Unit
) {
    if (showDialog.value) {
        val description = stringResource(R.string.commuterFlow_abort_dialogDescription)
        val editText = stringResource(R.string.commuterFlow_abort_commuterEdit)

        // The primary button closes the dialog and then calls abortCommuterFlow. Cancel and the
        // dismiss request only close it, so no other path aborts.
        TextDialog(
            title = description,
            primaryButton = SimpleButtonData(
                text = editText,
                onClick = {
                    showDialog.value = false
                    abortCommuterFlow()
                }
            ),
            secondaryButton = SimpleButtonData(
                text = stringResource(R.string.button_cancel),
                onClick = { showDialog.value = false }
            ),
            onDismissRequest = { showDialog.value = false }
        )
    }
}

@Composable
fun CheckoutCommuterFlowTopBar(
    abortCommuterFlow: () -> Unit
) {
    // remember keeps the flag across recompositions, and it starts false, so the dialog is hidden
    // when the bar first appears.
    val showDialog = remember { mutableStateOf(false) }
    AbortCommuterFlowDialog(showDialog, abortCommuterFlow)

    Row(
        modifier = Modifier
            .defaultShadow(RoundedCornerShape(0.dp))
            .background(AppColor.tagBlue),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1F) gives the banner all the width left after the abort link, and maxLines = 1
        // keeps it to one line, so the link keeps its full size.
        Text(
            text = stringResource(R.string.commuterFlow_banner),
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 0.dp,
                    top = 10.dp,
                    bottom = 10.dp
                )
                .weight(1F),
            maxLines = 1,
            style = sub
        )
        // Padding is applied after clickable, so the 16dp by 10dp padding is part of the tap area.
        Text(
            text = stringResource(R.string.button_abort),
            modifier = Modifier
                .clickable { showDialog.value = true }
                .padding(16.dp, 10.dp),
            style = subBold.copy(textDecoration = TextDecoration.Underline),
        )
    }
}
