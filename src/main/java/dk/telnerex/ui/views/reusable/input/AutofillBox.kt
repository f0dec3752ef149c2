/*
 * Wraps content in a Box that registers an autofill node with the ambient autofill tree, keeps the
 * node's bounding box updated from the Box's window position, and passes the node to the content.
 */
package dk.telnerex.ui.views.reusable.input

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofillTree

/**
 * onFill receives the value the autofill service supplies for any of the given autofillTypes.
 */
@Composable
fun AutofillBox(
    autofillTypes: List<AutofillType>,
    onFill: (String) -> Unit,
    content: @Composable (autoFillNode: AutofillNode) -> Unit
) {
    // Create a new AutofillNode and attach it to the LocalAutofillTree.
    val autofillNode = AutofillNode(onFill = onFill, autofillTypes = autofillTypes)
    // Registration happens during composition, so the node is in the tree before layout has given
    // it a bounding box.
    LocalAutofillTree.current += autofillNode

    // The callback runs after each layout pass in which the position may have changed.
    Box(
        modifier = Modifier.onGloballyPositioned {
            // Make sure to set the on-screen position of the Composable.
            autofillNode.boundingBox = it.boundsInWindow()
        },
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false,
        content = { content(autofillNode) },
    )
}
