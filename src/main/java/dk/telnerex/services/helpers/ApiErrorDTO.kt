/*
 * A serializable error body with one message field, which may be null.
 */
package dk.telnerex.services.helpers

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorDTO(val message: String?)
