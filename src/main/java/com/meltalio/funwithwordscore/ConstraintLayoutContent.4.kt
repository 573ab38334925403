/*
 * Composable body of a ConstraintLayout that places a question Card and a grid of choices against
 * two shared guidelines. Each composition writes contentTracker, which
 * ConstraintLayoutMeasurePolicy reads during measure, so every recomposition also re-runs
 * measurement. The helper hash is read before scope.reset() and compared again after all refs,
 * guidelines and constrained children are recreated. A difference schedules onHelpersChanged once
 * the composition applies. The constraint blocks and the grid content are wrapped in remember, so
 * they are reused while their keys stay equal.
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
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect

/**
 * Custom composable class for ConstraintLayout content using scope.
 *
 * @param contentTracker State to track content changes
 * @param scope ConstraintLayout scope
 * @param onHelpersChanged Callback for helpers changes
 * @param isLandscape Flag for landscape mode
 * @param isLargeScreen Flag for large screen
 * @param mDefaultColor Default color
 * @param shuffledChoices List of shuffled choices
 * @param currentQuestion Current question
 * @param selectedStates List of selected states
 * @param isSelectionLocked State for selection lock
 * @param isAudioPlayingState State for audio playing
 * @param questionViewModel Question view model
 * @param soundResources Sound resources
 * @param context Context
 * @param wrongResources Wrong resources
 * @param gridHeightState Grid height state
 * @param mediaPlayerState Media player state
 */
class ConstraintLayoutContent(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val isLandscape: Boolean,
    val isLargeScreen: Boolean,
    val mDefaultColor: Color,
    val shuffledChoices: List<SharableData>,
    val currentQuestion: Question,
    val selectedStates: List<MutableState<Int>>,
    val isSelectionLocked: MutableState<Boolean>,
    val isAudioPlayingState: MutableState<Boolean>,
    val questionViewModel: FunWithWordsViewModel,
    val soundResources: List<Int>,
    val context: Context,
    val wrongResources: List<Int>,
    val gridHeightState: MutableState<Dp>,
    val mediaPlayerState: MutableState<MediaPlayer?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit // Write to notify the measure policy
        // This must be read before reset(). It holds the previous composition's helper hash, which
        // is the baseline for the check at the end.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Refs are recreated after reset() on every composition. Destructuring yields exactly two,
        // one for the card and one for the grid.
        val (cardRef, gridRef) = scope.createRefs()
        // The guidelines are fractions of the parent. On a layout 1000px wide and 800px tall, the
        // start guideline sits 300px from the start edge and the top guideline 400px from the top.
        // Both are passed to the card and grid constraint blocks.
        val guidelineStart = scope.createGuidelineFromStart(0.3f)
        val guidelineTop = scope.createGuidelineFromTop(0.5f)
        // The same CardConstraints is reused while the orientation and both guidelines compare
        // equal. A change in any one of them builds a new one.
        val cardConstraints = remember(
            isLandscape,
            guidelineStart,
            guidelineTop
        ) {
            CardConstraints(
                isLandscape = isLandscape,
                guidelineStart = guidelineStart,
                guidelineTop = guidelineTop
            )
        }
        // Large screens get 20dp padding and, through cardElevation, a 4dp border. Other screens
        // get 18dp and 2dp.
        val cardPadding = if (isLargeScreen) 20.dp else 18.dp
        val cardElevation = if (isLargeScreen) 4.dp else 2.dp

        // Padding comes before border in the chain, so the border is drawn inside the padded area.
        // The border and the Card shape use the same corner radius, 12dp or 8dp, so their outlines
        // line up.
        Card(
            modifier = with(scope) {
                Modifier
                    .constrainAs(cardRef, cardConstraints)
                    .padding(cardPadding)
                    .border(
                        cardElevation,
                        mDefaultColor,
                        RoundedCornerShape(if (isLargeScreen) 12.dp else 8.dp)
                    )
            },
            shape = RoundedCornerShape(if (isLargeScreen) 12.dp else 8.dp),
            content = CardContent(
                isLargeScreen = isLargeScreen,
                currentQuestion = currentQuestion,
                isLandscape = isLandscape,
                mDefaultColor = mDefaultColor
            )
        )

        // The modifier is built inside with(scope) because constrainAs can only be called with the
        // ConstraintLayoutScope as receiver.
        val lazyGridModifier = with(scope) {
            Modifier
                .constrainAs(
                    ref = gridRef,
                    constrainBlock = remember(
                        isLandscape,
                        guidelineStart,
                        guidelineTop
                    ) {
                        GridConstraints(
                            isLandscape = isLandscape,
                            guidelineStart = guidelineStart,
                            guidelineTop = guidelineTop
                        )
                    }
                )
                .padding(2.dp)
        }

        // The column count is fixed: three equal-width columns in landscape, two in portrait, with
        // items centred both ways.
        LazyVerticalGrid(
            columns = GridCells.Fixed(if (isLandscape) 3 else 2),
            modifier = lazyGridModifier,
            verticalArrangement = Arrangement.Center,
            horizontalArrangement = Arrangement.Center,
            content = remember(
                isLargeScreen,
                isLandscape,
                shuffledChoices,
                currentQuestion,
                selectedStates,
                isSelectionLocked,
                isAudioPlayingState,
                questionViewModel,
                mDefaultColor,
                soundResources,
                context,
                wrongResources
            ) {
                GridItemsContent(
                    isLargeScreen = isLargeScreen,
                    isLandscape = isLandscape,
                    shuffledChoices = shuffledChoices,
                    gridHeightState = gridHeightState,
                    currentQuestion = currentQuestion,
                    selectedStates = selectedStates,
                    isSelectionLocked = isSelectionLocked,
                    isAudioPlayingState = isAudioPlayingState,
                    questionViewModel = questionViewModel,
                    mDefaultColor = mDefaultColor,
                    soundResources = soundResources,
                    context = context,
                    wrongResources = wrongResources,
                    mediaPlayerState = mediaPlayerState
                )
            }
        )

        // SideEffect runs onHelpersChanged after this composition is applied. It does so only when
        // the hash recorded at the start differs from the hash after rebuilding.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
