/*
 * Converts the passenger service's gender DTO into a model enum through the companion invoke, so
 * callers write Gender(dto), and gives each value a string resource for its label.
 */
package dk.telnerex.model.account

import dk.molslinien.R
import dk.telnerex.services.account.passenger.response.GenderDTO

enum class Gender {
    Male, Female, Other;

    fun getTitle(): Int {
        return when (this) {
            Male -> R.string.checkbox_label_male
            Female -> R.string.checkbox_label_female
            Other -> R.string.checkbox_label_other
        }
    }

    companion object {
        operator fun invoke(dto: GenderDTO): Gender =
            when (dto) {
                GenderDTO.Male -> Male
                GenderDTO.Female -> Female
                GenderDTO.Other -> Other
            }
    }
}
