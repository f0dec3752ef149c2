/*
 * Defines the two section headers for the nationality list, each a lazy-list item lambda that
 * renders NationalityHeader with its own string.
 */
package dk.telnerex.ui.views.reusable.input.nationality

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import dk.molslinien.R

val frequentlyUsedHeader: @Composable LazyItemScope.() -> Unit = {
    NationalityHeader(R.string.nationalitySelection_frequentlyUsed)
}

val allHeader: @Composable LazyItemScope.() -> Unit = {
    NationalityHeader(R.string.nationalitySelection_all)
}
