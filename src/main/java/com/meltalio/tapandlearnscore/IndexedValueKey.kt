/*
 * Keys an entry by its position, not its text.
 */
package com.meltalio.tapandlearnscore

internal object IndexedValueKey : (IndexedValue<String>) -> Int {
    override fun invoke(
        entry: IndexedValue<String>
    ): Int {
        return entry.index
    }
}
