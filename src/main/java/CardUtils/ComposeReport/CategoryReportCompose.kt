/*
 * Shows a monthly category report in Compose. CategoryReportCompose builds report sections on an
 * IO thread from the play-book infos. Once any sections exist, it shows a header and the section
 * list in a lazy column. PieChartView wraps an MPAndroidChart PieChart in an AndroidView and keeps
 * the created view in remembered state. A LaunchedEffect then uses that view to load one slice per
 * section whenever the list changes.
 */
package CardUtils.ComposeReport

import android.content.res.Configuration
import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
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

@Composable
fun CategoryReportCompose(
    userPlayBookInfos: List<UserPlayBookInfo>,
    backgroundColor: ComposeColor,
    year: Int,
    month: Int
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Sections are built off the main thread and recomputed when the inputs change
    val sections by produceState(initialValue = emptyList<ReportSection>(), userPlayBookInfos, year, month) {
        value = withContext(Dispatchers.IO) {
            buildSections(userPlayBookInfos)
        }
    }

    // While the list is empty, both at first and when no sections result, nothing is drawn, not
    // even the background.
    if (sections.isNotEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.filter_white)),
            contentAlignment = Alignment.TopStart
        ) {
            // The header and the sections are each a single item, so the column scrolls them as
            // two blocks rather than laying out sections one by one.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    ReportHeader(isLandscape = isLandscape, sections)
                }
                item {
                    ReportSections(sections)
                }
            }
        }
    }
}


@Composable
fun PieChartView(
    sections: List<ReportSection>,
    centerText: String,
    modifier: Modifier = Modifier
) {
    // Holds the view made by the factory so the effect below can reach it. The reference is
    // assigned inside the factory, not read during composition.
    val pieChartRef = remember { mutableStateOf<PieChart?>(null) }

    AndroidView(
        factory = { context ->
            PieChart(context).apply {
                this.centerText = centerText
                setCenterTextColor(android.graphics.Color.BLACK)
                setCenterTextSize(15f)
                holeRadius = 30f
                setTransparentCircleRadius(35f)
                isRotationEnabled = false
                description.isEnabled = false
                legend.isEnabled = false
                // Percent mode shows each slice as its share of the sum of values, so
                // sectionPercentage values of 30 and 10 show as 75% and 25%.
                setUsePercentValues(true)
                pieChartRef.value = this
            }
        },
        modifier = modifier
    )

    LaunchedEffect(sections) {
        pieChartRef.value?.apply chart@{
            val entries = sections.map {
                PieEntry(it.sectionPercentage.toFloat(), it.sectionTitle)
            }

            val dataSet = PieDataSet(entries, "").apply {
                // There are six colors, and the library reuses them in order when there are more
                // entries, so a seventh slice repeats the first color.
                colors = listOf(
                    Color.rgb(243, 83, 37),
                    Color.rgb(5, 166, 240),
                    Color.rgb(255, 186, 8),
                    Color.rgb(129, 188, 6),
                    Color.rgb(172, 43, 84),
                    Color.rgb(81, 66, 195)
                )
                sliceSpace = 2f
                valueTextColor = android.graphics.Color.WHITE
                valueTextSize = 14f
            }

            val pieData = PieData(dataSet).apply {
                // The chart label is needed because this here refers to the PieData. Given the
                // chart, PercentFormatter appends a percent sign to values.
                setValueFormatter(PercentFormatter(this@chart))
            }

            data = pieData
            // Both the data and the chart are notified so their bounds are recomputed before the
            // 1000 ms animation and the redraw.
            data.notifyDataChanged()
            notifyDataSetChanged()
            animateXY(1000, 1000)
            invalidate()
        }
    }

}
