/*
 * Turns play records into per-category series for one report detail type over a period. It opens
 * one Realm instance for the whole build and picks the categories. It then gives each category
 * name a zeroed list with one slot per period date. Each record is added into the slot its date
 * maps to, in the way the type requires. Finally each category becomes a ChartEntry with a total
 * label, and the Realm is closed in finally even if a step throws.
 */
package CardUtils.ComposeReport

import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import io.realm.Case
import io.realm.w
import model.UserPlayBookInfo
import reportmodel.ChartData
import reportmodel.ChartEntry
import gardevan.skc.com.backend.model.Book
import kotlin.math.roundToInt

// --- Chart building ---

internal fun buildReportDetailChartData(
    type: ReportDetailType,
    userPlayBookInfos: List<UserPlayBookInfo>,
    period: ReportPeriod
): ChartData {
    val periodDates = c_2.w(period)
    val writingTypes = listOf("reading", "flash_cards", "hearable")
    val readingTypes = listOf("reading", "math", "flash_cards", "hearable")

    val realm = w.C()
    try {
        // Any exception while building the Category list falls back to c_2.s(type), the same
        // source the other types use.
        val categories = try {
            if (type == ReportDetailType.Category) c_2.y(
                userPlayBookInfos,
                realm
            ) else c_2.s(
                type
            )
        } catch (e: Exception) {
            c_2.s(type)
        }
        // Bins are keyed by category name, so two categories with one name would share a list.
        val maxBins = periodDates.dates.size
        val binData = mutableMapOf<String, MutableList<Double>>()
        categories.forEach { cat -> binData[cat.name] = MutableList(maxBins) { 0.0 } }

        for (userInfo in userPlayBookInfos) {
            val infoDate = c_2.S(userInfo.date) ?: continue
            val bin = c_2.v(infoDate, periodDates, period)
            // Records where c_2.S returns null, or whose bin falls outside the period's dates, are
            // skipped rather than clamped.
            if (bin < 0 || bin >= maxBins) continue

            when (type) {
                ReportDetailType.ReadingTime -> {
                    if (userInfo.type in writingTypes) {
                        val query = realm.E()
                        query.c("book_id", userInfo.book_id, Case.SENSITIVE)
                        val userBook = query.e() as Book?
                        userBook?.let {
                            val category = c_2.Y(it.readinglevel_id)
                            val tillSecond = d_2.H(userInfo.start_date, userInfo.date)
                            // A book whose level group has no bin list adds nothing. Sums stay in
                            // the raw unit of d_2.H until the entries are built.
                            binData[category]?.let { list -> list[bin] += tillSecond.toDouble() }
                        }
                    }
                }

                ReportDetailType.ReadingLevel -> {
                    if (userInfo.type in readingTypes) {
                        val query = realm.E()
                        query.c("book_id", userInfo.book_id, Case.SENSITIVE)
                        val userBook = query.e() as Book?
                        userBook?.let {
                            val group = c_2.Y(it.readinglevel_id)
                            binData[group]?.let { list -> list[bin] += 1.0 }
                        }
                    }
                }

                ReportDetailType.BookType -> {
                    val bookType = c_2.q(userInfo.type)
                    binData[bookType]?.let { list -> list[bin] += 1.0 }
                }

                ReportDetailType.Category -> {
                    if (userInfo.type in writingTypes) {
                        val query = realm.E()
                        query.c("book_id", userInfo.book_id, Case.SENSITIVE)
                        val userBook = query.e() as Book?
                        if (userBook != null && userBook.book_engine_type == "1") {
                            // Every returned name adds one, so a book in two listed categories
                            // counts in both, and names without a bin are ignored.
                            val classNames = c_2.e0(userBook.category_name)
                            for (name in classNames) {
                                binData[name]?.let { list -> list[bin] += 1.0 }
                            }
                        }
                    }
                }
            }
        }

        val entries = categories.map { cat ->
            val values = binData[cat.name] ?: emptyList()
            val total = values.sum()
            // Only bin values are divided by 60: bins summing 90 and 60 become 1.5 and 1.0, while
            // the label gets the undivided total of 150.
            val finalValues = if (type == ReportDetailType.ReadingTime) {
                values.map { it / 60.0 }
            } else values
            val label = if (type == ReportDetailType.ReadingTime) {
                c_2.E(total.toLong())
            } else {
                // Counts are rounded for the label, so a total of 3.0 shows as "3".
                total.roundToInt().toString()
            }
            ChartEntry(
                name = cat.name,
                color = cat.id,
                values = finalValues,
                totalLabel = label
            )
        }

        return ChartData(
            dates = periodDates.dates,
            rangeLabel = periodDates.label,
            entries = entries,
            isTimeChart = type == ReportDetailType.ReadingTime
        )
    } finally {
        realm.close()
    }
}
