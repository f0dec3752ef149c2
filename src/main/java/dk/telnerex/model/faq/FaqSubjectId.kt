/*
 * Typed wrapper for a subject id string; as an inline class it is usually stored unboxed at
 * runtime.
 */
package dk.telnerex.model.faq

@JvmInline
value class FaqSubjectId(val value: String)
