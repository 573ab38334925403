package fragments.JetPackCompose

 internal class SearchResultsIndexedContentType(private val items:List<Any?>):Function1<Int, Any?> {


    // Items have no content type; the lookup still checks the index
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here instead of returning null.
        items[index]
        return null
    }

}
