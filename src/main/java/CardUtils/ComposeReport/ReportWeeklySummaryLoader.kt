/*
 * Builds the weekly summaries inside withContext(F.b), then assigns them to the produceState
 * scope, whose value stays unchanged until the build returns.
 */
package CardUtils.ComposeReport

import androidx.compose.runtime.ProduceStateScope
import be.F
import kotlinx.coroutines.withContext
import model.UserPlayBookInfo
import reportmodel.ReportSummary

internal suspend fun ReportWeeklySummaryLoader(
    userPlayBookInfos: List<UserPlayBookInfo>,
    weeklySummaries: ProduceStateScope<List<ReportSummary>?>
) {
    val summaries = withContext(F.b) {
        buildWeeklySummaries(userPlayBookInfos)
    }
    weeklySummaries.value = summaries
}
