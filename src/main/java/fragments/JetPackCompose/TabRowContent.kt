/*
 * Emits one bold, upper-cased tab per title and writes clicks back into the shared selected index.
 * The index is read during composition, so a change to it recomposes the row. Each click also logs
 * a monthly or lifetime analytics event.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import maneger.FirebaseAnalyticsManager
import java.util.Locale

internal class TabRowContent(
    private val tabTitles: List<String>,
    private val context: Context,
    private val selectedTabIndex: MutableIntState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Tabs take their index from title order, so the order of the list decides which index
        // each tab writes back.
        tabTitles.forEachIndexed { index, title ->
            val isSelected = index == selectedTabIndex.intValue
            Tab(
                selected = isSelected,
                onClick = {
                    selectedTabIndex.intValue = index
                    if (index == 0) {
                        FirebaseAnalyticsManager.updateLeaderboardMonthlyTabSelected(context)
                    } else {
                        FirebaseAnalyticsManager.updateLeaderboardLifetimeTabSelected(context)
                    }
                },
                text = {
                    Text(
                        text = title.uppercase(Locale.getDefault()),
                        color = colorResource(R.color.text_default),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            )
        }
    }
}
