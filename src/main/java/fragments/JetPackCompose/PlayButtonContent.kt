/*
 * Draws the play button as a full-size tappable box whose label is the configured play title in
 * upper case. The class implements a composable lambda, so it can be supplied directly as button
 * content. Each tap writes the shared MutableState flags, setting direct play to true and direct
 * quiz to false, and then calls the shared action function with the context, the font-dialog state
 * and the button callback. QuizButtonClick follows the same path with the two flags swapped.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class PlayButtonContent(
    private val context: Context,
    private val buttonAction : () -> Unit,
    private val showFontDialog: MutableState<Boolean>,
    private val isDirectPlayActivity: MutableState<Boolean>,
    private val isDirectQuiz: MutableState<Boolean>,
    private val buttonConfig: ButtonConfig,
    private val isLargeScreen: Boolean
)
    : @Composable () -> Unit
{
    @Composable
    override fun invoke() {

        // The interaction source is remembered so it survives recomposition. indication = null
        // removes any ripple or press highlight on the box.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The flags are written before action runs, so both already hold the play
                    // choice when it is called.
                    isDirectPlayActivity.value = true
                    isDirectQuiz.value = false
                    action(context, showFontDialog, buttonAction)
                },
            contentAlignment = Alignment.Center
        ) {
            // The label is white, drawn at 28sp on large screens and 18sp otherwise.
            Text(
                text = buttonConfig.playButtonTitle.uppercase(),
                color = Color.White,
                fontSize = if(isLargeScreen)28.sp else 18.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
