package fragments.JetPackCompose

import model.Category

class ItemContentTypeLambda(private val items: List<Category?>) : Function1<Int, Any?> {
    // Items carry no content type.
    override fun invoke(index: Int): Any? {
        // Result unused, but an out-of-range index still throws IndexOutOfBoundsException.
        items[index]
        return null
    }
}
