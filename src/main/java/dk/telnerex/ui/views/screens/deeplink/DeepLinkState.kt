/*
 * These are the sealed deep link destinations, each carrying just the data its navigation callback
 * needs.
 */
package dk.telnerex.ui.views.screens.deeplink

import dk.telnerex.model.config.Site

sealed class DeepLinkState {
    /**
     * The site falls back to Site.Mols when the caller leaves it out.
     */
    data class ShowEarlyCheckIn(
        val phone: String,
        val reservationNumber: String,
        val site: Site = Site.Mols
    ) : DeepLinkState()

    data class ShowPasswordReset(val token: String, val originalUrl: String) : DeepLinkState()
    data class ShowAccountActivation(val token: String, val originalUrl: String) : DeepLinkState()
    object ShowHomeScreen : DeepLinkState()
}
