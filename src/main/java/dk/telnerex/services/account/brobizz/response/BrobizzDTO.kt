/*
 * One entry as the server returns it: its id and number.
 */
package dk.telnerex.services.account.brobizz.response

import kotlinx.serialization.Serializable

@Serializable
data class BrobizzDTO(
    val id: String,
    val brobizzNumber: String,
)
