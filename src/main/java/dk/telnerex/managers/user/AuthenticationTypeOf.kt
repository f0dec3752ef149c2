package dk.telnerex.managers.user

import dk.telnerex.model.account.AuthToken

/**
 * Determines combined authentication status of token and company id
 */
internal fun authenticationTypeOf(token: AuthToken?, companyId: String?): AuthenticationType =
    if (token != null && companyId != null) {
        AuthenticationType.Company(companyId = companyId)
    } else if (token != null) {
        AuthenticationType.User
    } else {
        // A company id without a token also gives None. Company needs both values.
        AuthenticationType.None
    }
