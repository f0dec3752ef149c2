/*
 * Wraps a token string in an inline value class, which kotlinx serialization writes as the bare
 * string.
 */
package dk.telnerex.model.account

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class AuthToken(val value: String)
