package fragments.JetPackCompose

import kotlin.jvm.internal.Lambda
import model.TrendModel

/** Content type of a single trend item in the lazy list; items have none. */
class SearchKtCategoriesContent1_7_1Invoke2(
    private val trends: List<TrendModel>,
) : Lambda<Any?>(1), Qd.c_2 {
    override fun invoke(it: Any?): Any? {
        val index = (it as Number).toInt()
        // Only a bounds check. Every item returns null, so all items share one content type.
        trends.get(index)
        return null
    }
}
