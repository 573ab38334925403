package com.meltalio.matchthefollowingscore

class ItemKeySelector(
    private val keySelector: (Pair<Int, String>) -> @JvmSuppressWildcards Any,
    private val items: List<Pair<Int, String>>,
) : (Int) -> @JvmSuppressWildcards Any {
    /**
     * Turns a list position into a key. An index outside items throws.
     */
    override fun invoke(index: Int): Any = keySelector(items[index])
}
