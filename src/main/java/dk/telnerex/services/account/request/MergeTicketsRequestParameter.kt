/*
 * Serializable request body holding a number and a phone string.
 */
package dk.telnerex.services.account.request

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails when either is missing.
 */
@Serializable
class MergeTicketsRequestParameter(
    val number: String,
    val phone: String
)
