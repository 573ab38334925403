package fragments.JetPackCompose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView

/**
 * Helper for showing the InviteFriendsScreen Composable inside a ComposeView
 */
object InviteFriendsScreenHelper {
    
    /**
     * Set InviteFriendsScreen content to ComposeView
     */
    @JvmStatic
    fun setInviteFriendsScreenContent(composeView: ComposeView, mDefaultColor: Int) {
        composeView.setContent {
            // mDefaultColor is read as a packed ARGB int, so its alpha byte must be set.
            val color = Color(mDefaultColor)
            InviteFriendsScreen(mDefaultColor = color)
        }
    }
}
