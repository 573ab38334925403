/*
 * Renders the grace-period button label inside a row as bold white 20sp text.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class GracePeriodPortraitButtonText(private val data: GracePeriodData) {
    @Composable
    fun RowScope.invoke() {
        // String.uppercase() uses the root locale, so the label comes out the same whatever the
        // device's language is.
        Text(
            text = data.buttonText.uppercase(),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
