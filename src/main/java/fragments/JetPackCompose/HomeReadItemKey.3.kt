package fragments.JetPackCompose

import model.Category

/** Maps a list index to the key produced from the index and the item at that position. */
class HomeReadItemKey(private val key:(index:Int,item:Any) -> Any,private val items:List<Category>):(Int)->Any {
    override fun invoke(p1: Int): Any {
       // Throws IndexOutOfBoundsException when p1 is outside items.
       return key(p1,items[p1])
    }

}
