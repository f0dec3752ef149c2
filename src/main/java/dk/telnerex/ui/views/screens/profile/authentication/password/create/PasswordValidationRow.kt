/*
 * Shows one password rule as a row: an icon that animates between a checkmark and a dot, then the
 * rule's localized label. The validator runs again with the current input on each recomposition,
 * so the icon follows every edit.
 */
package dk.telnerex.ui.views.screens.profile.authentication.password.create

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.input.validation.validators.IInputValidator

@Composable
fun PasswordValidationRow(
    @StringRes label: Int,
    input: String,
    inputValidator: IInputValidator.StringValidator
) {
    // A null result from validate counts as passing (true). Any non-null result, whatever it
    // holds, marks the rule unmet: null gives the checkmark, and a returned error gives the dot.
    val state = inputValidator.validate(input)?.let { false } ?: true
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedContent(
            targetState = if (state) {
                R.drawable.icon_checkmark_tick_small
            } else {
                R.drawable.icon_dot
            },
            transitionSpec = { scaleIn() togetherWith scaleOut() },
            label = "CheckmarkAnimation"
        ) { targetState ->
            Icon(
                painter = painterResource(id = targetState),
                contentDescription = null,
                tint = AppColor.white6
            )
        }

        Text(
            text = stringResource(label),
            color = AppColor.grey1,
            style = sub
        )
    }
}
