/*
 * A push tag made of a type string and its value; data class equality compares both.
 */
package dk.telnerex.core.push

data class PushTag(val type: String, val value: String)
