package fragments.JetPackCompose

/**
 * Every item gets the same null content type, so all items share one type.
 */
object ItemsNullContentType : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any?
    {
        return null
    }
}
