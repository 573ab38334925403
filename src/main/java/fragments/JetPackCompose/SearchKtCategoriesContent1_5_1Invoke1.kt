package fragments.JetPackCompose

import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import model.TrendModel

/** Key of a large trend row in the lazy list. */
class SearchKtCategoriesContent1_5_1Invoke1(
    private val rows: ArrayList<List<TrendModel>>,
) : Lambda<Any?>(1), Qd.c_2 {
    override fun invoke(it: Any?): Any {
        val index = (it as Number).toInt()
        rows.get(index)
        // The prefix differs from the regular row keys. get still throws for an index outside
        // rows.
        return "search_trend_large_row_$index"
    }
}
