/*
 * Stores the given first name, last name and email as pending account activation info in settings.
 */
package dk.telnerex.managers.user

import dk.telnerex.model.settings.SettingsProperty

internal suspend fun UserManager.saveActivationInfo(
    firstName: String, lastName: String, email: String
) {
    settings.update(
        SettingsProperty.User.PendingAccountActivation,
        IUserManager.ActivationInfo(firstName, lastName, email)
    )
}
