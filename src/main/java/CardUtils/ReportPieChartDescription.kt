/*
 * Renders a pie-chart legend as a column of rows, one per report section, each showing a colored
 * square and a "title - value" label, and also provides two standalone helpers for formatting a
 * count of seconds and for keeping only items dated within the last N days. Square colors come
 * from a fixed six-color palette, picked by section position. When the title is "TIME", each
 * section's value goes through getDurationFormattedDate instead of being printed as a whole
 * number. The day filter parses item dates with the same pattern it uses to build its cutoff.
 */
package CardUtils

import android.annotation.SuppressLint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meltalio.core.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import model.ReportSection
import model.UserPlayBookInfo

@Composable
fun ReportPieChartDescription(title: String, sections: List<ReportSection>) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    val isLargeScreen = screenHeight >= 600.dp && screenWidth >= 600.dp

    val colors = listOf(
        Color(4294136613),
        Color(4278560496),
        Color(4294949384),
        Color(4286692358),
        Color(4289473364),
        Color(4283515587)
    )
    // Only the exact string "TIME" switches labels to duration text; any other title prints the
    // value after toInt().
    val isMinutes = title == "TIME"

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for ((index, section) in sections.withIndex()) {
            // Colors cycle by index, so the seventh section reuses the first color (6 % 6 = 0).
            val percentColor = colors[index % colors.size]


            Row(
                modifier = Modifier.padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                Box(
                    modifier = Modifier
                        .size(14.dp)
                        .background(percentColor)
                )
                Spacer(modifier = Modifier.width(8.dp))

                // Label (title - percentage)
                val label = if (isMinutes) {
                    "${section.sectionTitle} - ${getDurationFormattedDate(section.sectionPercentage.toInt())}"
                } else {
                    "${section.sectionTitle} - ${section.sectionPercentage.toInt()}"
                }

                Text(
                    text = label,
                    color = colorResource(id = R.color.text_default),
                    fontSize = 14.sp
                )
            }
        }
    }
}

@SuppressLint("DefaultLocale")
fun getDurationFormattedDate(seconds: Int): String{
    // Example: 3725 gives sec 5, min 62 % 60 = 2, hours 1, so the result is "1 hour 2 min 5 sec".
    // Zero minutes still show when hours are present, so 3605 gives "1 hour 0 min 5 sec".
    val sec = seconds % 60
    val min = seconds / 60 % 60
    val hours = seconds / 60 /60
    return if (hours > 0)
        "$hours hour $min min $sec sec"
    else if (min > 0)
        "$min min $sec sec"
    else
         "$sec sec"
}

fun filterUserPlayBookInfosByDays(list: List<UserPlayBookInfo>, days: Int): List<UserPlayBookInfo> {
    return try {
        // Calculate the date N days ago
        val calendar = Calendar.getInstance()
        // A negative days moves the cutoff into the future, and zero uses the current moment.
        calendar.add(Calendar.DAY_OF_MONTH, -days)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        // Formatting and then parsing drops milliseconds, so the cutoff has whole-second
        // precision.
        val startDate = dateFormat.parse(dateFormat.format(calendar.time))

        // Filter the list based on the date
        list.filter { item ->
            try {
                val itemDate = item.date?.let { dateFormat.parse(it) }
                // after is strict, so an item dated exactly at the cutoff is excluded, and an item
                // with a null date is also excluded.
                itemDate != null && startDate != null && itemDate.after(startDate)
            } catch (e: Exception) {
                false // Skip items with invalid date formats
            }
        }
    } catch (e: Exception) {
        list // Return original list in case of any error
    }
}
