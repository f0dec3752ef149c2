/*
 * Maps the domain CurrencyType onto a serializable enum whose entries carry fixed integer raw
 * values. It uses a custom IntToEnumSerializer subclass in place of the default enum serializer.
 */
package dk.telnerex.services.shared.response

import dk.telnerex.model.shared.CurrencyType
import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

@Serializable(with = CurrencyTypeDTO.Serializer::class)
enum class CurrencyTypeDTO (override val rawValue: Int): SerializableEnum {
    DKK(0),
    SEK(1),
    EUR(2);

    companion object {
        /**
         * The when expression must cover every CurrencyType entry, so a new entry stops
         * compilation until it is mapped here; for example, SEK maps to SEK(1).
         */
        operator fun invoke(currencyType: CurrencyType): CurrencyTypeDTO {
            return when (currencyType) {
                CurrencyType.DKK -> DKK
                CurrencyType.SEK -> SEK
                CurrencyType.EUR -> EUR
            }
        }
    }

    object Serializer : IntToEnumSerializer<CurrencyTypeDTO>(CurrencyTypeDTO::class.java)
}
