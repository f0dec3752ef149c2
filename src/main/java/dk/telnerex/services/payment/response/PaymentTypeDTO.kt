/*
 * Converts the domain PaymentType into a serializable enum that carries an integer rawValue, and
 * encodes it through IntToEnumSerializer.
 */
package dk.telnerex.services.payment.response

import dk.telnerex.model.payment.PaymentType
import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

/**
 * Represents a payment type and the associated rawValue
 */
@Serializable(with = PaymentTypeDTO.Serializer::class)
enum class PaymentTypeDTO(override val rawValue: Int) : SerializableEnum {
    Card(0),
    MobilePay(1),
    ;

    companion object {
        /**
         * The when has no else branch, so adding a PaymentType constant stops compilation until it
         * is mapped here.
         */
        operator fun invoke(paymentType: PaymentType): PaymentTypeDTO = when (paymentType) {
            PaymentType.Card -> Card
            PaymentType.MobilePay -> MobilePay
        }
    }

    object Serializer : IntToEnumSerializer<PaymentTypeDTO>(PaymentTypeDTO::class.java)
}
