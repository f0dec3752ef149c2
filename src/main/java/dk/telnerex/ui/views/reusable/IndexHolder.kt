/*
 * Holds one mutable Int, starting at 0; changing it does not trigger recomposition.
 */
package dk.telnerex.ui.views.reusable

class IndexHolder(var value: Int = 0)
