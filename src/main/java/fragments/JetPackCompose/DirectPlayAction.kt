/*
 * Click handler that selects direct play mode, clears the quiz flag, then runs the shared action
 * with the font dialog state and button callback.
 */
package fragments.JetPackCompose

import android.content.Context

import androidx.compose.runtime.MutableState

internal class DirectPlayAction(private val context: Context, private val showFontDialog: MutableState<Boolean>, private val buttonAction: () -> Unit, private val isDirectPlayActivityDelegate: MutableState<Boolean>, private val isDirectQuizDelegate: MutableState<Boolean>)  : () -> Unit {
    override fun invoke() {
        // These two flags are set as a pair, and the quiz handler sets them the opposite way.
        isDirectPlayActivityDelegate.value = true
        isDirectQuizDelegate.value = false
        action(context, showFontDialog, buttonAction)
    }

}
