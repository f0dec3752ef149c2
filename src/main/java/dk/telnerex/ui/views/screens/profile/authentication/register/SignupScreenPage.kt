/*
 * Page order of the signup pager.
 */
package dk.telnerex.ui.views.screens.profile.authentication.register

enum class SignupScreenPage {
    Name,
    ContactInfo,
    AdditionalInfo,
    PasswordAndTerms;

    val index get() = ordinal
}
