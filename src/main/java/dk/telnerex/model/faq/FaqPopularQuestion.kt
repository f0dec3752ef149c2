/*
 * Holds a question's text with its subject and question ids; data class, so equality compares all
 * three.
 */
package dk.telnerex.model.faq

data class FaqPopularQuestion(
    val subjectId: FaqSubjectId,
    val questionId: FaqQuestionId,
    val question: String,
)
