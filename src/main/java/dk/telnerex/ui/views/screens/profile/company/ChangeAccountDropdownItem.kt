/*
 * Pairs an optional company id with the text shown for it in the dropdown.
 */
package dk.telnerex.ui.views.screens.profile.company

import dk.telnerex.ui.views.reusable.input.dropdown.DropdownItem

data class ChangeAccountDropdownItem(
    val companyId: String?,
    override val displayValue: String,
) : DropdownItem
