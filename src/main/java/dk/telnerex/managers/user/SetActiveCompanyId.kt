/*
 * Persists the active company id to settings, then reloads user info.
 */
package dk.telnerex.managers.user

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.model.settings.SettingsProperty
import java.util.concurrent.CancellationException

internal suspend fun UserManager.setActiveCompanyId(companyId: String) {
    try {
        settings.update(SettingsProperty.ActiveCompanyId, companyId)
    } catch (error: CancellationException) {
        // Ignore
    } catch (error: Exception) {
        error.stackTraceToString().also { Logger.logCritical(CriticalLog("Failed to set user active company id: $it")) }
    }

    // Runs whether or not the settings update succeeded.
    loadUserInfo()
}
