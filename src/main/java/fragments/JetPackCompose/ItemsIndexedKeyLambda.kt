package fragments.JetPackCompose

import gardevan.skc.com.backend.model.Book

/** Compose internal: lambda wrapper for the LazyGrid key callback */
class ItemsIndexedKeyLambda(private val key: (Int, Book) -> Any, private val items: List<Book>) : Function1<Int, Any> {
    /**
     * Looks up the item at index for key; index must lie within items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
