/*
 * Composable content of an outer ConstraintLayout. Each time it runs, it recreates two references
 * and two centre guidelines. It then emits two inner constraint layouts, one for the play button
 * and one for the puzzle board, each constrained by a remembered block built from isLandscape and
 * the guidelines. Each inner layout remembers its own Measurer, ConstraintLayoutScope, constraint
 * set, remeasure flag and tick state, and hands them to its measure policy and content lambda
 * through MultiMeasureLayout. After composition, a SideEffect runs a remembered action over the
 * outer scope, the start and end holders and the channel. Refs and guidelines must exist before
 * the constraint blocks use them, and replace groups close in reverse order of opening.
 */
package com.meltalio.puzzleactivitycore

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

/**
 * Content of the ConstraintLayout that holds the play button and the puzzle board,
 * each of them laid out by a nested ConstraintLayout.
 */
class `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$11`(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val dimensionsAvailable: MutableState<Any>,
    private val imageBitmap: Bitmap,
    private val cardWidthDelegate: MutableState<Any>,
    private val cardHeightDelegate: MutableState<Any>,
    private val shuffledPieces: MutableState<Any>,
    private val completePlayedAudio: MutableState<Any>,
    private val audioCompletePuzzle: String,
    private val isPlayingDelegate: MutableState<Any>,
    private val numberRows: Int,
    private val allCardsMatched: MutableState<Any>,
    private val draggedItemIndex: MutableState<Any>,
    private val soundResources: List<Any>,
    private val context: Context,
    private val wrongResources: List<Any>,
    private val mediaPlayerDelegate: MutableState<Any>,
    private val itemCoordinates: SnapshotStateMap<Any, Any>,
    private val dragOffset: MutableState<Any>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Runs one composition pass of the content. The changed mask can let the composer skip the
     * whole body. Otherwise the pass builds the outer references, both inner layouts and the
     * post-composition effect, in that order. Remembered values are read and written in the same
     * slot sequence on every pass, so the composer can match them to the previous pass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // When the low two bits of changed are 2 (binary 10), no input is reported as changed. If
        // the composer also allows skipping, the previous output is kept by jumping to the group
        // end; any other bit value runs the body.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are emitted only while a trace is running. The end event at the bottom
            // is guarded by the same check, so the start and end stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // The tracker is written on every pass that is not skipped. Whether this invalidates
            // its readers depends on the equality policy the state was created with, which is not
            // chosen here.
            contentTracker.value = Unit
            // Only an Unknown source is promoted to Content, so a source that was already set is
            // left as it is.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears the refs and helpers made on the previous pass, so createRefs and the
            // guideline calls below start again from the same state instead of adding new
            // references on each recomposition.
            scope.reset()
            // Outer replace group around all of the content. It is closed by the second of the two
            // consecutive endReplaceGroup calls near the end.
            composer.startReplaceGroup(-103016077)
            val refs = scope.createRefs()
            // Only the first two references are destructured, one for the play button and one for
            // the board; constrainAs uses this same pair below.
            val (buttonPlay, recyclerView) = refs
            // Both guidelines sit at half of the parent: one at 0.5 of the width from the start,
            // one at 0.5 of the height from the top. Both are handed to each constraint block.
            val verticalGuide = scope.createGuidelineFromStart(0.5f)
            val horizontalGuide = scope.createGuidelineFromTop(0.5f)

            // The play button's constraint block is rebuilt only when isLandscape or either
            // guideline differs from the last pass. On the first pass the slot is Empty, so the
            // block is always built then.
            composer.startReplaceGroup(-1746271574)
            val buttonPlayInvalid = (composer.changed(isLandscape) or composer.changed(verticalGuide)) or
                    composer.changed(horizontalGuide)
            var buttonPlayConstraints = composer.rememberedValue()
            if (buttonPlayInvalid || buttonPlayConstraints === Composer.Empty) {
                buttonPlayConstraints = `PuzzleQuestionScreenKt$PuzzleQuestionScreen$5$1$6$1$1`(
                    isLandscape, verticalGuide, horizontalGuide
                )
                composer.updateRememberedValue(buttonPlayConstraints)
            }
            val buttonPlayBlock = buttonPlayConstraints as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // Padding follows the constraint, so it applies inside the constrained bounds. A large
            // screen gets 20 dp in landscape and 25 dp in portrait; a small screen gets 10 dp in
            // landscape and 15 dp in portrait.
            val buttonPlayModifier = with(scope) {
                Modifier.constrainAs(buttonPlay, buttonPlayBlock)
            }.padding(
                Dp(
                    if (isLargeScreen)
                        if (isLandscape) 20.0f else 25.0f
                    else
                        if (isLandscape) 10.0f else 15.0f
                )
            )
            // The play button's inner ConstraintLayout starts here. Its measurer, scope and states
            // are remembered in a fixed order, which the board section below repeats in its own
            // slots.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)" +
                        "414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652," +
                        "440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212145251,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // The measurer is created from the density seen on the first pass only. Later passes
            // reuse the remembered instance even if LocalDensity changes, because only the Empty
            // check guards it.
            var value = composer.rememberedValue()
            if (value === Composer.Empty) {
                value = Measurer(density)
                composer.updateRememberedValue(value)
            }
            val measurer = value as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212146761,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            value = composer.rememberedValue()
            if (value === Composer.Empty) {
                // This scope is separate from the outer one, so the button's inner references do
                // not mix with the buttonPlay and recyclerView refs.
                value = ConstraintLayoutScope()
                composer.updateRememberedValue(value)
            }
            val buttonPlayLayoutScope = value as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212149031,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            value = composer.rememberedValue()
            if (value === Composer.Empty) {
                // The flag starts false and is shared by the measure policy and the
                // helpers-changed callback below, the two places that take it.
                value = mutableStateOf(false)
                composer.updateRememberedValue(value)
            }
            val remeasureRequestedState = value as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212150930,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            value = composer.rememberedValue()
            if (value === Composer.Empty) {
                // Wraps the inner scope created above, so the constraint set and the content
                // lambda work on the same scope instance.
                value = ConstraintSetForInlineDsl(buttonPlayLayoutScope)
                composer.updateRememberedValue(value)
            }
            val constraintSet = value as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212153210,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            value = composer.rememberedValue()
            if (value === Composer.Empty) {
                // With neverEqualPolicy every write of Unit counts as a change. The state can
                // therefore act as a tick that updates its readers even though the value never
                // differs.
                value = mutableStateOf(
                    value = Unit,
                    policy = neverEqualPolicy()
                )
                composer.updateRememberedValue(value)
            }
            val scrollerPositionState = value as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212156337,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // The policy is rebuilt when the measurer instance changes. changed(257) compares a
            // constant, so after the first pass it never triggers a rebuild on its own and only a
            // new measurer does.
            val measurePolicyInvalid = composer.changedInstance(measurer) or
                    composer.changed(257)
            value = composer.rememberedValue()
            if (measurePolicyInvalid || value === Composer.Empty) {
                value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$lambda$70$$inlined$ConstraintLayout$2`(
                    scrollerPositionState,
                    measurer,
                    constraintSet,
                    257,
                    remeasureRequestedState
                )
                composer.updateRememberedValue(value)
            }
            val measurePolicy = value as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212177765,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Remembered once with no keys. It captures the remeasure flag and the constraint set,
            // which are also remembered once, so the captured objects never change.
            value = composer.rememberedValue()
            if (value === Composer.Empty) {
                value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$lambda$70$$inlined$ConstraintLayout$3`(
                    remeasureRequestedState,
                    constraintSet
                )
                composer.updateRememberedValue(value)
            }
            val onHelpersChanged = value as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212189702,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // The semantics block depends only on the measurer, so it is rebuilt exactly when the
            // measurer instance changes.
            val semanticsInvalid = composer.changedInstance(measurer)
            value = composer.rememberedValue()
            if (semanticsInvalid || value === Composer.Empty) {
                value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$lambda$70$$inlined$ConstraintLayout$4`(measurer)
                composer.updateRememberedValue(value)
            }
            val semanticsBlock = value as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // Emits the button's layout. The modifier is the constrained, padded one plus the
            // semantics block, without merging descendants. The content is a remembered lambda
            // that receives the tick state, inner scope, helpers callback, isLargeScreen and
            // imageBitmap, and the remembered policy measures it.
            MultiMeasureLayout(
                buttonPlayModifier.semantics(false, semanticsBlock),
                rememberComposableLambda(
                    1200550679,
                    true,
                    `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$lambda$70$$inlined$ConstraintLayout$5`(
                        scrollerPositionState, buttonPlayLayoutScope, onHelpersChanged, isLargeScreen, imageBitmap
                    ),
                    composer,
                    54
                ),
                measurePolicy,
                composer,
                48, 0
            )
            // Closes the button's layout group before the board's group opens, so the two sections
            // sit in sibling groups.
            composer.endReplaceGroup()

            // Uses the same invalidation rule and group key as the button's block. Because this
            // group is a sibling of the closed one, the composer keeps the two remembered blocks
            // apart by position.
            composer.startReplaceGroup(-1746271574)
            val boardInvalid = (composer.changed(isLandscape) or composer.changed(verticalGuide)) or
                    composer.changed(horizontalGuide)
            var boardConstraints = composer.rememberedValue()
            if (boardInvalid || boardConstraints === Composer.Empty) {
                boardConstraints = `PuzzleQuestionScreenKt$PuzzleQuestionScreen$5$1$6$3$1`(
                    isLandscape, verticalGuide, horizontalGuide
                )
                composer.updateRememberedValue(boardConstraints)
            }
            val boardBlock = boardConstraints as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            val boardConstrainedModifier = with(scope) {
                Modifier.constrainAs(recyclerView, boardBlock)
            }
            composer.startReplaceGroup(-1746271574)
            // The positioning callback is keyed only on the dimensionsAvailable holder. It also
            // captures the card width and height holders, but they are not keys, so changing only
            // them keeps the old callback.
            val positionedInvalid = composer.changed(dimensionsAvailable)
            var onBoardPositioned = composer.rememberedValue()
            if (positionedInvalid || onBoardPositioned === Composer.Empty) {
                onBoardPositioned = `PuzzleQuestionScreenKt$PuzzleQuestionScreen$5$1$6$4$1`(
                    dimensionsAvailable, cardWidthDelegate, cardHeightDelegate
                )
                composer.updateRememberedValue(onBoardPositioned)
            }
            val onBoardPositionedBlock = onBoardPositioned as (LayoutCoordinates) -> Unit
            composer.endReplaceGroup()
            // onGloballyPositioned comes before padding, so the coordinates it reports cover the
            // board's bounds including the padding. Padding uses the same four sizes as the
            // button, for example 10 dp on a small screen in landscape.
            val boardModifier = boardConstrainedModifier
                .onGloballyPositioned(onBoardPositionedBlock)
                .padding(
                    Dp(
                        if (isLargeScreen) {
                            if (isLandscape) 20.0f else 25.0f
                        } else {
                            if (isLandscape) 10.0f else 15.0f
                        }
                    )
                )

            // The board's inner ConstraintLayout repeats the button's steps with its own measurer,
            // scope, flag, constraint set and tick state, so the two inner layouts measure
            // independently.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val boardDensity = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212145251,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            value = composer.rememberedValue()
            if (value === Composer.Empty) {
                value = Measurer(boardDensity)
                composer.updateRememberedValue(value)
            }
            val boardMeasurer = value as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212146761,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            value = composer.rememberedValue()
            if (value === Composer.Empty) {
                value = ConstraintLayoutScope()
                composer.updateRememberedValue(value)
            }
            val boardLayoutScope = value as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212149031,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            value = composer.rememberedValue()
            if (value === Composer.Empty) {
                value = mutableStateOf(false)
                composer.updateRememberedValue(value)
            }
            val boardRemeasureRequestedState = value as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212150930,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            value = composer.rememberedValue()
            if (value === Composer.Empty) {
                value = ConstraintSetForInlineDsl(boardLayoutScope)
                composer.updateRememberedValue(value)
            }
            val boardConstraintSet = value as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212153210,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            value = composer.rememberedValue()
            if (value === Composer.Empty) {
                value = mutableStateOf(
                    value = Unit,
                    policy = neverEqualPolicy()
                )
                composer.updateRememberedValue(value)
            }
            val boardScrollerPositionState = value as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212156337,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // As with the button, after the first pass only a new board measurer instance rebuilds
            // the board's measure policy.
            val boardMeasurePolicyInvalid = composer.changedInstance(boardMeasurer) or
                    composer.changed(257)
            value = composer.rememberedValue()
            if (boardMeasurePolicyInvalid || value === Composer.Empty) {
                value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$lambda$70$$inlined$ConstraintLayout$7`(
                    boardScrollerPositionState,
                    boardMeasurer,
                    boardConstraintSet,
                    257,
                    boardRemeasureRequestedState
                )
                composer.updateRememberedValue(value)
            }
            val boardMeasurePolicy = value as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212177765,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            value = composer.rememberedValue()
            if (value === Composer.Empty) {
                value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$lambda$70$$inlined$ConstraintLayout$8`(
                    boardRemeasureRequestedState,
                    boardConstraintSet
                )
                composer.updateRememberedValue(value)
            }
            val boardOnHelpersChanged = value as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212189702,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val boardSemanticsInvalid = composer.changedInstance(boardMeasurer)
            value = composer.rememberedValue()
            if (boardSemanticsInvalid || value === Composer.Empty) {
                value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$lambda$70$$inlined$ConstraintLayout$9`(
                    boardMeasurer
                )
                composer.updateRememberedValue(value)
            }
            val boardSemanticsBlock = value as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // The board's content lambda receives the puzzle state: the shuffled pieces, audio and
            // playing holders, row count, match and drag state, sound lists, context, bitmap,
            // media player holder, item coordinates map and drag offset. It is remembered under
            // the same key as the button's lambda, but at a different position.
            MultiMeasureLayout(
                boardModifier.semantics(false, boardSemanticsBlock),
                rememberComposableLambda(
                    1200550679,
                    true,
                    `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$lambda$70$$inlined$ConstraintLayout$10`(
                        boardScrollerPositionState, boardLayoutScope, boardOnHelpersChanged, shuffledPieces,
                        isLargeScreen, completePlayedAudio, audioCompletePuzzle, isPlayingDelegate, numberRows,
                        allCardsMatched, draggedItemIndex, soundResources, context, wrongResources, imageBitmap,
                        mediaPlayerDelegate, itemCoordinates, dragOffset
                    ),
                    composer,
                    54
                ),
                boardMeasurePolicy,
                composer,
                48, 0
            )
            // The first call closes the board's layout group. The second closes the outer group
            // opened before the references were created.
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            sourceInformationMarkerStart(
                composer,
                -1730039667,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // The post-composition action is rebuilt when the outer scope or channel instance
            // changes. It also captures the start and end holders, but they are not keys.
            val effectInvalid = composer.changedInstance(scope) or
                    composer.changedInstance(channel)
            value = composer.rememberedValue()
            if (effectInvalid || value === Composer.Empty) {
                value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$11$1`(
                    scope,
                    start,
                    end,
                    channel
                )
                composer.updateRememberedValue(value)
            }
            val applyConstraints = value as () -> Unit
            sourceInformationMarkerEnd(composer)
            // SideEffect runs the action after each applied composition of this content, that is,
            // after both inner layouts of this pass have been emitted.
            SideEffect(applyConstraints, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
