package com.meltalio.tapandlearnscore

// Default key for grid items: no explicit key.
object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(
        item: Any?
    ): Nothing? {
        // Null lets the lazy grid key items by their position.
        return null
    }
}
