package fragments.JetPackCompose

import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import model.TrendModel

/** Key of a trend row in the lazy list. */
class SearchKtCategoriesContent1_3_1Invoke1(
    private val rows: ArrayList<List<TrendModel>>,
) : Lambda<Any?>(1), Qd.c_2 {
    override fun invoke(it: Any?): Any {
        val index = (it as Number).toInt()
        // The key depends only on index. get still throws IndexOutOfBoundsException for an index
        // outside rows.
        rows.get(index)
        return "search_trend_row_$index"
    }
}
