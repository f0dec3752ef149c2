/*
 * The reply of getBrobizz: the entries wrapped in an object, not a bare list.
 */
package dk.telnerex.services.account.brobizz.response

import kotlinx.serialization.Serializable

@Serializable
data class BrobizzResponseDTO(val brobizzes: List<BrobizzDTO>)
