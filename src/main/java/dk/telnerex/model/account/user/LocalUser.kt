/*
 * Serializable user that carries only user info, with no id or companies.
 */
package dk.telnerex.model.account.user

import kotlinx.serialization.Serializable

@Serializable
class LocalUser(
    val userInfo: UserInfo
) : User()
