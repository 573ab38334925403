/*
 * Supplies the tab count as a lambda, equal to the number of titles.
 */
package fragments.JetPackCompose

internal class TabCountProvider(private val tabTitles: List<String>) : () -> Int {
    override fun invoke(): Int {
        return tabTitles.size
    }
}
