/*
 * Builds a time-spent pie chart report from a list of UserPlayBookInfo records. produceState
 * groups the records by type on the IO dispatcher and turns each non-empty group into a
 * ReportSection through getReportSection, which sums that group's time. Once the section list is
 * non-empty, a LazyColumn shows an MPAndroidChart PieChart hosted in AndroidView, followed by a
 * description list. The AndroidView factory stores the chart in remembered state, and a
 * LaunchedEffect then loads the current sections into that stored chart. Nothing is drawn while
 * the list is empty, which includes the time before the first computation finishes.
 */
package CardUtils.ComposeReport

import android.content.res.Configuration
import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.meltalio.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ReportSection
import model.UserPlayBookInfo
import utils.DateUtil
import CardUtils.ReportPieChartDescription

@Composable
fun TimeSpentReportCompose(
    userPlayBookInfos: List<UserPlayBookInfo>,timeDifference:Long, triggerFilter:Int,triggerReset:Int
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    val isLargeScreen = (screenHeight >= 600.dp && screenWidth >= 600.dp)
    // Used below to pick the chart box height: 350 dp in landscape and 500 dp otherwise.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // The computation restarts when the record list changes and whenever either trigger Int
    // changes, so a new trigger value forces a recompute even if the list itself is equal.
    val reportSections = produceState<List<ReportSection>>(
        initialValue = emptyList(),
        key1 = userPlayBookInfos,
        key2 = triggerFilter,
        key3 = triggerReset
    ) {
        value = withContext(Dispatchers.IO) {
            val reading = mutableListOf<UserPlayBookInfo>()
            val math = mutableListOf<UserPlayBookInfo>()
            val playActivity = mutableListOf<UserPlayBookInfo>()
            val quiz = mutableListOf<UserPlayBookInfo>()
            userPlayBookInfos.forEach {
                // The reading, hearable and flash_cards types all go into the Reading group; any
                // type not listed here is ignored and adds nothing to the chart.
                when (it.type) {
                    "reading",
                    "hearable",
                    "flash_cards" -> reading.add(it)

                    "math" -> math.add(it)
                    "quiz" -> quiz.add(it)
                    "play_activity" -> playActivity.add(it)
                }
            }

            // Sections are added in the fixed order Reading, Math, Play Activity, Quiz and empty
            // groups are skipped, so records of only math and quiz types give two slices, coloured
            // with the first two colours of colorList.
            val validSections = mutableListOf<ReportSection>()
            if (reading.isNotEmpty()) {
                validSections.add(getReportSection("Reading", reading))
            }
            if (math.isNotEmpty()) {
                validSections.add(getReportSection("Math", math))
            }
            if (playActivity.isNotEmpty()) {
                validSections.add(getReportSection("Play Activity", playActivity))
            }
            if (quiz.isNotEmpty()) {
                validSections.add(getReportSection("Quiz", quiz))
            }

            validSections
        }
    }

    if(reportSections.value.isNotEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.filter_white))
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.filter_white))
            ) {
                item {
                    // Holds the PieChart made by the factory so that the LaunchedEffect below can
                    // reach it; it stays null until the factory has run.
                    val pieChartInstanceRef = remember { mutableStateOf<PieChart?>(null) }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .height(if (isLandscape) 350.dp else 500.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // There is no update lambda, so the factory only sets styling and all
                        // chart data is supplied by the LaunchedEffect.
                        AndroidView(
                            factory = { ctx ->
                                PieChart(ctx).apply {
                                    // Initial styling
                                    setUsePercentValues(true)
                                    setCenterText("TIME\nSPENT")
                                    setCenterTextColor(Color.BLACK)
                                    setCenterTextSize(15f)
                                    // In MPAndroidChart both radii are percentages of the chart
                                    // radius, so the translucent ring shows 5% past the hole edge.
                                    setHoleRadius(30f)
                                    setTransparentCircleRadius(35f)
                                    setRotationEnabled(false)
                                    description.isEnabled = false
                                    legend.isEnabled = false

                                    pieChartInstanceRef.value = this
                                }
                            },
                            modifier = Modifier.fillMaxSize()
                        )

                        // This block does nothing while the chart reference is null.
                        LaunchedEffect(reportSections.value,triggerFilter,triggerReset) {
                            pieChartInstanceRef.value?.let { chart ->
                                val entries = reportSections.value.map {
                                    // sectionPercentage holds the summed raw time, not a
                                    // percentage; setUsePercentValues makes the chart compute each
                                    // slice's share, e.g. Reading 30 and Math 10 show as 75% and
                                    // 25%.
                                    PieEntry(it.sectionPercentage.toFloat(), it.sectionTitle)
                                }

                                val colorList = listOf(
                                    Color.rgb(243, 83, 37),
                                    Color.rgb(5, 166, 240),
                                    Color.rgb(255, 186, 8),
                                    Color.rgb(129, 188, 6),
                                    Color.rgb(172, 43, 84),
                                    Color.rgb(81, 66, 195)
                                )

                                val dataSet = PieDataSet(entries, "")
                                dataSet.colors = colorList
                                dataSet.sliceSpace = 2f
                                dataSet.valueTextColor = Color.WHITE
                                dataSet.valueTextSize = 14f

                                val pieData = PieData(dataSet)
                                // Formats the chart's percent values with a percent sign.
                                pieData.setValueFormatter(PercentFormatter(chart))

                                // The new data is assigned, both the data and the chart are
                                // notified, and then the chart is invalidated so it recalculates
                                // and redraws.
                                chart.data = pieData
                                chart.data.notifyDataChanged()
                                chart.notifyDataSetChanged()
                                chart.invalidate()

                                if(reportSections.value.isNotEmpty()) {
                                    // A one-second animation on both axes replays every time the
                                    // data is loaded again, such as after a trigger change.
                                    chart.animateXY(1000, 1000)
                                }
                            }
                        }
                    }
                }
                item {
                    Spacer(Modifier.height(8.dp))
                    // Passes the same section list, under the label TIME, so the description
                    // matches the chart slices.
                    ReportPieChartDescription("TIME", reportSections.value)
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }
}

/**
 * Adds up DateUtil.getTimeDiff(start_date, date) for every record as a Long and stores the total
 * with the title; the unit is whatever getTimeDiff returns. An empty list would give 0, but
 * callers pass only non-empty groups.
 */
private fun getReportSection(title: String, info: List<UserPlayBookInfo>): ReportSection {
    val section = ReportSection()
    var timeDiff: Long= 0
    info.forEach {
        timeDiff += DateUtil.getTimeDiff(it.start_date, it.date)
    }
    section.sectionPercentage = timeDiff
    section.sectionTitle = title
    return section
}
