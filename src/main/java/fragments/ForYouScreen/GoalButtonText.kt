/*
 * Draws a centered, semibold white label from the LetsGo string resource, using the h5 style on
 * large screens and h6 otherwise.
 */
package fragments.ForYouScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.meltalio.core.R

internal class GoalButtonText(
    private val isLargeScreen: Boolean
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = stringResource(id = R.string.LetsGo),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = if (isLargeScreen)
                MaterialTheme.typography.h5
            else
                MaterialTheme.typography.h6
        )
    }
}
