/*
 * Hands the new authentication type and three refresh actions to the previous type's
 * onNewAuthenticationType, which picks among them, then remembers the new type.
 */
package dk.telnerex.managers.ticket

import dk.telnerex.managers.user.AuthenticationType

internal class AuthenticationTypeListener(private val manager: TicketsManager) {

    suspend operator fun invoke(type: AuthenticationType) = with(manager) {
        previousAuthenticationType.onNewAuthenticationType(
            type,
            { RemoveLocalAssetsAndRefresh(manager).invoke() },
            { UpdateLocalAndCommuterBookings(manager).invoke() },
            { RemoveUpdateLocalAndCommuterBookings(manager).invoke() },
        )
        // Stored after the call, so the next change is compared against this type.
        previousAuthenticationType = type
    }
}
