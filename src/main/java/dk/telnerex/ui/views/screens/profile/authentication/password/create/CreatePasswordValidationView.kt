/*
 * Shows a description line followed by one validation row for each map entry. Every row gets the
 * same password together with its own label and validator. CreatePasswordView builds the map and
 * passes in the current password, so the rows are re-evaluated whenever the password changes.
 */
package dk.telnerex.ui.views.screens.profile.authentication.password.create

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.molslinien.R
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.theme.sub
import dk.telnerex.ui.views.reusable.input.validation.validators.IInputValidator

@Composable
fun SignupPasswordValidationView(
    modifier: Modifier = Modifier,
    password: String,
    labelAndValidators: Map<Int, IInputValidator.StringValidator>,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.signup_passwordScreen_description),
            color = AppColor.grey1,
            style = sub,
        )
        // Rows appear in the map's iteration order. The mapOf in CreatePasswordView keeps
        // insertion order, so the length hint comes first.
        labelAndValidators.entries.forEach {
            PasswordValidationRow(
                label = it.key,
                input = password,
                inputValidator = it.value,
            )
        }
    }
}
