/*
 * Product kinds a payment request can name, each tied to a fixed Int rawValue handed to
 * IntToEnumSerializer; reordering the constants leaves those numbers unchanged.
 */
package dk.telnerex.services.payment.requestParameters

import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

@Serializable(with = PaymentProductTypeDTO.Serializer::class)
enum class PaymentProductTypeDTO(override val rawValue: Int) : SerializableEnum {
    Ticket(0),
    MultiRide(1),
    Other(2),
    ;

    object Serializer : IntToEnumSerializer<PaymentProductTypeDTO>(PaymentProductTypeDTO::class.java)
}
