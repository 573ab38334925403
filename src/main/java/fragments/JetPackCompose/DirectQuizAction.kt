/*
 * Click handler that selects direct quiz mode, clears the play flag, then runs the shared action
 * with the font dialog state and button callback.
 */
package fragments.JetPackCompose

import android.content.Context

import androidx.compose.runtime.MutableState

internal class DirectQuizAction(private val context: Context, private val showFontDialog: MutableState<Boolean>, private val buttonAction: () -> Unit, private val isDirectQuizDelegate: MutableState<Boolean>, private val isDirectPlayActivityDelegate: MutableState<Boolean>)  : () -> Unit {
    override fun invoke() {
        // This mirrors the play handler, so at most one of the two modes is flagged after either
        // handler runs.
        isDirectQuizDelegate.value = true
        isDirectPlayActivityDelegate.value = false
        action(context, showFontDialog, buttonAction)
    }

}
