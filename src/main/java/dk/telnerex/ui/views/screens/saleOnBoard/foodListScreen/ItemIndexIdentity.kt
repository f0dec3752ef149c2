/*
 * Function object that returns the given Int index unchanged.
 */
package dk.telnerex.ui.views.screens.saleOnBoard.foodListScreen

internal object ItemIndexIdentity : (Int) -> Int {
    override fun invoke(index: Int) = index
}
