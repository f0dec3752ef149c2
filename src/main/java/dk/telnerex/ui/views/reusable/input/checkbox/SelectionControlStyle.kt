/*
 * Chooses the shape: RadioButton is a circle, Checkbox has 5 dp rounded corners.
 */
package dk.telnerex.ui.views.reusable.input.checkbox

enum class SelectionControlStyle {
    Checkbox, RadioButton,
}
