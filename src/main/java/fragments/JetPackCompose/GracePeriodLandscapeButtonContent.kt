package fragments.JetPackCompose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Class that displays the text on the button.
 * @param data used to create the string built from the grace data.
 */
internal class GracePeriodLandscapeButtonContent(private val data: GracePeriodData): @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Uppercasing happens here, so buttonText may arrive in any case. Kotlin's uppercase()
        // uses the invariant locale, not the device locale. rowScope is unused.
        Text(data.buttonText.uppercase(),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold)
    }
}
