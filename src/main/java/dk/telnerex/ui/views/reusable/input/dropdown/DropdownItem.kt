/*
 * Anything listed in DropdownPicker supplies its visible label through displayValue.
 */
package dk.telnerex.ui.views.reusable.input.dropdown

interface DropdownItem {
    val displayValue: String
}
