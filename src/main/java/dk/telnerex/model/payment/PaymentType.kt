/*
 * Payment method mapped one-to-one from its DTO by PaymentType(dto). There is no else branch, so
 * new DTO constants need a mapping here.
 */
package dk.telnerex.model.payment

import dk.telnerex.services.payment.response.PaymentTypeDTO

enum class PaymentType {
    Card,
    MobilePay,
    ;

    companion object {
        operator fun invoke(dto: PaymentTypeDTO): PaymentType = when (dto) {
            PaymentTypeDTO.Card -> Card
            PaymentTypeDTO.MobilePay -> MobilePay
        }
    }
}
