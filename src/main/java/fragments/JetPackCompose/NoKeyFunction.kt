/*
 * Function that ignores its argument and always returns null.
 */
package fragments.JetPackCompose

object NoKeyFunction : Function1<Any?, Nothing?> {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
