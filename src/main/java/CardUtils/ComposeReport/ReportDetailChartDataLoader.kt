/*
 * Builds the chart inside withContext(F.b), using the period value read when the block runs, then
 * publishes the result to the produceState scope.
 */
package CardUtils.ComposeReport

import androidx.compose.runtime.ProduceStateScope
import be.F
import h1.L
import kotlinx.coroutines.withContext
import model.UserPlayBookInfo
import reportmodel.ChartData

// --- Chart Data Builder ---

internal suspend fun loadReportDetailChartData(
    reportDetailChartData: ProduceStateScope<ChartData?>,
    type: ReportDetailType,
    userPlayBookInfos: List<UserPlayBookInfo>,
    selectedPeriod: L<ReportPeriod>
) {
    val data = withContext(F.b) {
        buildReportDetailChartData(type, userPlayBookInfos, selectedPeriod.value)
    }
    reportDetailChartData.value = data
}
