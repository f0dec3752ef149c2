/*
 * Serializable FAQ subject with a description, holding its question-and-answer entries as a list.
 */
package dk.telnerex.services.faq.response

import kotlinx.serialization.Serializable

@Serializable
data class FaqSubjectDTO(
    val subject: String,
    val description: String,
    val questionAndAnswers: List<FaqQuestionAndAnswerDTO>
)
