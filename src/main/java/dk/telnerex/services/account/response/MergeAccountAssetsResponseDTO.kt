/*
 * Serializable reply carrying only a flag for whether merging account assets failed.
 */
package dk.telnerex.services.account.response

import kotlinx.serialization.Serializable

@Serializable
data class MergeAccountAssetsResponseDTO(val hasError: Boolean)
