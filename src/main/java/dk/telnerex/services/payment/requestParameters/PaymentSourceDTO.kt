/*
 * Lists payment sources as an enum whose cases carry an integer rawValue, serialized through
 * IntToEnumSerializer.
 */
package dk.telnerex.services.payment.requestParameters

import dk.telnerex.services.helpers.serializers.IntToEnumSerializer
import dk.telnerex.services.helpers.serializers.SerializableEnum
import kotlinx.serialization.Serializable

@Serializable(PaymentSourceDTO.Serializer::class)
enum class PaymentSourceDTO(override val rawValue: Int) : SerializableEnum {
    Web(0),
    App(1),
    /**
     * Raw values skip 2, so they differ from ordinals: LsRetail has ordinal 2 but rawValue 3.
     */
    LsRetail(3),
    ;

    object Serializer : IntToEnumSerializer<PaymentSourceDTO>(PaymentSourceDTO::class.java)
}
