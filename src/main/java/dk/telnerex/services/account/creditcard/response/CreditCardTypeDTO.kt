/*
 * Each constant carries an explicit rawValue for SerializableEnum, so reordering the constants
 * leaves those numbers unchanged; serialization goes through IntToEnumSerializer for this class.
 */
package dk.telnerex.services.account.creditcard.response

import dk.telnerex.model.account.CreditCardType
import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

@Serializable(with = CreditCardTypeDTO.Serializer::class)
enum class CreditCardTypeDTO(override val rawValue: Int) : SerializableEnum {
    Dankort(0),
    Visa(1),
    MasterCard(2),
    Maestro(3),
    Other(4);

    companion object {
        /**
         * The when is exhaustive, so a new CreditCardType fails to compile here until it is
         * mapped; CreditCardType.Maestro gives Maestro, rawValue 3.
         */
        operator fun invoke(type: CreditCardType): CreditCardTypeDTO = when (type) {
            CreditCardType.Dankort -> Dankort
            CreditCardType.Visa -> Visa
            CreditCardType.MasterCard -> MasterCard
            CreditCardType.Maestro -> Maestro
            CreditCardType.Other -> Other
        }
    }

    object Serializer : IntToEnumSerializer<CreditCardTypeDTO>(CreditCardTypeDTO::class.java)
}
