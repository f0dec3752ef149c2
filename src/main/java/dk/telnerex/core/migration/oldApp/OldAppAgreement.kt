/*
 * Holds a single agreement number as a value that kotlinx.serialization can encode and decode.
 */
package dk.telnerex.core.migration.oldApp

import kotlinx.serialization.Serializable

@Serializable
data class OldAppAgreement(val number: String)
