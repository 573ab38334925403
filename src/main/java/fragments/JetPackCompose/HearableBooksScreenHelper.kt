/*
 * Lets view-based or Java callers put HearableBooksScreen into an existing ComposeView, turning a
 * packed ARGB int into a Compose Color.
 */
package fragments.JetPackCompose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView

import kotlin.jvm.JvmStatic

object HearableBooksScreenHelper {

    @JvmStatic
    fun setHearableBooksScreenContent(
            composeView: ComposeView,
            mDefaultColor: Int,
            isConnected: Boolean = true
        ) {
        // isConnected is captured as a plain value, so showing a new connection state takes
        // another call.
        composeView.setContent {
            HearableBooksScreen(
                mDefaultColor = Color(mDefaultColor),
                isConnected = isConnected
            )
        }
    }
}
