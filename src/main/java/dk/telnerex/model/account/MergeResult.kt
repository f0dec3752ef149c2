/*
 * Carries a single flag telling callers whether a merge produced an error.
 */
package dk.telnerex.model.account

data class MergeResult(
    val hasError: Boolean
) {
}
