/*
 * Typed wrapper for a question id string, kept distinct from FaqSubjectId at compile time.
 */
package dk.telnerex.model.faq

@JvmInline
value class FaqQuestionId(val value: String)
