/*
 * A stateless row: the caller supplies the label, its text colour and the tap action, while the
 * card surface stays white whatever colour the text takes.
 */
package CardUtils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// One row of the settings list: the option's label, tapping it runs onClick
@Composable
fun SettingsLoadCard(
    title: String,
    color: Color,
    onClick: () -> Unit
) {
    // Because clickable comes after padding, only the card inside the 16dp and 6dp margins reacts
    // to taps, not the margins around it.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clickable { onClick() },
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Text(
            text = title,
            fontSize = 18.sp,
            color = color,
            modifier = Modifier.padding(16.dp)
        )
    }
}
