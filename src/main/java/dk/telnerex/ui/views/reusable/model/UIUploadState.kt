/*
 * The three states an upload can show in the UI: idle, loading or done.
 */
package dk.telnerex.ui.views.reusable.model

enum class UIUploadState {
    Idle,
    Loading,
    Success,
}
