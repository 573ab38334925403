/*
 * Reports the pager's page count as the number of tab titles, one page each.
 */
package fragments.JetPackCompose

private class PagerPageCount(
    private val tabTitles: List<String>
) : () -> Int {
    override fun invoke(): Int = tabTitles.size
}
