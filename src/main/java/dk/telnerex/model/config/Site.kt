/*
 * Enum of sites, built by name; both invoke overloads go through valueOf.
 */
package dk.telnerex.model.config

import dk.telnerex.services.config.response.SiteDTO

enum class Site {
    Mols,
    Bornholm,
    Als,
    Langeland,
    Samsoe,
    Fanoe,
    Kombardo,
    Oeresund;

    companion object {
        /**
         * Site(name), as passed in navigation routes.
         */
        operator fun invoke(name: String): Site = valueOf(name)

        /**
         * The name must match a constant exactly, case included; any other name throws
         * IllegalArgumentException.
         */
        operator fun invoke(dto: SiteDTO): Site = valueOf(dto.name)
    }
}
