package fragments.JetPackCompose

import java.util.ArrayList
import model.AgeBook

/**
 * Content type of an age grid item; always null.
 */
class AgeGridKey(private val ageList: ArrayList<AgeBook>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index, though its result is discarded.
        ageList[index]
        return null
    }

}
