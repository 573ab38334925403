/*
 * Draws the quiz button as a full-size tappable box labelled with the localized QUIZ string.
 * Unlike the play button, its click handler is a separate QuizButtonClick object. That object is
 * kept with remember, keyed on context and buttonAction, so the same handler is reused across
 * recompositions until one of those two values changes.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class QuizButtonContent(
    private val context: Context,
    private val buttonAction : () -> Unit,
    private val showFontDialog: MutableState<Boolean>,
    private val isDirectQuiz: MutableState<Boolean>,
    private val isDirectPlayActivity: MutableState<Boolean>,
    private val isLargeScreen: Boolean
)
    : @Composable () -> Unit
{
    @Composable
    override fun invoke() {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(context, buttonAction) {
                        // Only context and buttonAction are keys. If the caller passes new
                        // showFontDialog or flag states while both keys stay the same, the handler
                        // keeps the states it captured earlier.
                        QuizButtonClick(
                            context,
                            showFontDialog,
                            buttonAction,
                            isDirectQuiz,
                            isDirectPlayActivity
                        )
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // The label comes from the core string resource, drawn at 28sp on large screens and
            // 18sp otherwise.
            Text(
                text = stringResource(id = com.meltalio.core.R.string.QUIZ),
                color = Color.White,
                fontSize = if(isLargeScreen)28.sp else 18.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
