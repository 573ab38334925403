/*
 * Reports how many reviews the held list contains when invoked.
 */
package fragments.JetPackCompose

private class ReviewCount(private val reviews: List<Pair<Int, String>>) : () -> Int {
    override fun invoke() = reviews.size
}
