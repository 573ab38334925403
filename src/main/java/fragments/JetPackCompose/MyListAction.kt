/*
 * Forwards each invocation to the onMyList callback it was built with.
 */
package fragments.JetPackCompose

internal class MyListAction(
    private val onMyList: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onMyList()
    }
}
