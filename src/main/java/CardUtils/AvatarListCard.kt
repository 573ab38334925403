package CardUtils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.meltalio.core.R

/** One avatar of the avatar picker's grid: its image in a circle; a tap picks it. */
@Composable
fun AvatarListCard(imageUrl: String, onClick: () -> Unit) {
    AsyncImage(
        model = imageUrl,
        contentDescription = imageUrl,
        modifier = Modifier.size(100.dp).clip(CircleShape).clickable(onClick = onClick),
        placeholder = painterResource(id = R.drawable.profile),
        error = painterResource(id = R.drawable.profile)
    )
}
