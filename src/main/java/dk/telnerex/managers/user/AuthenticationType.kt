package dk.telnerex.managers.user

sealed class AuthenticationType {
    data object None : AuthenticationType()
    data object User : AuthenticationType()
    data class Company(val companyId: String) : AuthenticationType()

    /**
     * Called on the previous type: the same type again (as on a first collect) only refreshes,
     * a change to None is a logout, and every other change is a login or a switch of account.
     */
    suspend fun onNewAuthenticationType(
        new: AuthenticationType,
        onLogout: suspend () -> Unit,
        onUnchanged: suspend () -> Unit,
        onChanged: suspend () -> Unit,
    ) = when (new) {
        this -> onUnchanged()
        None -> onLogout()
        else -> onChanged()
    }
}
