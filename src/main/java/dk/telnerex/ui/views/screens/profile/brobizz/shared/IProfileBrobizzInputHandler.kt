package dk.telnerex.ui.views.screens.profile.brobizz.shared

interface IProfileBrobizzInputHandler {
    /**
     * The number defaults to an empty string, so a new form starts blank.
     */
    data class InputState(
        val brobizzNumber: String = "",
    )
}
