package dk.telnerex.model.account.user

import kotlinx.serialization.Serializable

@Serializable
sealed class User {
    val details: UserInfo?
        get() = when (this) {
            is AccountUser -> userInfo
            is LocalUser -> userInfo
            Uninitialized -> null
        }
}

/**
 * The user before the stored user has been read.
 */
@Serializable
object Uninitialized : User()
