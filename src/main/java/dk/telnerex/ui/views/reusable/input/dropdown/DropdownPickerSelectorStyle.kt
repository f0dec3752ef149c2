/*
 * Chooses which control DropdownPicker draws to open its menu.
 */
package dk.telnerex.ui.views.reusable.input.dropdown

enum class DropdownPickerSelectorStyle {
    TextBox,
    SecondaryButton,
}
