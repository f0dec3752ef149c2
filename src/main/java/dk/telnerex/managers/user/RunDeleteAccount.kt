/*
 * Account deletion here consists only of logging the user out.
 */
package dk.telnerex.managers.user

internal suspend fun UserManager.runDeleteAccount() {
    logout()
}
