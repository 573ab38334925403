package fragments.JetPackCompose

import gardevan.skc.com.backend.model.Book

/** Compose internal: lambda wrapper for the LazyGrid content type callback; every item has a null content type */
class ItemsIndexedContentTypeLambda(private val items: List<Book>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index, though the item goes unused.
        items[index]
        return null
    }
}
