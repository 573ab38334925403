package fragments.JetPackCompose

import kotlin.jvm.internal.Lambda
import model.TrendModel

/** Key of a single trend item in the lazy list. */
class SearchKtCategoriesContent1_7_1Invoke1(
    val trends: List<TrendModel>,
) : Lambda<Any?>(1), Qd.c_2 {
    override fun invoke(it: Any?): Any {
        val index = (it as Number).toInt()
        val item = trends.get(index)
        // The index prefix keeps duplicate trends unique. For example, index 2 with title A and
        // image b gives 2_A_b.
        return "${index}_${item.title}_${item.image}"
    }
}
