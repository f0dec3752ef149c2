/*
 * Extensions that add a lazy list item or sticky header and pass it a running position taken from
 * a shared counter, which advances by one per call.
 */
package dk.telnerex.ui.views.reusable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

fun LazyListScope.itemIndexed(
    currentIndex: IndexHolder,
    key: Any? = null,
    contentType: Any? = null,
    content: @Composable LazyItemScope.(Int) -> Unit,
) {
    // The position is read before the increment and captured as a local, so a holder at 0 yields 0
    // here and leaves 1 for the next entry.
    val index = currentIndex.value
    currentIndex.value = index + 1
    item(key, contentType) { content(index) }
}

/**
 * Opt-in is needed because stickyHeader is an experimental Foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.stickyHeaderIndexed(
    currentIndex: IndexHolder,
    key: Any? = null,
    contentType: Any? = null,
    content: @Composable LazyItemScope.(Int) -> Unit,
) {
    val index = currentIndex.value
    currentIndex.value = index + 1
    stickyHeader(key, contentType) { content(index) }
}
