/*
 * Returns a null content type for every badge cell; an index outside items throws.
 */
package fragments.JetPackCompose

import model.Badge

class BadgeGridItemContentType(
    private val items: List<Badge>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].let { null }
}
