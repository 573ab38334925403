/*
 * Composable content for a ConstraintLayout scope: it shows a question image card and, beside or
 * below it, a lazy grid of answer cards. The scope is reset, then the refs and the two guidelines
 * (half way from the start, 60% from the top) are rebuilt on each composition and handed to
 * remembered constraint blocks. Answer-card height is derived from gridHeight, and the grid's
 * onGloballyPositioned callback is a block built from gridHeight. Until gridHeight is positive the
 * cards get 0.dp. The composition ends by registering a side-effect block with the scope, start,
 * end and channel.
 */
package com.example.whatisthiscore

import Model.WhatIsThisQuestion
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel
import util.WhatIsThisViewModel

class WhatIsThisConstraintLayoutContent11(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val isSmallDevice: Boolean,
    private val currentQuestion: WhatIsThisQuestion,
    private val shuffledChoices: List<String>,
    private val isSelectionLocked: MutableState<Boolean>,
    private val questionViewModel: WhatIsThisViewModel,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<String>,
    private val wrongResources: List<Int>,
    private val mDefaultColor: Long,
    private val imageBitmap: Bitmap,
    private val gridHeight: MutableState<Int>,
    private val mediaPlayer: MutableState<MediaPlayer>
) {
    @Composable
    operator fun invoke() {
        // Written on every composition: WhatIsThisConstraintMeasurePolicy reads
        // contentTracker.value inside measure, so this write ties recomposing the content to a new
        // measure pass.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting first means the refs and guidelines below are created in a clean scope on each
        // recomposition.
        scope.reset()
        val (imageRef, cardRef) = scope.createRefs()
        val verticalGuideline = scope.createGuidelineFromStart(0.5f)
        val horizontalGuideline = scope.createGuidelineFromTop(0.6f)

        // Rebuilt only when orientation or a guideline changes, so an unchanged recomposition
        // reuses the same constraint block.
        val imageConstraints = remember(isLandscape, verticalGuideline, horizontalGuideline) {
            WhatIsThisConstrainFirstBlock(isLandscape, verticalGuideline, horizontalGuideline)
        }

        Card(
            shape = RoundedCornerShape(
                when {
                    // Orientation never changes the radius: large screens get 16.dp and all others
                    // 8.dp.
                    isLandscape && isLargeScreen -> 16.dp
                    isLandscape -> 8.dp
                    isLargeScreen -> 16.dp
                    else -> 8.dp
                }
            ),
            modifier = with(scope) { Modifier.constrainAs(imageRef, imageConstraints) }
                .padding(
                    when {
                        isLandscape && isLargeScreen -> 20.dp// Large screen in landscape mode
                        isLandscape -> 10.dp                 // Small screen in landscape mode
                        isLargeScreen -> 80.dp               // Large screen in portrait mode
                        else -> 20.dp                        // Small screen in portrait mode
                    }
                ),
            elevation = 10.dp
        ) {
            WhatIsThisCardContent(isLargeScreen, isLandscape, imageBitmap)
        }

        // optionSize is the number of grid rows the height is split into. Landscape uses the
        // question's option count, and portrait uses 2.8 on small devices or 3 otherwise.
        // isSmallDevice is tested first, so it wins over isLargeScreen. Example, large portrait:
        // gridHeight 900 gives toDp(300) minus 6.dp. Example, landscape with four options on a
        // normal screen: toDp(225) minus 3.dp.
        val cardHeight = if (gridHeight.value > 0) {
            val optionSize = when {
                isSmallDevice -> {
                    when {
                        isLandscape -> currentQuestion.choices.option.size.toFloat() // Small screen landscape
                        else -> 2.8f // Small screen portrait
                    }
                }
                isLargeScreen -> {
                    when {
                        isLandscape -> currentQuestion.choices.option.size.toFloat()
                        else -> 3f
                    }
                }
                isLandscape -> currentQuestion.choices.option.size.toFloat()
                else -> 3f
            }

            // 3f matches portrait on devices that are not small, and also landscape when the
            // question has exactly three options. Small portrait (2.8f) falls to the else branch.
            when (optionSize) {
                3f -> {
                    when {
                        isLargeScreen -> toDp(size = gridHeight.value / optionSize) - 6.dp
                        else -> toDp(size = gridHeight.value / optionSize) - 4.dp
                    }
                }

                else -> {
                    when {
                        isLargeScreen -> toDp(size = gridHeight.value / optionSize) - 4.dp
                        else -> toDp(size = gridHeight.value / optionSize) - 3.dp
                    }
                }
            }
        } else {
            // 0.dp until the grid has reported a positive height.
            0.dp
        }

        val gridConstraints = remember(isLandscape, verticalGuideline, imageRef) {
            WhatIsThisConstrainSecondBlock(isLandscape, verticalGuideline, imageRef)
        }
        // Remembered without keys, so one block, bound to this gridHeight state, lives as long as
        // this composition.
        val gridHeightBlock = remember { WhatIsThisGridHeightBlock(gridHeight) }
        // cardHeight is a key, so the grid content is rebuilt when the measured grid height yields
        // a new card height.
        val gridContent = remember(
            shuffledChoices, cardHeight, currentQuestion, isSelectionLocked, questionViewModel,
            soundResources, context, isCorrectCardSelected, wrongResources, mDefaultColor,
            isSmallDevice
        ) {
            WhatIsThisCardGridBlock(
                shuffledChoices, cardHeight, currentQuestion, isSelectionLocked, questionViewModel,
                soundResources, context, isCorrectCardSelected, wrongResources, mDefaultColor,
                isSmallDevice, mediaPlayer
            )
        }

        // One column in landscape and two in portrait.
        LazyVerticalGrid(
            columns = GridCells.Fixed(if (isLandscape) 1 else 2),
            modifier = with(scope) { Modifier.constrainAs(cardRef, gridConstraints) }
                .onGloballyPositioned(
                    onGloballyPositioned = gridHeightBlock
                )
                .padding(
                    when {
                        isLargeScreen -> 12.dp
                        else -> 6.dp
                    }
                )
                .wrapContentSize(
                    align = Alignment.Center,
                    unbounded = false
                ),
            content = gridContent
        )

        // The block is remembered per scope and channel, and SideEffect runs it after each
        // successful composition.
        SideEffect(remember(scope, channel) { WhatIsThisSideEffectBlock(scope, start, end, channel) })
    }
}
