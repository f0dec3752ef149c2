/*
 * Shows a full-width card saying a connection error occurred, with a retry button that appears
 * only when a callback is supplied. The card is one column holding an illustration, a centred
 * message and then the button, each spaced by top padding.
 */
package dk.telnerex.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.theme.themeShapes
import dk.telnerex.ui.views.reusable.buttons.ButtonConfig
import dk.telnerex.ui.views.reusable.buttons.SecondaryButton

@Composable
fun ErrorRetryComponent(onRetry: (() -> Unit)? = null) {
    // The first horizontal padding insets the card 24 dp from the screen edges. Background and
    // border then paint the rounded card, and the last padding keeps content 24 dp from its sides
    // and 48 dp from its top and bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .background(
                color = AppColor.grey6,
                shape = themeShapes.large,
            )
            .border(
                width = 1.dp,
                color = AppColor.grey5,
                shape = themeShapes.large,
            )
            .padding(
                horizontal = 24.dp,
                vertical = 48.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The illustration is decorative, so it has no content description; the message below
        // carries the meaning.
        Image(
            painter = painterResource(id = R.drawable.icon_connection_issues),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
        )

        Text(
            text = stringResource(id = R.string.common_connectionErrorRetry),
            modifier = Modifier.padding(top = 16.dp),
            color = AppColor.grey1,
            style = paragraphSmall,
            textAlign = TextAlign.Center,
        )

        // Without a callback the card shows only the image and text, so there is no way to retry
        // from here.
        if (onRetry != null) {
            SecondaryButton(
                modifier = Modifier.padding(top = 24.dp),
                text = stringResource(id = R.string.common_tryAgain),
                buttonConfig = ButtonConfig.Large,
                onClick = onRetry,
            )
        }
    }
}
