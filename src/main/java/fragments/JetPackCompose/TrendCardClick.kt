/*
 * Wraps the trend, context and menu section in a click callback that forwards them to
 * onTrendingCardClick when invoked.
 */
package fragments.JetPackCompose

import android.content.Context
import model.MenuSection
import model.TrendModel

internal fun trendCardClick(
    trend: TrendModel,
    context: Context,
    fbLeftMenu: MenuSection
): () -> Unit {
    return {
        onTrendingCardClick(trend, context, fbLeftMenu)
    }
}
