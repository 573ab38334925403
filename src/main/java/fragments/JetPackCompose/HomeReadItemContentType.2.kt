package fragments.JetPackCompose

import model.Category

/** Content type provider: every item shares the default (null) content type. */
class HomeReadItemContentType(private val items:List<Category>):(Int)->Any?{
    override fun invoke(p1: Int): Any? {
       // An index outside items still throws here before null is returned.
       val item  =items[p1]
        return null
    }

}
