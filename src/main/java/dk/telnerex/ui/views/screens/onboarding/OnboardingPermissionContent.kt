/*
 * Shared layout for onboarding steps that ask for runtime permissions: an optional image, a title,
 * a description, an allow button and a skip button, centred in a column. The permissions lambda is
 * called on each tap of allow, so the caller reports what is missing at that moment, not at
 * composition. The launcher's result callback ignores the grant map and calls goNext, so every
 * path through the step ends in goNext.
 */
package dk.telnerex.ui.views.screens.onboarding

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import dk.telnerex.ui.theme.h1Bold
import dk.telnerex.ui.theme.paragraphSmall
import dk.telnerex.ui.views.reusable.buttons.PrimaryButton
import dk.telnerex.ui.views.reusable.buttons.TertiaryButton

/**
 * An onboarding step that asks for [permissions]; allowing asks the system (unless nothing is
 * missing) and goes next whatever the answer, as skipping does.
 */
@Composable
fun OnboardingPermissionContent(
    @DrawableRes icon: Int?,
    title: String,
    description: String,
    permissions: () -> Array<String>,
    goNext: () -> Unit,
) {
    // The launcher has to be created during composition, which is why it is remembered here rather
    // than built inside onClick. Its result, granted or denied, is ignored and the step moves on.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { goNext() }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null icon, as the location step passes, no image is composed, so no image slot
        // takes part in the spacing.
        icon?.let { Image(painterResource(it), contentDescription = null) }
        Text(title, color = AppColor.brandBlack1, style = h1Bold, textAlign = TextAlign.Center)
        Text(description, color = AppColor.grey1, style = paragraphSmall, textAlign = TextAlign.Center)
        // An empty array skips the system dialog and calls goNext at once. Otherwise launch
        // returns Unit, which is not null, so the elvis branch is not taken and goNext waits for
        // the result callback instead.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            text = stringResource(R.string.onboarding_button_allow),
            onClick = { permissions().takeIf { it.isNotEmpty() }?.let(launcher::launch) ?: goNext() }
        )
        // Skipping calls goNext without asking, the same callback a finished permission request
        // ends in.
        TertiaryButton(text = stringResource(R.string.onboarding_button_skip), onClick = goNext)
    }
}
