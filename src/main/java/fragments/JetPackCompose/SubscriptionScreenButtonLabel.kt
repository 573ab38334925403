package fragments.JetPackCompose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.SubscriptionScreenButtonLabel(
    buttonText: String,
    isSmallDevice: Boolean,
    isLargeScreen: Boolean
) {
    // Adjust text size based on device size
    val fontSize = when {
        // isSmallDevice is checked first, so a device flagged as both small and large gets 14.sp.
        isSmallDevice -> 14.sp // Smaller text for small screens
        isLargeScreen -> 28.sp // Larger text for large screens
        else -> 18.sp // Default size for regular screens
    }
    
    Text(
        text = buttonText,
        color = Color.White,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold
    )
}
