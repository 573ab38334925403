/*
 * Lays out a question card and a grid of answer choices inside a constraint layout scope. In
 * landscape they sit side by side: the card sits left of a vertical guideline at 30% of the width,
 * and the grid fills the space to its right. In portrait they are stacked, with the card above a
 * horizontal guideline at half the height and the grid below it. The grid items come from
 * ChoicesContent, which receives the shared selection, lock, audio and media player state. After
 * every composition, a side effect clones the scope's constraint container. On the first run the
 * clone seeds both start and end; after that, each clone is offered on the channel.
 */
package com.meltalio.funwithwordscore

import WelsaRen.Question
import Util.FunWithWordsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

@Composable
fun ConstraintLayoutContent11(
    contentTracker: MutableState<Unit?>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet?>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    isLandscape: Boolean,
    isLargeScreen: Boolean,
    mDefaultColor: Color,
    shuffledChoices : List<String>,
    currentQuestion: Question,
    selectedStates: List<MutableState<Boolean>>,
    isSelectionLocked: MutableState<Boolean>, isAudioPlaying: MutableState<Boolean>,
    questionViewModel: FunWithWordsViewModel, soundResources: List<Int>,
    context: Context, wrongResources: List<Int>, gridHeight: MutableState<Float>,
    mediaPlayer : MutableState<MediaPlayer?>
) {
    // Writing the tracker on every composition lets anything reading contentTracker see that this
    // content ran.
    contentTracker.value = Unit
    // Only an Unknown source is changed to Content; any other value already set is kept.
    if (compositionSource.value === CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // The refs are reset and recreated on every pass, so card and column are rebuilt together with
    // the guidelines below.
    scope.reset()
    val (card, column) = scope.createRefs()


    // create vertical guidelines
       val guideline63 = scope.createGuidelineFromStart(0.3f)

    // create horizontal guidelines
    val guideline58 = scope.createGuidelineFromTop(0.5f)

    // The guideline refs are keys, so new guideline objects rebuild this block. In landscape, the
    // card's bottom is anchored at half height and its end 8dp before the 30% line; for example,
    // on a 1000px-wide layout the end is at 300px minus 8dp.
    val constrainBlock: ConstrainScope.() -> Unit =
        remember(isLandscape, guideline63, guideline58) {
            {
                if (isLandscape) {
                    bottom.linkTo(guideline58)
                    start.linkTo(parent.start, margin = 5.dp)
                    end.linkTo(guideline63, margin = 8.dp)
                } else {
                    centerHorizontallyTo(parent)
                    top.linkTo(parent.top, 10.dp)
                    bottom.linkTo(guideline58, 5.dp)
                }
            }
        }


    Card(
        modifier = with(scope) { Modifier.constrainAs(card, constrainBlock) }
            .padding(all = if (isLargeScreen) 20.dp else 18.dp)
            .border(
                width = if (isLargeScreen) 4.dp else 2.dp,
                color = mDefaultColor,
                shape = RoundedCornerShape(if (isLargeScreen) 12.dp else 8.dp)
            ),
        shape = RoundedCornerShape(if (isLargeScreen) 12.dp else 8.dp),
        content = {
            QuestionCardContent(
                isLargeScreen,
                currentQuestion,
                isLandscape,
                mDefaultColor
            )
        })


    // fillToConstraints makes the grid exactly as large as the space between its anchors. In
    // landscape that is right of the 30% line, at full height. In portrait it is below the half
    // line, across the full width, because centring to the parent fixes both its start and its
    // end.
    val constrainBlock2: ConstrainScope.() -> Unit =
        remember(isLandscape, guideline63, guideline58) {
            {
                if (isLandscape) {
                    top.linkTo(parent.top, 2.dp)
                    bottom.linkTo(parent.bottom, 2.dp)
                    start.linkTo(guideline63, margin = 8.dp)
                    end.linkTo(parent.end, margin = 5.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                } else {
                    top.linkTo(guideline58, 5.dp)
                    bottom.linkTo(parent.bottom, 2.dp)
                    centerHorizontallyTo(parent)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            }
        }


    // gridHeight and mediaPlayer are passed in but are not keys, so a new state object for either
    // is picked up only when one of the listed keys changes.
    val content: LazyGridScope.() -> Unit =
        remember(
            isLargeScreen,
            isLandscape,
            shuffledChoices,
            currentQuestion,
            selectedStates,
            isSelectionLocked,
            isAudioPlaying,
            questionViewModel,
            mDefaultColor,
            soundResources,
            context,
            wrongResources
        ) {
            {
                ChoicesContent(
                    isLargeScreen, isLandscape,
                    shuffledChoices, gridHeight,
                    currentQuestion, selectedStates,
                    isSelectionLocked, isAudioPlaying, questionViewModel,
                    mDefaultColor, soundResources,
                    context, wrongResources,mediaPlayer
                )
            }
        }

    // Landscape uses three columns and portrait two, so six choices fill two rows in landscape and
    // three in portrait.
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (isLandscape) 3 else 2),
        modifier = with(scope) { Modifier.constrainAs(column, constrainBlock2) }
            .padding(2.dp),
        verticalArrangement = Arrangement.Center,
        horizontalArrangement = Arrangement.Center,
        content = content
    )

    // ---- helpers updates ----
    val onHelpersChanged : () -> Unit  = remember(scope, channel) {
        {
            // The clone is a separate object from the container the scope keeps editing on later
            // compositions.
            val constraintSetCopy = scope.containerObject.clone()
            // On the first run both are null, so start and end hold the same set and nothing is
            // sent. trySend does not suspend, and a set that a full or closed channel refuses is
            // dropped without notice.
            if (start.value == null || end.value == null) {
                start.value = RawConstraintSet(constraintSetCopy)
                end.value = start.value
            } else {
                channel.trySend(RawConstraintSet(constraintSetCopy))
            }

        }
    }

    // Unlike the single-card content, this runs after every composition, whether or not the
    // helpers changed.
    SideEffect(onHelpersChanged)

}
