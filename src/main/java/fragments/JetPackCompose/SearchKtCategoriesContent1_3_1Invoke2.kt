package fragments.JetPackCompose

import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import model.TrendModel

/** Content type of a trend row in the lazy list; rows have none. */
class SearchKtCategoriesContent1_3_1Invoke2(
    private val rows: ArrayList<List<TrendModel>>,
) : Lambda<Any?>(1), Qd.c_2 {
    override fun invoke(it: Any?): Any? {
        val index = (it as Number).toInt()
        // Only a bounds check. Every row returns null, so all rows share one content type.
        rows.get(index)
        return null
    }
}
