/*
 * Contract for types that expose an integer raw value.
 */
package dk.telnerex.services.helpers.serializers

interface SerializableEnum { val rawValue: Int }
