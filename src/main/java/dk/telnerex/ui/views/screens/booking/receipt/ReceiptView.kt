/*
 * Lays out a scrollable, centred receipt page in a fixed order: optional close icon, top content,
 * title, body, receipt card, extra content, optional grey hint and the primary button.
 * buildReceiptDescription formats a string resource with an e-mail and bolds that e-mail inside
 * the result. Callers pass the result as the page's body.
 */
package dk.telnerex.ui.views.screens.booking.receipt

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.h2Bold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton

/**
 * A receipt: a close button when secondaryAction is given, the title and body, the receipt card
 * with content under it, and the primary button.
 */
@Composable
fun ReceiptView(
    title: String,
    body: AnnotatedString,
    buttonTitle: String = stringResource(R.string.button_ok),
    primaryAction: () -> Unit,
    secondaryAction: (() -> Unit)? = null,
    hintText: String? = null,
    topContent: @Composable () -> Unit = {},
    content: @Composable () -> Unit = {},
    receiptCard: @Composable () -> Unit,
) {
    // The scroll sits before the padding, so the 16 dp padding scrolls with the content, and every
    // child is 16 dp apart.
    Column(
        Modifier.fillMaxSize().background(AppColor.grey6).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No icon is drawn without secondaryAction; align(End) moves it to the right edge while
        // the rest stays centred.
        secondaryAction?.let {
            IconButton(it, Modifier.align(Alignment.End)) {
                // contentDescription is null, so screen readers get no label for the close icon.
                Icon(painterResource(R.drawable.icon_close), null, Modifier.size(16.dp))
            }
        }
        // topContent goes above the title, while content goes under the receipt card.
        topContent()
        Text(title, style = h2Bold, textAlign = TextAlign.Center)
        Text(body, style = paragraphSmall, textAlign = TextAlign.Center)
        receiptCard()
        content()
        // The hint is drawn only when given, just above the button.
        hintText?.let { Text(it, color = AppColor.grey1, style = paragraphSmall) }
        PrimaryButton(text = buttonTitle, onClick = primaryAction)
    }
}

/**
 * The text with the e-mail address in bold.
 */
@Composable
fun buildReceiptDescription(@StringRes textResId: Int, email: String): AnnotatedString {
    // The e-mail is the resource's format argument, so its position depends on the translation.
    val text = stringResource(textResId, email)
    val start = text.indexOf(email)
    return buildAnnotatedString {
        append(text)
        // An empty e-mail would match at index 0 with length 0, so it is skipped along with the
        // not-found case.
        if (email.isNotEmpty() && start >= 0) addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + email.length)
    }
}
