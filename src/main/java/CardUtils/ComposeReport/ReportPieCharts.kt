/*
 * Turns play records into pie-chart sections and draws them. The level and type composables
 * compute their sections in produceState, starting from an empty list and recomputing whenever the
 * records or either trigger changes. They then hand the sections to ReportPieColumn, which draws a
 * pie and its legend in a scrolling column. buildSections counts categories from the Book records
 * in Realm, and ReportHeader and ReportSections draw such sections under the fixed CATEGORY title.
 */
package CardUtils.ComposeReport

import CardUtils.ReportPieChartDescription
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.meltalio.core.R
import gardevan.skc.com.backend.model.Book
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ReportSection
import model.UserPlayBookInfo

// Written for ReportScreen's LEVEL, CATEGORY and TYPE tabs: each is a pie of sections over the
// (filtered) play records and their legend, like TimeSpentReportCompose's TIME tab.

@Composable
fun LevelReportCompose(bookList: List<UserPlayBookInfo>, themeColor: Color, filterTrigger: Int, forceReloadTrigger: Int) {
    // Bumping filterTrigger or forceReloadTrigger restarts the computation even when bookList is
    // the same list.
    val sections by produceState(emptyList<ReportSection>(), bookList, filterTrigger, forceReloadTrigger) {
        // The work runs on the IO dispatcher, off the main thread; until it returns, sections is
        // empty and nothing is drawn.
        value = withContext(Dispatchers.IO) { levelReportSections(bookList) }
    }
    ReportPieColumn("LEVEL", sections)
}

/** Plays counted by their recorded type, e.g. "flash_cards" shown as "Flash Cards". */
@Composable
fun TypeReportCompose(bookList: List<UserPlayBookInfo>, themeColor: Color, filterTrigger: Int, forceReloadTrigger: Int) {
    val sections by produceState(emptyList<ReportSection>(), bookList, filterTrigger, forceReloadTrigger) {
        // Records with a null type are dropped; e.g. the types reading, reading and flash_cards
        // give two sections: Reading with 2 and Flash Cards with 1.
        value = bookList.mapNotNull { it.type }.groupingBy { it }.eachCount().map { (type, count) ->
            ReportSection().apply {
                sectionTitle = type.split("_").joinToString(" ") { w -> w.replaceFirstChar { it.uppercase() } }
                // The field holds a raw count, not a percentage.
                sectionPercentage = count.toLong()
            }
        }
    }
    ReportPieColumn("TYPE", sections)
}

/** Books read (reading, hearable, flash cards) counted per category; a book of "A, B" counts in both. */
internal fun buildSections(userPlayBookInfos: List<UserPlayBookInfo>): List<ReportSection> {
    // The Realm is opened on the calling thread and closed in finally, so it is released even if a
    // query throws.
    val realm = Realm.getDefaultInstance()
    try {
        val categories = ArrayList<String>()
        for (item in userPlayBookInfos) {
            if (item.type !in listOf("reading", "hearable", "flash_cards")) continue
            val book = realm.where(Book::class.java).equalTo("book_id", item.book_id).findFirst() ?: continue
            // Each qualifying play record adds its categories, so a book played twice counts
            // twice; e.g. "Animals, , Nature" yields Animals and Nature, and the blank part is
            // dropped.
            book.category_name?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.let { categories.addAll(it) }
        }
        return categories.groupingBy { it }.eachCount().map { (name, count) ->
            ReportSection().apply { sectionTitle = name; sectionPercentage = count.toLong() }
        }
    } finally {
        realm.close()
    }
}

@Composable
internal fun ReportHeader(isLandscape: Boolean, sections: List<ReportSection>) {
    PieChartView(sections, "CATEGORY", Modifier.fillMaxWidth().padding(8.dp).height(if (isLandscape) 350.dp else 500.dp))
}

@Composable
internal fun ReportSections(sections: List<ReportSection>) {
    ReportPieChartDescription("CATEGORY", sections)
}

@Composable
private fun ReportPieColumn(title: String, sections: List<ReportSection>) {
    if (sections.isEmpty()) return
    // Rotating recomposes with the new orientation, switching the chart between 350dp and 500dp
    // tall.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    Box(modifier = Modifier.fillMaxSize().background(colorResource(R.color.filter_white))) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item { PieChartView(sections, title, Modifier.fillMaxWidth().padding(8.dp).height(if (isLandscape) 350.dp else 500.dp)) }
            item { ReportPieChartDescription(title, sections) }
        }
    }
}
