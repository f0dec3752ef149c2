/*
 * Serializable FAQ entry holding one question, its answer and a popularity flag.
 */
package dk.telnerex.services.faq.response

import kotlinx.serialization.Serializable

@Serializable
data class FaqQuestionAndAnswerDTO(
    val question: String,
    val answer: String,
    val isPopular: Boolean
)
