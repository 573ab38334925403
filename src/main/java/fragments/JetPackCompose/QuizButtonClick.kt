/*
 * Click handler for the quiz button, written as a plain function object. It sets direct quiz to
 * true and direct play to false, then calls the shared action function with the context, the
 * font-dialog state and the callback.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.runtime.MutableState

internal class QuizButtonClick(
    private val context: Context,
    private val showFontDialog: MutableState<Boolean>,
    private val buttonAction : () -> Unit,
    private val isDirectQuiz: MutableState<Boolean>,
    private val isDirectPlayActivity: MutableState<Boolean>
)
    : () -> Unit
{
    override fun invoke() {
        isDirectQuiz.value = true
        isDirectPlayActivity.value = false

        action(context, showFontDialog, buttonAction)
    }
}
