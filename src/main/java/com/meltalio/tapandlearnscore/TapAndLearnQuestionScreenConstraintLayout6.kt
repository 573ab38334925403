/*
 * Renders one child of an inlined ConstraintLayout: a Box pinned to the parent's top that holds a
 * row with a tappable audio icon and the current question's instructions. The class is a
 * Function2<Composer, Int, Unit>, so it can be handed to a composition as layout content. invoke
 * either skips or writes contentTracker, records the composition source, resets the scope and runs
 * the content lambda in the caller's composer. The content ends with a side effect built from the
 * same scope and channel. Audio state lives in isPlayingDelegate and mediaPlayerDelegate, which
 * audioPlayBack receives and can change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.tapandlearnscore

import TapAndLearnsModel.Question

import android.media.MediaPlayer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.core.text.HtmlCompat

import kotlinx.coroutines.channels.Channel

/** Content of the inlined ConstraintLayout: the audio control icon followed by the question instructions. */
class TapAndLearnQuestionScreenConstraintLayout6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isLargeScreen: Boolean,
    private val isPlayingDelegate: MutableState<Boolean>,
    private val audioFilePath: String,
    private val currentQuestion: Question,
    private val isFoldableDelegate: State<Boolean>,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>
) : Function2<Composer, Int, Unit> {

    /**
     * Runs only after scope.reset() in invoke, so the ref created here and its constraints
     * describe this pass alone.
     */
    private val content: @Composable () -> Unit = {
                        val (component1) = scope.createRefs()
                        Box(modifier = with(scope) {
                            // Only the top edge is linked. The horizontal offset comes from start
                            // padding, which is 16dp on large screens and 8dp otherwise.
                            Modifier
                                .constrainAs(
                                    ref = component1,
                                    constrainBlock = {
                                        top.linkTo(parent.top)
                                    }
                                )
                                .padding(start = if (isLargeScreen) 16.dp else 8.dp)
                            },
                            contentAlignment = Alignment.TopStart,
                            ){

                        Row(
                            modifier =
                            Modifier
                                .padding(if (isLargeScreen) 4.dp else 2.dp)
                            ,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,

                            ) {
                            // The drawable is chosen from isPlayingDelegate, so the icon switches
                            // whenever audioPlayBack changes that state. The size is 42dp if the
                            // device is foldable or the screen is large, else 25dp. The
                            // interaction source is remembered so it stays the same object across
                            // recompositions.
                            Icon(
                                painter = painterResource(id = if (isPlayingDelegate.value) R.drawable.play_audio else R.drawable.stop_audio),
                                contentDescription = "Audio Control Icon",
                                tint = Color.White,
                                modifier = Modifier
                                    .size(if (isFoldableDelegate.value || isLargeScreen) 42.dp else 25.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        // No ripple effect
                                        indication = null,
                                        onClick = {
                                            audioPlayBack(audioFilePath,  isPlayingDelegate,mediaPlayerDelegate )
                                        }
                                    )
                            )

                            // A fixed 4dp gap that does not change with screen size.
                            Spacer(modifier = Modifier.width(4.dp))
                           // The instructions are parsed as HTML and then converted to a String,
                           // so tags are resolved but their styling is dropped. For example,
                           // "<b>Tap</b> here" is shown as plain "Tap here". The text is capped at
                           // three lines and ellipsized.
                           Text(
                                modifier  = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
                                text = HtmlCompat.fromHtml(currentQuestion.instructions, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                                color = Color.White,
                                fontWeight = FontWeight.Normal,
                                fontSize = if (isLargeScreen) 28.sp else 16.sp,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3
                            )

                        }


}

        val sideEffect = remember(scope, channel) {
            // Keyed on scope and channel, so a new side effect object is built only when one of
            // those changes. start and end are MutableState holders, so their values are read
            // through them rather than frozen.
            TapAndLearnQuestionScreenConstraintLayoutSideEffect(
                scope,
                start,
                end,
                channel
            )
        }
        SideEffect(sideEffect)
    }

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The low two bits equal to 0x2 mean the caller reports no change. Only then, and only
        // while the composer is skipping, is the body bypassed. For example, changed=2 with
        // skipping takes the else branch, while changed=0 always runs.
        if ((changed and 0x3) != 0x2 || !composer.skipping) {
            // contentTracker is also read at the start of the measure policy's measure, so this
            // write is how a content pass can invalidate measurement.
            contentTracker.value = Unit
            // Set only while still Unknown, so any source recorded earlier is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears the scope before the content declares its refs and constraints again, so they
            // do not pile up across passes.
            scope.reset()
            // A composable lambda is a Function2<Composer, Int, Unit> at runtime; run it in the caller's composition.
            @Suppress("UNCHECKED_CAST")
            val runContent = content as Function2<Composer, Int, Unit>
            // Passing 0 makes the lambda's own skip check fail, so its body always runs here.
            runContent.invoke(composer, 0)
        } else {
            // On skip, neither contentTracker nor the scope is touched, and the previous output
            // stays in place.
            composer.skipToGroupEnd()
        }
    }
}
