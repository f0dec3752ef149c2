/*
 * Sorts purchase-count entries with the given comparator and breaks ties by the natural order of
 * the string keys.
 */
package dk.telnerex.managers.route

import kotlin.comparisons.compareValues

class PurchaseCountKeyComparator<T>(private val thenBy: Comparator<Map.Entry<String, Int>>) : Comparator<Map.Entry<String, Int>> {
    override fun compare(a: Map.Entry<String, Int>, b: Map.Entry<String, Int>): Int {
        val ret = thenBy.compare(a, b)
        // For example, ("b",2) and ("a",2) tie on value, so the key order puts "a" first.
        if (ret == 0) {
            return compareValues(a.key, b.key)
        } else {
            return ret
        }
    }
}
