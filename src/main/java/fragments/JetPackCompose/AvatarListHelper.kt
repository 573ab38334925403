/*
 * Lets Java code show AvatarListScreen inside an existing ComposeView.
 */
package fragments.JetPackCompose

import androidx.compose.ui.platform.ComposeView
import model.Avatar

object AvatarListHelper {

    /**
     * Java can call this without going through INSTANCE.
     */
    @JvmStatic
    fun setAvatarListContent(composeView: ComposeView, mDefaultColor: Int, mAvatars: ArrayList<Avatar>) {
        composeView.setContent {
            AvatarListScreen(mDefaultColor, mAvatars)
        }
    }
}
