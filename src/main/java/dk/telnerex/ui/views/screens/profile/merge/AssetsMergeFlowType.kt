/*
 * Enumerates three flow kinds: login, password reset and account activation.
 */
package dk.telnerex.ui.views.screens.profile.merge

enum class AssetsMergeFlowType {
    Login,
    ResetPassword,
    AccountActivation
}
