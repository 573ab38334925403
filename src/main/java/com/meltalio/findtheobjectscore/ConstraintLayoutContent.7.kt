/*
 * Builds the content of a constraint layout: a button that fills the whole layout and a "current
 * of total" question label pinned to its right edge, both sized up on large screens. Each
 * composition first writes contentTracker, which both measure policies read, sets the composition
 * source, resets the scope and creates two references. It then caps the question count and decides
 * whether the current question is the last, feeding that to a remembered click handler and to the
 * button's content. Last, it registers a remembered effect built from scope, start, end and
 * channel, which Compose runs after each successful composition.
 */
package com.meltalio.findtheobjectscore

import LorveLia.ImageData
import Util.FindTheObjectViewModel
import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val shuffledQuestions: List<ImageData>,
    private val model: FindTheObjectViewModel,
    private val isPlayingDelegate: MutableState<Boolean>,
    private val clickedCardIndices: SnapshotStateList<Int?>,
    private val currentQuestion: ImageData,
    private val navController: NavController,
    private val clickedObjects: SnapshotStateList<Any?>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val defaultColor: Color,
    private val isLargeScreen: Boolean,
    private val mediaPlayerDelegate: MutableState<Any?>
) {

    @Composable
    operator fun invoke() {
        // ConstraintLayoutMeasurePolicy and ConstraintLayoutMeasurePolicy2 read this state when
        // they measure, so a write here can make them measure again after the content recomposes.
        contentTracker.value = Unit
        // Only an Unknown source is replaced; a source already set is kept.
        if (compositionSource.value == androidx.constraintlayout.compose.CompositionSource.Unknown) {
            compositionSource.value = androidx.constraintlayout.compose.CompositionSource.Content
        }

        // The reset comes before createRefs so each pass starts its references afresh instead of
        // adding to those of the last pass.
        scope.reset()

        val (extraButtonRef, textRef) = scope.createRefs()

        // Calculate question limit
        val maxQuestions = if (mSize) {
            // With mSize set, the limit is the chosen card count but never more than the questions
            // there are: 8 cards and 12 questions give 8, while 20 cards give 12.
            minOf(selectedCardNumber, shuffledQuestions.size)
        } else {
            // Otherwise the limit is five at most: 12 questions give 5, 3 give 3.
            minOf(5, shuffledQuestions.size)
        }

        // Check if this is last question
        val isLastQuestion = model.questionIndex == (maxQuestions - 1)

        // Keyed on these values, the handler is built again only when one of them changes, such as
        // isLastQuestion turning true on the final question; otherwise recompositions reuse the
        // same instance.
        val actualOnclick = remember(
            isPlayingDelegate,
            clickedCardIndices,
            currentQuestion,
            isLastQuestion,
            navController,
            clickedObjects,
            model,
            hasPlayedAudio,
            context
        ) {
            ButtonClickHandler(
                clickedCardIndices = clickedCardIndices,
                currentQuestion = currentQuestion,
                isLastQuestion = isLastQuestion,
                navController = navController,
                clickedObjects = clickedObjects,
                model = model,
                hasPlayedAudio = hasPlayedAudio,
                context = context,
                mediaPlayerDelegate = mediaPlayerDelegate,
                isPlayingDelegate = isPlayingDelegate
            )
        }
        Button(
            onClick = actualOnclick,
            modifier = with(scope) {
                Modifier
                    .fillMaxSize()
                    .constrainAs(extraButtonRef) {
                        // With fillMaxSize, centring on the parent makes the button cover the
                        // whole layout; the label is composed after it, so it is drawn on top.
                        centerTo(parent)
                    }
            },
            content = {
                ButtonContent(
                    isLastQuestion,
                    isLargeScreen
                )
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = defaultColor
            )
        )
        // The total is maxQuestions, not the full list size, so with 12 questions and a limit of 5
        // it reads "3 of 5".
        Text(
            text = "${model.questionIndex + 1} of $maxQuestions",
            color = Color.White,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.SemiBold,
            style = if (isLargeScreen) {
                MaterialTheme.typography.h5.copy(fontSize = 26.sp)
            } else {
                MaterialTheme.typography.h6.copy(fontSize = 16.sp)
            },
            modifier = with(scope) {
                Modifier
                    .constrainAs(textRef) {
                        // The label sits at the right end, centred vertically, with 25 dp of end
                        // padding on large screens and 16 dp otherwise.
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }
                    .padding(
                        end = (if (isLargeScreen) 25f else 16f).dp
                    )
            }
        )
        // Built again only when scope or channel changes.
        val remeasureRequester = remember(
            scope,
            channel
        ) {
            ConstraintLayoutContentEffect(
                scope,
                start,
                end,
                channel
            )
        }
        // The effect runs after each composition that succeeds, not during it.
        SideEffect(
            effect = remeasureRequester
        )
    }
}
