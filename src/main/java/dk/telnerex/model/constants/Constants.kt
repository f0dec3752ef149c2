/*
 * Holds app-wide defaults; the default nationality is the Danish language in Denmark.
 */
package dk.telnerex.model.constants

import java.util.Locale

object Constants {
    object Defaults {
        val defaultNationality: Locale = Locale("da", "DK")
    }
}
