package com.meltalio.tapandlearnscore

/**
 * Keys by position, so equal strings at different indices stay distinct.
 */
internal object IndexedValueKey : (IndexedValue<String>) -> Int {
    override fun invoke(
        it: IndexedValue<String>
    ): Int {
        return it.index
    }
}
