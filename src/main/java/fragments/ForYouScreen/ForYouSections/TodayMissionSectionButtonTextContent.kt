/*
 * Shows the set-goal button label as a Compose Text inside a RowScope, with a font size that
 * depends on screen size.
 */
package fragments.ForYouScreen.ForYouSections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class TodayMissionSectionButtonTextContent(private val isLargeScreen: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        // Uses 18sp on large screens and 16sp otherwise, always with normal weight.
        Text(
            text = stringResource(com.meltalio.core.R.string.SetGoal),
            fontSize = if (isLargeScreen) 18.sp else 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
