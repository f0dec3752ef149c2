/*
 * Appends source with a space before every subStringLength characters, so "12345678" with 4 gives
 * "1234 5678".
 */
package dk.telnerex.extensions

fun StringBuilder.spacedString(source: String, subStringLength: Int): String {
    source.forEachIndexed { index, char ->
        if (index > 0 && index % subStringLength == 0) {
            this.append(" ")
        }
        this.append(char)
    }

    return this.toString()
}
