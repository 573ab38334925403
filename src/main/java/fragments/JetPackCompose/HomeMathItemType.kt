package fragments.JetPackCompose

import model.Category

class HomeMathItemType(
    private val items: List<Category>
) : (Int) -> Any? {
    // Items share no distinct content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        items[index]
        // Returning null gives every item the same content type.
        return null
    }
}
