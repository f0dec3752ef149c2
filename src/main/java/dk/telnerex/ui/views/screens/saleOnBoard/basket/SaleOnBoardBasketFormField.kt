/*
 * Names the basket form fields used as validation keys, each with an optional label string
 * resource.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.basket

import dk.molslinien.R
import dk.telnerex.ui.views.reusable.input.validation.IFormValidator

enum class SaleOnBoardBasketFormField(
    override val label: Int?,
) : IFormValidator.ValidationKey {
    Terms(label = null),
    Name(label = null),
    /**
     * Only Email carries a label.
     */
    Email(label = R.string.textField_label_email),
    NationalNumber(label = null),
    CountryCode(label = null),
}
