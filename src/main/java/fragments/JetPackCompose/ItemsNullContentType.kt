/*
 * Content-type function that ignores its item and always returns null.
 */
package fragments.JetPackCompose

object ItemsNullContentType : (Any?) -> Any? {

    override fun invoke(item: Any?): Any?
    {
        return null
    }
}
