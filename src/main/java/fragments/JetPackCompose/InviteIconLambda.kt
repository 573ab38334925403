/*
 * Draws the white invite icon at 25dp when isInviteIconSize is true and at 30dp otherwise. It
 * carries the fixed content description "Invite" for accessibility services.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.meltalio.core.R

@Composable
private fun InviteIconLambda(isInviteIconSize: Boolean) {
    Icon(
        modifier = Modifier.size(size = if (isInviteIconSize) 25.dp else 30.dp),
        painter = painterResource(id = R.drawable.ic_invite),
        contentDescription = "Invite",
        tint = Color.White
    )
}
