package dk.telnerex.services.config.response

import dk.telnerex.model.config.Site
import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

/**
 * Sent as its rawValue in JSON bodies, and as its name in the Site header.
 */
@Serializable(with = SiteDTO.Serializer::class)
enum class SiteDTO(override val rawValue: Int) : SerializableEnum {
    Mols(0),
    Kombardo(1),
    Bornholm(2),
    Als(3),
    Langeland(4),
    Samsoe(5),
    Fanoe(6),
    Oeresund(8);

    companion object {
        operator fun invoke(site: Site): SiteDTO = valueOf(site.name)
    }

    object Serializer : IntToEnumSerializer<SiteDTO>(SiteDTO::class.java)
}
