/*
 * Compares purchase-count map entries only by their Int value, in ascending order, so equal counts
 * return 0.
 */
package dk.telnerex.managers.route

import kotlin.comparisons.compareValues

class PurchaseCountValueComparator<T> : Comparator<Map.Entry<String, Int>> {
    override fun compare(o1: Map.Entry<String, Int>, o2: Map.Entry<String, Int>): Int {
        return compareValues(o1.value, o2.value)
    }
}
