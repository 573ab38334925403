/*
 * Composes the quiz instructions as the content of a ConstraintLayout scope and passes the
 * resulting constraints on. Each call marks the tracker, resets the scope and lays out one
 * constrained box of plain-text instructions. After composition, it copies the scope's constraints
 * into a RawConstraintSet that seeds the shared start and end states the first time and goes
 * through the channel afterwards.
 */
package com.meltalio.fillintheblankscore

import MivaVan.FillInTheBlanksQuizMaster
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.channels.Channel

class FillInTheBlankInstructionsContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val fillInTheBlanks: FillInTheBlanksQuizMaster
) {
    @Composable
    operator fun invoke() {
        // Track recomposition changes
        contentTracker.value = Unit

        // Only an Unknown source is replaced, so a source that is already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.apply {
            // Reset constraints
            this.reset()

            // Only one reference is needed, and reset() runs first so that references and
            // constraints from the previous composition are not kept alongside it.
            val (createRef) = createRefs()

            Box(
                modifier = Modifier.constrainAs(createRef, InstructionsConstraints).padding(
                    start = if (isLargeScreen) 16.dp else 8.dp
                ),


                contentAlignment = Alignment.Center,
            ) {
                // The instructions are HTML, and compact mode turns them into spanned text whose
                // toString() drops the markup, so the Text shows plain characters only.
                val trimmedInstructions =
                    HtmlCompat.fromHtml(
                        fillInTheBlanks.questions.instructions,
                        HtmlCompat.FROM_HTML_MODE_COMPACT,
                    ).toString()

                Text(
                    text = trimmedInstructions,
                    color = Color.White,
                    fontSize = if (isLargeScreen) 25.sp else 15.sp,
                    modifier = Modifier.padding(horizontal = if (isLargeScreen) 12.dp else 6.dp),
                    fontWeight = FontWeight.Normal,
                    maxLines = 3,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            SideEffect {
                // clone() copies the container, so a later reset() of the scope does not change a
                // set that has already been stored or sent.
                val newInstructionsConstraintSetContent = RawConstraintSet(this.containerObject.clone())
                // When either state is still null, start and end both get this same set; on every
                // later run, the set goes to the channel through trySend, which does not suspend
                // inside this block.
                if (start.value == null || end.value == null) {
                    start.value = newInstructionsConstraintSetContent
                    end.value = start.value
                } else {
                    channel.trySend(newInstructionsConstraintSetContent)
                }
            }
        }
    }
}
