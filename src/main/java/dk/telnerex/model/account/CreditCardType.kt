/*
 * Turns the service-layer card type DTO into a model enum and gives each type a drawable icon and
 * a string resource title for display. The companion invoke lets callers write
 * CreditCardType(dto), which maps each DTO constant to the model constant of the same name.
 */
package dk.telnerex.model.account

import dk.molslinien.R
import dk.telnerex.services.account.creditcard.response.CreditCardTypeDTO

enum class CreditCardType {
    Dankort, Visa, MasterCard, Maestro, Other;

    val icon: Int
        get() = when (this) {
            Dankort -> R.drawable.icon_creditcard_dankort
            Visa -> R.drawable.icon_creditcard_visa
            MasterCard -> R.drawable.icon_creditcard_mastercard
            Maestro -> R.drawable.icon_creditcard_maestro
            // Other shows the generic profile credit-card icon instead of a brand logo.
            Other -> R.drawable.icon_profile_credit_cards
        }

    /**
     * The three when blocks are exhaustive, so a new constant needs a branch in each of them.
     */
    fun getTitle(): Int {
        return when (this) {
            Dankort -> R.string.creditCard_dankort
            Visa -> R.string.creditCard_visa
            MasterCard -> R.string.creditCard_mastercard
            Maestro -> R.string.creditCard_maestro
            Other -> R.string.creditCard_unknownType
        }
    }

    companion object {
        operator fun invoke(dto: CreditCardTypeDTO): CreditCardType =
            when (dto) {
                CreditCardTypeDTO.Dankort -> Dankort
                CreditCardTypeDTO.Visa -> Visa
                CreditCardTypeDTO.MasterCard -> MasterCard
                CreditCardTypeDTO.Maestro -> Maestro
                CreditCardTypeDTO.Other -> Other
            }
    }
}
