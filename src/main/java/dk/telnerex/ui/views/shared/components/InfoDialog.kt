/*
 * Shows an InfoAlert in a CustomDialog with one button, laid out as an optional icon, then a bold
 * centred title and a smaller centred description. The button and the dialog's dismiss request
 * both call the same dismiss callback, so the caller alone decides when the alert goes away;
 * nothing is stored here.
 */
package dk.telnerex.ui.views.shared.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.model.info.InfoAlert
import dk.telnerex.ui.theme.paragraphBold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.dialog.CustomDialog
import dk.telnerex.ui.views.reusable.dialog.SimpleButtonData

@Composable
fun InfoDialog(infoAlert: InfoAlert, dismiss: () -> Unit) {
    // Empty button text falls back to the default title. dismissible is false, so a tap
    // outside does not close the dialog.
    CustomDialog(
        onDismissRequest = dismiss,
        primaryButton = SimpleButtonData(
            text = infoAlert.buttonText.nullIfEmpty() ?: stringResource(R.string.infoAlert_defaultButtonTitle),
            onClick = dismiss
        ),
        dismissible = false
    ) {
        // The Column aligns to Start, but each Text fills the width and centres its lines and the
        // icon centres itself, so all content appears centred.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null iconType draws neither the icon nor its 16dp spacer, so the title moves to
            // the top. Warning picks the warning drawable and any other type gets the celebration
            // one. Color.Unspecified keeps the drawable's own colours instead of tinting it.
            infoAlert.iconType?.let { iconType ->
                Icon(
                    modifier = Modifier
                        .size(41.dp)
                        .align(Alignment.CenterHorizontally),
                    painter = painterResource(id = if (iconType == InfoAlert.IconType.Warning) R.drawable.icon_info_dialog_warning else R.drawable.icon_info_dialog_celebration),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            Text(
                text = infoAlert.title,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = paragraphBold
            )
            // This 16dp gap between title and description is always present, whether or not an
            // icon is shown.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = infoAlert.description,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = paragraphSmall
            )
        }
    }
}
