/*
 * Outcome of a successful login, activation or password reset.
 */
package dk.telnerex.managers.user

enum class LoginResult {
    MergePending,
    Success,
}
