package fragments.JetPackCompose

/**
 * Returned keys must be unique across items, as lazy layouts require.
 */
class ItemKeyProvider<T>(
    val key: Function1<T, Any>,
    val items: List<T>
) : Function1<Int, Any> {

    // index runs 0..count - 1 and looks up the item at that position
    override fun invoke(index: Int): Any {

        // Invoke the key lambda with the item to get its key.
        return key.invoke(items[index])

    }

}
