/*
 * Lays out a puzzle question screen as four stacked regions: a header, a question area, a puzzle
 * board and a footer. The invoke method resets the shared ConstraintLayoutScope, creates four
 * references, and gives each region a modifier built with constrainAs. Each region then gets its
 * own nested constraint layout, whose measurer, scope, dirty flag, constraint set, remeasure
 * trigger, measure policy, invalidate callback and semantics lambda are remembered in the
 * composer. Each region's content lambda receives only the screen state it uses, and a remembered
 * SideEffect is queued last. Remembered values are read back by position, so the order of groups
 * and remember blocks must be the same on every pass.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import Util.PuzzleViewModel
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Lambda

/**
 * Composable body with two parameters, a Composer and change flags. It holds every value the four
 * regions read, all given through the constructor and never reassigned here. The MutableState and
 * SnapshotStateMap fields are passed as holders, so a write through one holder in one region is
 * seen by every other region that got the same holder. For example, isPlaying and mediaPlayer go
 * to all four regions, and draggedItemIndex goes to both board and footer. contentTracker,
 * compositionSource, scope, channel, start and end are used only at the start and end of invoke.
 */
class `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$$inlined$ConstraintLayout$1`(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val isLandscape : Boolean,
    private val isPlaying: MutableState<Boolean>,
    private val onPuzzleComplete: OnPuzzleComplete,
    private val mediaPlayer: MutableState<Any?>,
    private val puzzle: Puzzle,
    private val audioFilePath :String,
    private val isFoldable : State<Boolean>,
    private val dimensionsAvailable : MutableState<Boolean>,
    private val imageBitmap : Bitmap,
    private val cardWidth : MutableState<Any>,
    private val cardHeight : MutableState<Any>,
    private val shuffledPieces : MutableState<Any>,
    private val completePlayedAudio : MutableState<Boolean>,
    private val audioCompletePuzzle : String,
    private val numberRows : Int,
    private val allCardsMatched : MutableState<Boolean> ,
    private val draggedItemIndex : MutableState<Int>,
    private val soundResources : List<Int>,
    private val context : Context,
    private val wrongResources : List<Int>,
    private val itemCoordinates : SnapshotStateMap<Any, Any>,
    private val dragOffset : MutableState<Any>,
    private val puzzleViewModel : PuzzleViewModel,
    private val shuffledQuestions : List<Any>,
    private val navController: NavController

    ) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // Runs one pass of the layout body. It either composes all four regions in a fixed order and
    // queues the side effect, or skips the whole group so that the previous result is kept.
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Composer, changed: Int) {
        // Records tooling information for the composer. It has no effect on what is measured or
        // drawn.
        sourceInformation(it, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The body runs unless the low two bits of changed are exactly 0b10 and the composer is
        // skipping. Example: changed = 2 gives 2 and 3 = 2, so a skipping composer jumps to
        // skipToGroupEnd. With changed = 1 the result is 1, so the body runs even while skipping.
        // The bitwise and is applied before the comparison.
        if (changed and 0b11 != 0b10 || !it.skipping) {
            // Trace events are sent only while a trace is being recorded. The matching
            // traceEventEnd at the end of the body uses the same check, so start and end stay
            // paired.
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // Writes the shared content tracker on every pass that is not skipped. This happens
            // before any region is composed.
            contentTracker.value = Unit
            // The source becomes Content only while it is still Unknown, so any other value
            // already set is left unchanged.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears what the shared scope collected on the previous pass before createRefs is
            // called. Each pass then starts with no stale constraints and gets its references in
            // the same order.
            scope.reset()
            val layoutScope = scope
            // Opens the group that wraps all four regions. It is closed by the second of the two
            // endReplaceGroup calls after the footer's layout.
            it.startReplaceGroup(698346935)
            // createRefs returns a set that is destructured in order. Its first four entries
            // become the header, question, board and footer references used by the constraint
            // blocks below.
            val refs = layoutScope.createRefs()
            val headerRef = refs.component1()
            val questionRef = refs.component2()
            val boardRef = refs.component3()
            val footerRef = refs.component4()

            // Header: fixed height, constrained through a remembered singleton block
            val modifier = if (isLargeScreen) {
                // Large screens get a 70 dp header and other screens 50 dp. The footer uses the
                // same pair of heights.
                Modifier.height(70.dp)
            } else {
                Modifier.height(50.dp)
            }
            // The header's constraint block captures no values. One shared instance is therefore
            // stored once and reused, and no changed() check guards this slot.
            it.startReplaceGroup(1849434622)
            var headerConstraints = it.rememberedValue()
            // Composer.Empty marks a slot that has never been filled, which is true on the first
            // composition of this group. Every remember block below uses the same test.
            if (headerConstraints === Composer.Empty) {
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen$5$1$1$1`.INSTANCE
                it.updateRememberedValue(value)
                headerConstraints = value
            }
            it.endReplaceGroup()
            // constrainAs registers the header reference and its block with the outer scope. The
            // background then fills the header with mDefaultColor, a packed color turned into the
            // Color value class through toULong.
            val headerModifier = with(layoutScope) {
                modifier.constrainAs(headerRef, headerConstraints as Function1<ConstrainScope, Unit>)
            }.background(Color(mDefaultColor.toULong()))

            // Opens the header's nested layout group. Everything up to the endReplaceGroup after
            // its MultiMeasureLayout lives here, which keeps the header's remembered slots apart
            // from the other regions'.
            it.startReplaceGroup(-1003410150)
            sourceInformation(it, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            // This inner group stores nothing; it is opened and closed at once, only to carry
            // tooling information.
            it.startReplaceGroup(212064437)
            sourceInformation(it, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            it.endReplaceGroup()
            // Reads the current Density only so the measurer can be built. Density is used only
            // when the slot is empty, so a later density change does not replace the remembered
            // measurer here.
            val headerLocalDensity: CompositionLocal<Density> = LocalDensity
            sourceInformationMarkerStart(it, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val headerDensity = it.consume(headerLocalDensity)
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The measurer is created once and kept across passes. The changedInstance checks
            // below compare against this same object, so the policy and semantics lambda are
            // rebuilt only if it is replaced.
            var headerMeasurerValue = it.rememberedValue()
            if (headerMeasurerValue === Composer.Empty) {
                val value = Measurer(headerDensity)
                it.updateRememberedValue(value)
                headerMeasurerValue = value
            }
            val headerMeasurer = headerMeasurerValue as Measurer
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            // A separate ConstraintLayoutScope for the header's own children. It is distinct from
            // the outer scope, which positions the header itself.
            var headerScopeValue = it.rememberedValue()
            if (headerScopeValue === Composer.Empty) {
                val value = ConstraintLayoutScope()
                it.updateRememberedValue(value)
                headerScopeValue = value
            }
            val headerScope = headerScopeValue as ConstraintLayoutScope
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The dirty flag starts false. The same holder is handed to both the measure policy
            // and the invalidate callback, which is how those two share it.
            var headerDirtyValue = it.rememberedValue()
            if (headerDirtyValue === Composer.Empty) {
                val value = mutableStateOf(false)
                it.updateRememberedValue(value)
                headerDirtyValue = value
            }
            val headerDirty = headerDirtyValue as MutableState<Boolean>
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The constraint set wraps headerScope, so it is tied to the constraints the header
            // content records in that scope.
            var headerConstraintSetValue = it.rememberedValue()
            if (headerConstraintSetValue === Composer.Empty) {
                val value = ConstraintSetForInlineDsl(headerScope)
                it.updateRememberedValue(value)
                headerConstraintSetValue = value
            }
            val headerConstraintSet = headerConstraintSetValue as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            // neverEqualPolicy makes every write count as a change. Writing Unit again still
            // notifies readers, even though the value itself never differs.
            var headerRemeasureValue = it.rememberedValue()
            if (headerRemeasureValue === Composer.Empty) {
                val value = mutableStateOf(Unit, neverEqualPolicy())
                it.updateRememberedValue(value)
                headerRemeasureValue = value
            }
            val headerRemeasure = headerRemeasureValue as MutableState<Unit>
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The policy is rebuilt when the measurer instance differs or when changed(257)
            // reports a new value. Using or instead of || makes both calls run on every pass. Each
            // call reads and updates its own composer slot, so skipping one would shift the slots
            // that follow.
            val headerPolicyChanged = it.changedInstance(headerMeasurer) or it.changed(257)
            var headerPolicyValue = it.rememberedValue()
            if (headerPolicyChanged || headerPolicyValue === Composer.Empty) {
                // The policy receives the remeasure trigger, the measurer, the constraint set, the
                // same constant given to changed() above, and the dirty flag. These are the only
                // inputs it gets from this body.
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$2`(headerRemeasure, headerMeasurer, headerConstraintSet, 257, headerDirty)
                it.updateRememberedValue(value)
                headerPolicyValue = value
            }
            val headerMeasurePolicy = headerPolicyValue as MeasurePolicy
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The invalidate callback is built once and never rebuilt. Its two inputs, the dirty
            // flag and the constraint set, are themselves remembered in this group and so stay the
            // same objects.
            var headerInvalidateValue = it.rememberedValue()
            if (headerInvalidateValue === Composer.Empty) {
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$3`(headerDirty, headerConstraintSet)
                it.updateRememberedValue(value)
                headerInvalidateValue = value
            }
            val headerInvalidate = headerInvalidateValue as Function0<Unit>
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The semantics lambda depends only on the measurer and is rebuilt whenever the
            // measurer instance changes.
            val headerMeasurerChanged = it.changedInstance(headerMeasurer)
            var headerSemanticsValue = it.rememberedValue()
            if (headerMeasurerChanged || headerSemanticsValue === Composer.Empty) {
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$4`(headerMeasurer)
                it.updateRememberedValue(value)
                headerSemanticsValue = value
            }
            val headerSemantics = headerSemanticsValue as Function1<SemanticsPropertyReceiver, Unit>
            sourceInformationMarkerEnd(it)

            // MultiMeasureLayout lets the policy measure a child more than once in a single pass.
            // semantics(false, ...) adds the header's semantics without merging descendants.
            // rememberComposableLambda keeps one lambda instance across passes while updating its
            // block. That block receives the header scope, remeasure trigger and invalidate
            // callback, plus the playback flag, completion callback, media player holder,
            // screen-size flag and puzzle.
            MultiMeasureLayout(
                headerModifier.semantics(false, headerSemantics),
                rememberComposableLambda(1200550679, true,
                    `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$5`(
                        headerRemeasure,
                        headerScope,
                        headerInvalidate,
                        isPlaying,
                        onPuzzleComplete,
                        mediaPlayer,
                        isLargeScreen,
                        puzzle
                    ), it, 54) as Function2<Composer, Int, Unit>,
                headerMeasurePolicy,
                it,
                48,
                0
            )
            // Closes the header's nested layout group opened before the density read.
            it.endReplaceGroup()

            // Question: placed between header and board
            val questionBase: Modifier = Modifier
            // The question's constraint block captures the orientation and the header and board
            // references. It is rebuilt whenever any of those three values changes.
            it.startReplaceGroup(-1746271574)
            // or keeps all three changed() calls running on every pass, so this group always uses
            // the same number of slots.
            val questionConstraintsChanged = it.changed(isLandscape) or it.changed(headerRef) or it.changed(boardRef)
            var questionConstraints = it.rememberedValue()
            if (questionConstraintsChanged || questionConstraints === Composer.Empty) {
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen$5$1$3$1`(isLandscape, headerRef, boardRef)
                it.updateRememberedValue(value)
                questionConstraints = value
            }
            it.endReplaceGroup()
            // Uses the same background color as the header, applied after constrainAs.
            val questionModifier = with(layoutScope) {
                questionBase.constrainAs(questionRef, questionConstraints as Function1<ConstrainScope, Unit>)
            }.background(Color(mDefaultColor.toULong()))

            // Repeats the header's nested layout setup with fresh slots of its own. Only the
            // helper classes built for the policy, invalidate and semantics slots, and the content
            // lambda, differ.
            it.startReplaceGroup(-1003410150)
            sourceInformation(it, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            it.startReplaceGroup(212064437)
            sourceInformation(it, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            it.endReplaceGroup()
            val questionLocalDensity: CompositionLocal<Density> = LocalDensity
            sourceInformationMarkerStart(it, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read again because each region owns a separate measurer; none is shared
            // with the header.
            val questionDensity = it.consume(questionLocalDensity)
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var questionMeasurerValue = it.rememberedValue()
            if (questionMeasurerValue === Composer.Empty) {
                // Created only on the first pass of this group. Later passes reuse the same
                // question measurer.
                val value = Measurer(questionDensity)
                it.updateRememberedValue(value)
                questionMeasurerValue = value
            }
            val questionMeasurer = questionMeasurerValue as Measurer
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var questionScopeValue = it.rememberedValue()
            if (questionScopeValue === Composer.Empty) {
                val value = ConstraintLayoutScope()
                it.updateRememberedValue(value)
                questionScopeValue = value
            }
            // Scope for the question content's own constraints. The outer scope is used only for
            // the question's position.
            val questionScope = questionScopeValue as ConstraintLayoutScope
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var questionDirtyValue = it.rememberedValue()
            if (questionDirtyValue === Composer.Empty) {
                val value = mutableStateOf(false)
                it.updateRememberedValue(value)
                questionDirtyValue = value
            }
            // This flag is shared only by the question's policy and invalidate callback, not with
            // any other region.
            val questionDirty = questionDirtyValue as MutableState<Boolean>
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var questionConstraintSetValue = it.rememberedValue()
            if (questionConstraintSetValue === Composer.Empty) {
                val value = ConstraintSetForInlineDsl(questionScope)
                it.updateRememberedValue(value)
                questionConstraintSetValue = value
            }
            val questionConstraintSet = questionConstraintSetValue as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var questionRemeasureValue = it.rememberedValue()
            if (questionRemeasureValue === Composer.Empty) {
                val value = mutableStateOf(Unit, neverEqualPolicy())
                it.updateRememberedValue(value)
                questionRemeasureValue = value
            }
            // Like the header's trigger, every write notifies readers because of neverEqualPolicy.
            val questionRemeasure = questionRemeasureValue as MutableState<Unit>
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Same rebuild rule as the header's policy: a new measurer instance or a change
            // reported by changed(257). Both calls always run.
            val questionPolicyChanged = it.changedInstance(questionMeasurer) or it.changed(257)
            var questionPolicyValue = it.rememberedValue()
            if (questionPolicyChanged || questionPolicyValue === Composer.Empty) {
                // Stored in the question group's own slot, so rebuilding it does not affect the
                // header's policy.
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$7`(questionRemeasure, questionMeasurer, questionConstraintSet, 257, questionDirty)
                it.updateRememberedValue(value)
                questionPolicyValue = value
            }
            val questionMeasurePolicy = questionPolicyValue as MeasurePolicy
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var questionInvalidateValue = it.rememberedValue()
            if (questionInvalidateValue === Composer.Empty) {
                // Built once from this region's dirty flag and constraint set.
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$8`(questionDirty, questionConstraintSet)
                it.updateRememberedValue(value)
                questionInvalidateValue = value
            }
            val questionInvalidate = questionInvalidateValue as Function0<Unit>
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val questionMeasurerChanged = it.changedInstance(questionMeasurer)
            var questionSemanticsValue = it.rememberedValue()
            if (questionMeasurerChanged || questionSemanticsValue === Composer.Empty) {
                // Rebuilt only when the question measurer instance changes.
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$9`(questionMeasurer)
                it.updateRememberedValue(value)
                questionSemanticsValue = value
            }
            val questionSemantics = questionSemanticsValue as Function1<SemanticsPropertyReceiver, Unit>
            sourceInformationMarkerEnd(it)

            // The question content receives the audio file path and the puzzle along with the
            // playback flag and player holder. isFoldable is passed as a State rather than its
            // current value, so the content reads the latest value itself.
            MultiMeasureLayout(
                questionModifier.semantics(false, questionSemantics),
                rememberComposableLambda(1200550679, true,
                    `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$10`(
                        questionRemeasure,
                        questionScope,
                        questionInvalidate,
                        isLargeScreen,
                        isPlaying,
                        audioFilePath,
                        puzzle,
                        isFoldable,
                        mediaPlayer
                    ), it, 54) as Function2<Composer, Int, Unit>,
                questionMeasurePolicy,
                it,
                48,
                0
            )
            // Closes the question's nested layout group.
            it.endReplaceGroup()

            // Board: placed between question and footer, no background
            val boardBase: Modifier = Modifier
            // The board's constraint block captures the orientation and the question and footer
            // references. It is rebuilt whenever any of those three changes.
            it.startReplaceGroup(-1746271574)
            // All three changed() calls run on every pass because of or, which keeps the slot
            // layout fixed.
            val boardConstraintsChanged = it.changed(isLandscape) or it.changed(questionRef) or it.changed(footerRef)
            var boardConstraints = it.rememberedValue()
            if (boardConstraintsChanged || boardConstraints === Composer.Empty) {
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen$5$1$5$1`(isLandscape, questionRef, footerRef)
                it.updateRememberedValue(value)
                boardConstraints = value
            }
            it.endReplaceGroup()
            // The board modifier ends at constrainAs; its size comes only from those constraints
            // and the board's own layout.
            val boardModifier = with(layoutScope) {
                boardBase.constrainAs(boardRef, boardConstraints as Function1<ConstrainScope, Unit>)
            }

            it.startReplaceGroup(-1003410150)
            sourceInformation(it, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            it.startReplaceGroup(212064437)
            sourceInformation(it, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            it.endReplaceGroup()
            val boardLocalDensity: CompositionLocal<Density> = LocalDensity
            sourceInformationMarkerStart(it, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // The board gets its own density read and measurer, separate from the question and
            // header.
            val boardDensity = it.consume(boardLocalDensity)
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var boardMeasurerValue = it.rememberedValue()
            if (boardMeasurerValue === Composer.Empty) {
                val value = Measurer(boardDensity)
                it.updateRememberedValue(value)
                boardMeasurerValue = value
            }
            val boardMeasurer = boardMeasurerValue as Measurer
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var boardScopeValue = it.rememberedValue()
            if (boardScopeValue === Composer.Empty) {
                // Nested scope for the board content, separate from the outer scope that places
                // the board.
                val value = ConstraintLayoutScope()
                it.updateRememberedValue(value)
                boardScopeValue = value
            }
            val boardScope = boardScopeValue as ConstraintLayoutScope
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var boardDirtyValue = it.rememberedValue()
            if (boardDirtyValue === Composer.Empty) {
                val value = mutableStateOf(false)
                it.updateRememberedValue(value)
                boardDirtyValue = value
            }
            // Dirty flag owned by the board's policy and invalidate callback only.
            val boardDirty = boardDirtyValue as MutableState<Boolean>
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var boardConstraintSetValue = it.rememberedValue()
            if (boardConstraintSetValue === Composer.Empty) {
                val value = ConstraintSetForInlineDsl(boardScope)
                it.updateRememberedValue(value)
                boardConstraintSetValue = value
            }
            // Constraint set tied to boardScope, built once for this slot.
            val boardConstraintSet = boardConstraintSetValue as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var boardRemeasureValue = it.rememberedValue()
            if (boardRemeasureValue === Composer.Empty) {
                val value = mutableStateOf(Unit, neverEqualPolicy())
                it.updateRememberedValue(value)
                boardRemeasureValue = value
            }
            // Board remeasure trigger; every write notifies readers because of neverEqualPolicy.
            val boardRemeasure = boardRemeasureValue as MutableState<Unit>
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Rebuilt on a new measurer instance or a change reported by changed(257); both calls
            // always run.
            val boardPolicyChanged = it.changedInstance(boardMeasurer) or it.changed(257)
            var boardPolicyValue = it.rememberedValue()
            if (boardPolicyChanged || boardPolicyValue === Composer.Empty) {
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$12`(boardRemeasure, boardMeasurer, boardConstraintSet, 257, boardDirty)
                it.updateRememberedValue(value)
                boardPolicyValue = value
            }
            val boardMeasurePolicy = boardPolicyValue as MeasurePolicy
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var boardInvalidateValue = it.rememberedValue()
            if (boardInvalidateValue === Composer.Empty) {
                // Created once, since its inputs are remembered in this same group.
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$13`(boardDirty, boardConstraintSet)
                it.updateRememberedValue(value)
                boardInvalidateValue = value
            }
            val boardInvalidate = boardInvalidateValue as Function0<Unit>
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val boardMeasurerChanged = it.changedInstance(boardMeasurer)
            var boardSemanticsValue = it.rememberedValue()
            if (boardMeasurerChanged || boardSemanticsValue === Composer.Empty) {
                // Rebuilt only when the board measurer changes.
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$14`(boardMeasurer)
                it.updateRememberedValue(value)
                boardSemanticsValue = value
            }
            val boardSemantics = boardSemanticsValue as Function1<SemanticsPropertyReceiver, Unit>
            sourceInformationMarkerEnd(it)

            // The board content receives the most state: the bitmap, card size holders, shuffled
            // pieces, match and audio flags, the row count, drag index and offset, sound and
            // wrong-sound resource lists, the context, the player holder and the coordinate map.
            // Reads and writes of itemCoordinates are tracked as snapshot state, and so are reads
            // and writes of the other holders.
            MultiMeasureLayout(
                boardModifier.semantics(false, boardSemantics),
                rememberComposableLambda(1200550679, true,
                    `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$15`(
                        boardRemeasure,
                        boardScope,
                        boardInvalidate,
                        isLandscape,
                        isLargeScreen,
                        dimensionsAvailable,
                        imageBitmap,
                        cardWidth,
                        cardHeight,
                        shuffledPieces,
                        completePlayedAudio,
                        audioCompletePuzzle,
                        isPlaying,
                        numberRows,
                        allCardsMatched,
                        draggedItemIndex,
                        soundResources,
                        context,
                        wrongResources,
                        mediaPlayer,
                        itemCoordinates,
                        dragOffset
                    ), it, 54) as Function2<Composer, Int, Unit>,
                boardMeasurePolicy,
                it,
                48,
                0
            )
            // Closes the board's nested layout group.
            it.endReplaceGroup()

            // Footer: fixed height, placed below the board
            val footerBase = if (isLargeScreen) {
                // Footer height follows the same 70 dp or 50 dp rule as the header.
                Modifier.height(70.dp)
            } else {
                Modifier.height(50.dp)
            }
            // Only boardRef is checked with changed(), so the footer block is rebuilt only when
            // that reference changes. Orientation plays no part here, unlike for the question and
            // board.
            it.startReplaceGroup(5004770)
            val footerConstraintsChanged = it.changed(boardRef)
            var footerConstraints = it.rememberedValue()
            if (footerConstraintsChanged || footerConstraints === Composer.Empty) {
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen$5$1$7$1`(boardRef)
                it.updateRememberedValue(value)
                footerConstraints = value
            }
            it.endReplaceGroup()
            // Painted with the same background color as the header and question.
            val footerModifier = with(layoutScope) {
                footerBase.constrainAs(footerRef, footerConstraints as Function1<ConstrainScope, Unit>)
            }.background(Color(mDefaultColor.toULong()))

            it.startReplaceGroup(-1003410150)
            sourceInformation(it, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            it.startReplaceGroup(212064437)
            sourceInformation(it, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            it.endReplaceGroup()
            val footerLocalDensity: CompositionLocal<Density> = LocalDensity
            sourceInformationMarkerStart(it, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density for the footer's own measurer, again read only to build it on the first
            // pass.
            val footerDensity = it.consume(footerLocalDensity)
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var footerMeasurerValue = it.rememberedValue()
            if (footerMeasurerValue === Composer.Empty) {
                val value = Measurer(footerDensity)
                it.updateRememberedValue(value)
                footerMeasurerValue = value
            }
            val footerMeasurer = footerMeasurerValue as Measurer
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var footerScopeValue = it.rememberedValue()
            if (footerScopeValue === Composer.Empty) {
                // Scope for the footer content's own constraints.
                val value = ConstraintLayoutScope()
                it.updateRememberedValue(value)
                footerScopeValue = value
            }
            val footerScope = footerScopeValue as ConstraintLayoutScope
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var footerDirtyValue = it.rememberedValue()
            if (footerDirtyValue === Composer.Empty) {
                val value = mutableStateOf(false)
                it.updateRememberedValue(value)
                footerDirtyValue = value
            }
            // Dirty flag shared only by the footer's policy and invalidate callback.
            val footerDirty = footerDirtyValue as MutableState<Boolean>
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var footerConstraintSetValue = it.rememberedValue()
            if (footerConstraintSetValue === Composer.Empty) {
                val value = ConstraintSetForInlineDsl(footerScope)
                it.updateRememberedValue(value)
                footerConstraintSetValue = value
            }
            val footerConstraintSet = footerConstraintSetValue as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var footerRemeasureValue = it.rememberedValue()
            if (footerRemeasureValue === Composer.Empty) {
                // Footer remeasure trigger; every write notifies readers because of
                // neverEqualPolicy.
                val value = mutableStateOf(Unit, neverEqualPolicy())
                it.updateRememberedValue(value)
                footerRemeasureValue = value
            }
            val footerRemeasure = footerRemeasureValue as MutableState<Unit>
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Same rebuild rule as the other three policies; both change checks always run.
            val footerPolicyChanged = it.changedInstance(footerMeasurer) or it.changed(257)
            var footerPolicyValue = it.rememberedValue()
            if (footerPolicyChanged || footerPolicyValue === Composer.Empty) {
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$17`(footerRemeasure, footerMeasurer, footerConstraintSet, 257, footerDirty)
                it.updateRememberedValue(value)
                footerPolicyValue = value
            }
            val footerMeasurePolicy = footerPolicyValue as MeasurePolicy
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var footerInvalidateValue = it.rememberedValue()
            if (footerInvalidateValue === Composer.Empty) {
                // Created once from the footer's dirty flag and constraint set.
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$18`(footerDirty, footerConstraintSet)
                it.updateRememberedValue(value)
                footerInvalidateValue = value
            }
            val footerInvalidate = footerInvalidateValue as Function0<Unit>
            sourceInformationMarkerEnd(it)
            sourceInformationMarkerStart(it, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val footerMeasurerChanged = it.changedInstance(footerMeasurer)
            var footerSemanticsValue = it.rememberedValue()
            if (footerMeasurerChanged || footerSemanticsValue === Composer.Empty) {
                // Rebuilt only when the footer measurer changes.
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$19`(footerMeasurer)
                it.updateRememberedValue(value)
                footerSemanticsValue = value
            }
            val footerSemantics = footerSemanticsValue as Function1<SemanticsPropertyReceiver, Unit>
            sourceInformationMarkerEnd(it)

            // The footer content receives the view model, shuffled question list, navigation
            // controller and context, plus the shared play, match, drag and audio holders.
            // mDefaultColor is passed on as the raw Long, not as a Color.
            MultiMeasureLayout(
                footerModifier.semantics(false, footerSemantics),
                rememberComposableLambda(1200550679, true,
                    `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$lambda$76$$inlined$ConstraintLayout$20`(
                        footerRemeasure,
                        footerScope,
                        footerInvalidate,
                        puzzleViewModel,
                        shuffledQuestions,
                        isPlaying,
                        shuffledPieces,
                        navController,
                        draggedItemIndex,
                        allCardsMatched,
                        completePlayedAudio,
                        context,
                        mDefaultColor,
                        isLargeScreen,
                        dragOffset,
                        mediaPlayer
                    ), it, 54) as Function2<Composer, Int, Unit>,
                footerMeasurePolicy,
                it,
                48,
                0
            )
            // Closes the footer's nested layout group.
            it.endReplaceGroup()
            // Closes the group opened before createRefs. Without it, the groups opened in this
            // body would not be balanced.
            it.endReplaceGroup()

            sourceInformationMarkerStart(it, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The side-effect lambda is rebuilt only when the scope or channel instance changes.
            // start and end are passed as holders, not values, so changes to them do not by
            // themselves rebuild the lambda.
            val sideEffectChanged = it.changedInstance(scope) or it.changedInstance(channel)
            val sideEffectScope = scope
            val sideEffectStart = start
            val sideEffectEnd = end
            val sideEffectChannel = channel
            var sideEffectValue = it.rememberedValue()
            if (sideEffectChanged || sideEffectValue === Composer.Empty) {
                // Built from the outer scope, the start and end holders, and the channel.
                val value = `PuzzleQuestionScreenKt$PuzzleQuestionScreen_Hzv_svQ$lambda$77$$inlined$ConstraintLayout$1$1`(sideEffectScope, sideEffectStart, sideEffectEnd, sideEffectChannel)
                it.updateRememberedValue(value)
                sideEffectValue = value
            }
            val sideEffect = sideEffectValue as Function0<Unit>
            sourceInformationMarkerEnd(it)
            // SideEffect runs the lambda after this composition is applied. At that point all four
            // regions have already registered their constraints with the outer scope on this pass.
            SideEffect(sideEffect, it, 0)

            // Ends the trace started at the top of the body, under the same check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // On a skipped pass the composer keeps the group's previous contents. No region is
            // recomposed, no remembered value is touched, and the side effect is not queued again.
            it.skipToGroupEnd()
        }
    }
}
