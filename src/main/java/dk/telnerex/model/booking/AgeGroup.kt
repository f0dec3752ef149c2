/*
 * Sorts passengers into three age groups, either by mapping the booking response enum or by
 * computing an age from a birth date and checking it against configured ranges, and gives each
 * group a localized singular label.
 */
package dk.telnerex.model.booking

import android.content.Context
import dk.molslinien.R
import dk.telnerex.extensions.toAge
import dk.telnerex.extensions.uppercaseFirstLetter
import dk.telnerex.model.config.AgeClassifications
import dk.telnerex.services.booking.response.booking.AgeGroupResponseDTO
import org.threeten.bp.LocalDate

enum class AgeGroup {
     Infant,
     Child,
     Adult;

     /**
      * Uses the quantity-1 plural form of each passenger string, then capitalizes its first
      * letter.
      */
     fun name(context: Context): String = when(this){
          Infant -> context.resources.getQuantityString(R.plurals.passengers_infant, 1).uppercaseFirstLetter()
          Child -> context.resources.getQuantityString(R.plurals.passengers_child, 1).uppercaseFirstLetter()
          Adult -> context.resources.getQuantityString(R.plurals.passengers_adult, 1).uppercaseFirstLetter()
     }

     companion object {
          operator fun invoke(dto: AgeGroupResponseDTO): AgeGroup =
               when (dto) {
                    AgeGroupResponseDTO.Adult -> Adult
                    AgeGroupResponseDTO.Child -> Child
                    AgeGroupResponseDTO.Infant -> Infant
               }

          fun get(ageClassifications: AgeClassifications, birthDate: LocalDate) : AgeGroup{
               val age = birthDate.toAge()
               return when{
                    // Infant is checked before child, so an age in both ranges counts as infant;
                    // an age in neither range falls through to adult.
                    age in ageClassifications.infantRange -> Infant
                    age in ageClassifications.childRange -> Child
                    else -> Adult
               }
          }
     }
}
