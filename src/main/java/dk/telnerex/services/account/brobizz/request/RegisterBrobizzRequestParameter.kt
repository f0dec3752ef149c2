/*
 * Body for addBrobizz, carrying only the number to register.
 */
package dk.telnerex.services.account.brobizz.request

import kotlinx.serialization.Serializable

@Serializable
data class RegisterBrobizzRequestParameter(val brobizzNumber: String)
