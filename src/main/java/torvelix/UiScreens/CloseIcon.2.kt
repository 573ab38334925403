package torvelix.UiScreens

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
internal fun CloseIcon(isLargeScreen: Boolean) {
    // A null contentDescription leaves the icon unannounced by accessibility services; the white
    // tint overrides the drawable's colours.
    Icon(
        painter = painterResource(id = com.meltalio.core.R.drawable.ic_close),
        contentDescription = null,
        modifier = Modifier.size(if (isLargeScreen) 40.dp else 28.dp),
        tint = Color.White
    )
}
