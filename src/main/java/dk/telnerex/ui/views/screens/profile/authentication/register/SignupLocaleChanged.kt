/*
 * Sets nationality and then the phone number code on the view model from a locale, and changes
 * nothing when it is null.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

import java.util.Locale

internal suspend fun signupLocaleChanged(locale: Locale?, viewModel: SignupViewModel) {
    if (locale == null) return
    viewModel.updateNationality(locale)
    viewModel.updatePhoneNumberCodeFromNationality(locale)
}
