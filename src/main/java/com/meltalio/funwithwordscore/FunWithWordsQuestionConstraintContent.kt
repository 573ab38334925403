/*
 * Builds the composable body of a constraint layout: a skip button at the start edge and a bold,
 * centred title. invoke runs the stored content lambda with the Composer it receives. Each run
 * resets the shared scope, recreates both references and lays out the two children. If the scope's
 * helper hash differs afterwards, onHelpersChanged is scheduled. isLargeScreen picks the larger
 * image and font size.
 */
package com.meltalio.funwithwordscore

import WelsaRen.FunWithWordsQuizMaster
import android.media.MediaPlayer
import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class FunWithWordsQuestionConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isAudioPlaying: MutableState<Boolean>,
    private val onFunWithWordsComplete: OnFunWithWordsComplete,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isLargeScreen: Boolean,
    private val funWithWords: FunWithWordsQuizMaster
    ) : Function2<Composer, Int, Unit> {
    // Layout content; run with the composer handed to invoke
    private val content: @Composable () -> Unit = {
        contentTracker.value = Unit
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (playButton, img) = scope.createRefs()
        IconButton(
            onClick = remember(isAudioPlaying, onFunWithWordsComplete) {
                // The handler is remembered with isAudioPlaying and onFunWithWordsComplete as
                // keys, so one instance is kept across recompositions until either of those
                // changes.
                FunWithWordsCompleteClick(
                    onFunWithWordsComplete,
                    mediaPlayer,
                    isAudioPlaying
                )
            },
            modifier = with(scope) {
                Modifier.constrainAs(playButton) {
                    // Linking both top and bottom to the parent centres the button vertically,
                    // while start pins it to the parent's leading edge.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
            },
            content = {
                Image(
                    painter = painterResource(
                        id = if (isLargeScreen) R.drawable.fun_with_words_skip_large else R.drawable.fun_with_words_skip
                    ),
                    contentDescription = "Skip",
                    modifier = Modifier.size(if (isLargeScreen) 50.dp else 40.dp) // set the size of the image
                )
            })
        val modifier = with(scope) {
            // The empty block gives the text box a reference but no links to the parent or to
            // playButton.
            Modifier.constrainAs(img) {

            }
        }
        // Text Content
        Box(
            modifier = modifier, // Modifier for the component
            contentAlignment = Alignment.Center, // Alignment of the text inside the container
        ) {
            val titles = funWithWords.questions.title.text
            // The words are sorted with TitleWordComparator, joined with single spaces, and each
            // <br> becomes a space before HTML parsing, so "Big<br>Cat" shows as "Big Cat" on one
            // line. The string template turns the parsed result into plain text.
            Text(
                "${
                Html.fromHtml(titles.sortedWith(TitleWordComparator())
                    .joinToString(" ") { it }.replace("<br>"," "), Html.FROM_HTML_MODE_COMPACT)
                }",
                modifier = Modifier.align(Alignment.Center),
                textAlign = TextAlign.Center,
                fontSize = if (isLargeScreen) 30.sp else 20.sp, // Set the text size for the content
                color = Color.White,
                fontWeight = FontWeight.Bold

            )
        }
        if (scope.helpersHashCode != helpersHashCode) {
            // The hash was read before scope.reset(), so a different value means this run changed
            // the helpers. SideEffect calls onHelpersChanged only after the composition is
            // applied.
            SideEffect(onHelpersChanged)
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
