/*
 * Persists the auth token's raw value to settings and then reloads user info, so loaded state
 * follows the new token.
 */
package dk.telnerex.managers.user

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.model.account.AuthToken
import dk.telnerex.model.settings.SettingsProperty
import java.util.concurrent.CancellationException

internal suspend fun UserManager.setAuthToken(authToken: AuthToken?) {
    try {
        // A null token stores a null value, clearing the saved token.
        settings.update(SettingsProperty.AuthToken, authToken?.value)
    } catch (error: CancellationException) {
        // Ignore
    } catch (error: Exception) {
        error.stackTraceToString().also { Logger.logCritical(CriticalLog("Failed to set user auth token: $it")) }
    }

    // Reached even after a failed or cancelled save.
    loadUserInfo()
}
