/*
 * Shows the phone number's country code in a clickable TextBox, greyed when disabled, and hands
 * taps to showPhoneNumberCodeSelector. It holds no state, so a newly chosen code appears only when
 * the caller passes a new phoneNumber.
 */
package dk.telnerex.ui.views.reusable.input.phoneNumberCode

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dk.telnerex.model.shared.PhoneNumber
import dk.telnerex.ui.theme.AppColor
import dk.telnerex.ui.views.reusable.input.TextBox

/**
 * Shows the country code with its flag; a tap opens the code selector.
 */
@Composable
fun PhoneNumberCodePicker(
    modifier: Modifier = Modifier,
    phoneNumber: PhoneNumber,
    showPhoneNumberCodeSelector: () -> Unit,
    enabled: Boolean = true,
) {
    TextBox(
        modifier = modifier,
        value = phoneNumber.countryCode,
        enabled = enabled,
        onClick = showPhoneNumberCodeSelector,
        inputColor = if (enabled) AppColor.brandBlack1 else AppColor.grey1,
        leadingContent = phoneNumber.getCountryCodeFlag()?.let { flag ->
            {
                Image(painter = painterResource(flag), contentDescription = null, modifier = Modifier.size(24.dp))
            }
        },
    )
}
