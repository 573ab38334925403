/*
 * Lays out two halves of the screen inside an outer ConstraintLayout scope, each half being its
 * own nested constraint layout of cards placed against centre guidelines. Each half has its own
 * remembered measurer, scope, constraint set and trackers, so the two halves measure
 * independently. Both halves write their positioned size into the shared cardWidth, cardHeight and
 * dimensionsAvailable states. The outer scope is reset before refs and guidelines are made, and a
 * change in its helpers is reported to onHelpersChanged only after composition.
 */
package com.meltalio.findtheobjectscore

import LorveLia.ImageData
import Util.FindTheObjectViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Carries all the inputs the body needs so it can be invoked as layout content; the MutableState
 * and SnapshotStateList fields are shared with the caller, which sees writes made here.
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLandscape: Boolean,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val cardWidth: MutableState<Dp>,
    private val cardHeight: MutableState<Dp>,
    private val cardImages: List<ImageData>,
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val imageBitmap: Bitmap,
    private val context: Context,
    private val clickedObjects: SnapshotStateList<Int>,
    private val currentQuestion: ImageData,
    private val isPlaying: MutableState<Boolean>,
    private val model: FindTheObjectViewModel,
    private val soundResources: List<Int>,
    private val wrongResources: List<Int>,
    private val mediaPlayer: MutableState<MediaPlayer?>
) {
    @Composable
    operator fun invoke() {
        // Assigning the tracker records each run of this body as a state write that readers of
        // contentTracker observe.
        contentTracker.value = Unit
        // Read before reset so the check at the end compares the helpers created in this pass, the
        // two guidelines, with the previous pass.
        val helpersHashCode = scope.helpersHashCode
        // Resetting first makes createRefs and the guidelines below start from an empty scope on
        // every recomposition instead of adding to the last one.
        scope.reset()

        val refs = scope.createRefs()
        val firstRef = refs.component1()
        val secondRef = refs.component2()
        // Guidelines at 50% from start and from top split the parent into halves; both constraint
        // builders get them and choose by isLandscape.
        val verticalCenter = scope.createGuidelineFromStart(0.5f)
        val horizontalCenter = scope.createGuidelineFromTop(0.5f)
        val buildModifier = with(scope) {
            Modifier.constrainAs(firstRef) {
                applyFirstCardConstraints(
                    isLandscape,
                    verticalCenter,
                    horizontalCenter
                )
            }
        }
        // Every layout pass of this half stores its size in the shared card states that
        // contentFirstCards also reads.
        val buildModifier2 = buildModifier.onGloballyPositioned { coordinates ->
            updateCardSize(coordinates, dimensionsAvailable, cardWidth, cardHeight)
        }
        // Use smaller padding in landscape mode
        val modifier = buildModifier2.padding((if (isLargeScreen) {
            if (!isLandscape) 8f else 4f
        } else {
            if (isLandscape) 2f else 4f
        }).dp)
        val density = LocalDensity.current
        // Remembered with no key, so the Measurer keeps the density of the first composition.
        val measurer = remember {
            Measurer(density)
        }
        val layoutScope = remember {
            ConstraintLayoutScope()
        }
        val remeasureRequester = remember {
            mutableStateOf(false)
        }
        val constraintSet = remember {
            ConstraintSetForInlineDsl(layoutScope)
        }
        val innerContentTracker = remember {
            // neverEqualPolicy makes every write of Unit count as a change, which the default
            // policy would ignore.
            mutableStateOf(Unit, neverEqualPolicy())
        }
        // Rebuilt only when the measurer instance changes; 257 is used both as a key and as an
        // argument.
        val measurePolicy = remember(measurer, 257) {
            createMeasurePolicy(
                innerContentTracker,
                measurer,
                constraintSet,
                257,
                remeasureRequester
            )
        }
        val onInnerHelpersChanged = remember {
            createHelpersChangedCallback(remeasureRequester, constraintSet)
        }
        val semanticsProperties = remember(measurer) {
            createSemanticsProperties(measurer)
        }
        MultiMeasureLayout(
            modifier = modifier.semantics(false, semanticsProperties),
            content = {
                contentFirstCards(
                    innerContentTracker,
                    layoutScope,
                    onInnerHelpersChanged,
                    dimensionsAvailable,
                    isLandscape,
                    cardImages,
                    clickedCardIndices,
                    cardWidth,
                    cardHeight
                )
            }, measurePolicy = measurePolicy
        )

        // Second constrained child, filling the space given by secondRef
        val modifier2 = with(scope) {
            // fillMaxSize precedes constrainAs, so this half takes all the space secondRef allows,
            // with no padding.
            Modifier
                .fillMaxSize()
                .constrainAs(secondRef) {
                    applySecondCardConstraints(
                        isLandscape,
                        verticalCenter,
                        horizontalCenter
                    )
                }
        }.onGloballyPositioned { coordinates ->
            updateCardSize(coordinates, dimensionsAvailable, cardWidth, cardHeight)
        }
        // Same setup as the first half but with separate remembered objects, so neither half's
        // measuring affects the other.
        val density2 = LocalDensity.current
        val measurer2 = remember {
            Measurer(density2)
        }
        val layoutScope2 = remember {
            ConstraintLayoutScope()
        }
        val remeasureRequester2 = remember {
            mutableStateOf(false)
        }
        val constraintSet2 = remember {
            ConstraintSetForInlineDsl(layoutScope2)
        }
        val innerContentTracker2 = remember {
            mutableStateOf(Unit, neverEqualPolicy())
        }
        val measurePolicy2 = remember(measurer2, 257) {
            createMeasurePolicy(
                innerContentTracker2,
                measurer2,
                constraintSet2,
                257,
                remeasureRequester2
            )
        }
        val onInnerHelpersChanged2 = remember {
            createHelpersChangedCallback(remeasureRequester2, constraintSet2)
        }
        val semanticsProperties2 = remember(measurer2) {
            createSemanticsProperties(measurer2)
        }
        MultiMeasureLayout(
            modifier = modifier2.semantics(false, semanticsProperties2),
            content = {
                contentSecondCards(
                    innerContentTracker2,
                    layoutScope2,
                    onInnerHelpersChanged2,
                    isLargeScreen,
                    imageBitmap,
                    context,
                    clickedObjects,
                    currentQuestion,
                    isPlaying,
                    dimensionsAvailable,
                    clickedCardIndices,
                    model,
                    soundResources,
                    wrongResources,
                    mediaPlayer,
                    cardWidth,
                    cardHeight
                )
            }, measurePolicy = measurePolicy2
        )

        // SideEffect delays onHelpersChanged until this composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
