package com.meltalio.findtheobjectscore

class IndexedItemContentType(private val items: List<Any>) : (Int) -> Any? {
    // Items have no content type; the lookup still checks the index.
    override operator fun invoke(index: Int): Any? {
        // An out-of-range index throws here instead of quietly returning null.
        items[index]
        return null
    }
}
