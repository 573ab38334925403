/*
 * Builds the body of an outer ConstraintLayout for a puzzle question screen: it marks the parent's
 * content tracker, resets the shared scope, creates four references and places one child area
 * against each. Every child area is its own inline ConstraintLayout with a remembered Measurer,
 * ConstraintLayoutScope, remeasure flag, ConstraintSetForInlineDsl and never-equal content
 * tracker, and its content comes from a composable lambda that gets only the slice of captured
 * puzzle, audio, drag and navigation state it needs. The helpers hash code is read before the
 * reset and compared after all four children are placed. Only on a mismatch is onHelpersChanged
 * scheduled as a SideEffect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "DEPRECATION")

package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import Scorm.Question
import Util.PuzzleViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

/**
 * Composable lambda of arity two (Composer, change bits) that carries the state for the whole
 * screen body and fans it out to the four child content lambdas. The MutableState, State and
 * SnapshotStateMap arguments are held by reference, so a write made by any child lambda reaches
 * every other holder of the same object. mDefaultColor is passed to Color as its packed ULong
 * value, so it must already be in that form (for example Color.Black.value.toLong()), not an ARGB
 * int.
 */
class PuzzleQuestionScreenLambda77ConstraintLayout5(private val contentTracker: MutableState<Unit>, private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val isLargeScreen: Boolean, private val mDefaultColor: Long, private val isLandscape: Boolean, private val isPlayingDelegate: MutableState<Boolean>, private val onPuzzleComplete: OnPuzzleComplete, private val mediaPlayerDelegate: MutableState<MediaPlayer?>, private val puzzle: Puzzle, private val audioFilePath: String, private val isFoldableDelegate: State<Boolean>, private val dimensionsAvailable: MutableState<Boolean>, private val imageBitmap: Bitmap?, private val cardWidthDelegate: MutableState<Int>, private val cardHeightDelegate: MutableState<Int>, private val shuffledPieces: MutableState<List<Int?>>, private val completePlayedAudio: MutableState<Boolean>, private val audioCompletePuzzle: String, private val numberRows: Int, private val allCardsMatched: MutableState<Boolean>, private val draggedItemIndex: MutableState<Int>, private val soundResources: List<Int>, private val context: Context, private val wrongResources: List<Int>, private val itemCoordinates: SnapshotStateMap<Int, IntOffset?>, private val dragOffset: MutableState<IntOffset>, private val puzzleViewModel: PuzzleViewModel, private val shuffledQuestions: List<Question>, private val navController: NavController) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Runs the body unless Compose reports that nothing changed. With p1 = 2, (2 and 3) == 2, so
     * the group is skipped when the composer is skipping. With p1 = 3, (3 and 3) == 3, so the body
     * runs. Inside the body, the start/end replace-group calls must stay balanced in the order
     * shown, or the slot table goes out of step with later recompositions.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(p0: Composer, p1: Int) {
        // Source-information calls only record data for tooling; they do not change layout or
        // behavior.
        sourceInformation(p0, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        if (p1 and 3 == 2 && p0.skipping) {
            // Skipping keeps the previously composed children and their remembered Measurers,
            // scopes and states exactly as they were.
            p0.skipToGroupEnd()
        } else {
            // Tracing is opened only while a trace is running and is closed under the same check
            // at the end of the body.
            if (isTraceInProgress()) {
                traceEventStart(1200550679, p1, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // Writing the tracker records that this content has run, so whatever reads it during
            // measurement sees a new write on every pass of the body, even though the value is
            // always Unit.
            contentTracker.value = Unit
            // The hash code has to be read before reset(), because reset() clears the helper state
            // that the comparison at the end checks against.
            val helpersHashCode = scope.helpersHashCode
            // Clearing the scope makes createRefs hand out references from the start again, so
            // each pass rebuilds the same set instead of adding more.
            scope.reset()
            p0.startReplaceGroup(698346935)
            // After the reset, references are created in a fixed order, so each of the four names
            // maps to the same slot on every pass as long as this call and its order stay the
            // same.
            val (content, PuzzleQuestionLayout, action, cancelBar) = scope.createRefs()
            // The content area gets a fixed height: 70.dp when isLargeScreen is true, otherwise
            // 50.dp.
            var modifier = Modifier.height(if (isLargeScreen) 70.dp else 50.dp)
            p0.startReplaceGroup(1849434622)
            // The first constraint block captures nothing, so it is remembered once with no keys
            // and reused on every pass.
            var value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = PuzzleQuestionScreen5_1_1_1
                p0.updateRememberedValue(value)
            }
            var constrainBlock = value as ConstrainScope.() -> Unit
            p0.endReplaceGroup()
            // constrainAs has to be called inside the outer scope so the constraints attach to
            // that scope's reference; the background is then drawn in the packed mDefaultColor.
            modifier = with(scope) { modifier.constrainAs(content, constrainBlock) }
                .background(Color(mDefaultColor.toULong()))

            // Each child below is an inlined ConstraintLayout with its own remembered measurer, scope and constraint set
            p0.startReplaceGroup(-1003410150)
            // These blocks carry tooling data only; the real work begins with the density lookup
            // below.
            sourceInformation(p0, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            p0.startReplaceGroup(212064437)
            sourceInformation(p0, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            p0.endReplaceGroup()
            sourceInformationMarkerStart(p0, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read on every pass, but the Measurer below is remembered without keys, so
            // it keeps the density from the first composition even if that value changes later.
            val density = p0.consume(LocalDensity)
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                // One Measurer per child area, created on first composition and kept after that.
                value = Measurer(density)
                p0.updateRememberedValue(value)
            }
            val measurer = value as Measurer
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                // Each child gets its own remembered scope, so its references never mix with those
                // of the outer scope or of the other children.
                value = ConstraintLayoutScope()
                p0.updateRememberedValue(value)
            }
            val layoutScope = value as ConstraintLayoutScope
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                // This flag is passed to both the measure policy and the helpers-changed callback
                // below, and it is the only state shown linking the two.
                value = mutableStateOf(false)
                p0.updateRememberedValue(value)
            }
            val remeasureRequesterState = value as MutableState<Boolean>
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                // The constraint set wraps this child's own scope, and the same instance is shared
                // by the measure policy and the helpers callback.
                value = ConstraintSetForInlineDsl(layoutScope)
                p0.updateRememberedValue(value)
            }
            val constraintSet = value as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                // neverEqualPolicy makes every write of Unit count as a change, so readers of this
                // tracker are invalidated each time the child content runs.
                value = mutableStateOf(Unit, neverEqualPolicy())
                p0.updateRememberedValue(value)
            }
            val childContentTracker = value as MutableState<Unit>
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The policy is rebuilt when the measurer instance or the constant argument changes.
            // Because the measurer is remembered without keys, the instance check is false after
            // the first pass, so the policy is normally built only once.
            var changed = p0.changedInstance(measurer) or p0.changed(257)
            value = p0.rememberedValue()
            if (changed || value === Composer.Empty) {
                value = PuzzleQuestionScreenLambda77Lambda76ConstraintLayout2(childContentTracker, measurer, constraintSet, 257, remeasureRequesterState)
                p0.updateRememberedValue(value)
            }
            val measurePolicy = value as MeasurePolicy
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                // Built once; it captures only the remeasure flag and the constraint set, which
                // are both remembered, so nothing here could make it stale.
                value = PuzzleQuestionScreenLambda77Lambda76ConstraintLayout3(remeasureRequesterState, constraintSet)
                p0.updateRememberedValue(value)
            }
            val childHelpersChanged = value as () -> Unit
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The semantics block is keyed on the measurer instance alone and is rebuilt only if a
            // different Measurer is remembered.
            changed = p0.changedInstance(measurer)
            value = p0.rememberedValue()
            if (changed || value === Composer.Empty) {
                value = PuzzleQuestionScreenLambda77Lambda76ConstraintLayout4(measurer)
                p0.updateRememberedValue(value)
            }
            val semanticsBlock = value as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(p0)
            // MultiMeasureLayout allows the policy to measure children more than once. The content
            // lambda is remembered and tracked, and this first child gets the playback state, the
            // media player holder, the completion callback and the puzzle.
            MultiMeasureLayout(modifier = modifier.semantics(mergeDescendants = false, properties = semanticsBlock),
                content = rememberComposableLambda(1200550679, true,
                    PuzzleQuestionScreenLambda77Lambda76ConstraintLayout5(childContentTracker, layoutScope, childHelpersChanged,
                        isPlayingDelegate, onPuzzleComplete, mediaPlayerDelegate, isLargeScreen, puzzle)) as @Composable () -> Unit,
                measurePolicy = measurePolicy)
            // Closes the replace group opened before this child's tooling data, so the next child
            // starts in a separate group.
            p0.endReplaceGroup()

            // The second area starts from a plain Modifier, so it has no fixed height and its size
            // comes only from its constraints.
            modifier = Modifier
            p0.startReplaceGroup(-1746271574)
            // The block is rebuilt when the orientation or either neighboring reference changes,
            // because it captures all three.
            changed = p0.changed(isLandscape) or p0.changed(content) or p0.changed(action)
            value = p0.rememberedValue()
            if (changed || value === Composer.Empty) {
                // The constraint block receives the orientation along with the content and action
                // references, so where this area sits depends on isLandscape.
                value = PuzzleQuestionScreen5_1_3_1(isLandscape, content, action)
                p0.updateRememberedValue(value)
            }
            constrainBlock = value as ConstrainScope.() -> Unit
            p0.endReplaceGroup()
            modifier = with(scope) { modifier.constrainAs(PuzzleQuestionLayout, constrainBlock) }
                .background(Color(mDefaultColor.toULong()))
            p0.startReplaceGroup(-1003410150)
            sourceInformation(p0, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            p0.startReplaceGroup(212064437)
            sourceInformation(p0, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            p0.endReplaceGroup()
            sourceInformationMarkerStart(p0, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density1 = p0.consume(LocalDensity)
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                // Same as the first child: the density is fixed into this Measurer on first
                // composition only.
                value = Measurer(density1)
                p0.updateRememberedValue(value)
            }
            val measurer1 = value as Measurer
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = ConstraintLayoutScope()
                p0.updateRememberedValue(value)
            }
            val layoutScope1 = value as ConstraintLayoutScope
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = mutableStateOf(false)
                p0.updateRememberedValue(value)
            }
            val remeasureRequesterState1 = value as MutableState<Boolean>
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = ConstraintSetForInlineDsl(layoutScope1)
                p0.updateRememberedValue(value)
            }
            val constraintSet1 = value as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = mutableStateOf(Unit, neverEqualPolicy())
                p0.updateRememberedValue(value)
            }
            val childContentTracker1 = value as MutableState<Unit>
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // This measure policy is tied to this child's own tracker, measurer, constraint set
            // and flag; mixing in another child's objects would make the wrong area remeasure.
            changed = p0.changedInstance(measurer1) or p0.changed(257)
            value = p0.rememberedValue()
            if (changed || value === Composer.Empty) {
                value = PuzzleQuestionScreenLambda77Lambda76ConstraintLayout7(childContentTracker1, measurer1, constraintSet1, 257, remeasureRequesterState1)
                p0.updateRememberedValue(value)
            }
            val measurePolicy1 = value as MeasurePolicy
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                // The callback captures this child's flag and constraint set; it is never rebuilt,
                // because neither value is ever replaced.
                value = PuzzleQuestionScreenLambda77Lambda76ConstraintLayout8(remeasureRequesterState1, constraintSet1)
                p0.updateRememberedValue(value)
            }
            val childHelpersChanged1 = value as () -> Unit
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            changed = p0.changedInstance(measurer1)
            value = p0.rememberedValue()
            if (changed || value === Composer.Empty) {
                value = PuzzleQuestionScreenLambda77Lambda76ConstraintLayout9(measurer1)
                p0.updateRememberedValue(value)
            }
            val semanticsBlock1 = value as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(p0)
            // The second child gets the audio file path, the foldable state and the media player
            // holder, along with the shared playback flag, the puzzle and the screen size flag.
            MultiMeasureLayout(modifier = modifier.semantics(mergeDescendants = false, properties = semanticsBlock1),
                content = rememberComposableLambda(1200550679, true,
                    PuzzleQuestionScreenLambda77Lambda76ConstraintLayout10(childContentTracker1, layoutScope1, childHelpersChanged1,
                        isLargeScreen, isPlayingDelegate, audioFilePath, puzzle, isFoldableDelegate, mediaPlayerDelegate)) as @Composable () -> Unit,
                measurePolicy = measurePolicy1)
            p0.endReplaceGroup()

            // The action area has neither a fixed height nor a background, so its size and look
            // come entirely from its constraints and content.
            modifier = Modifier
            p0.startReplaceGroup(-1746271574)
            // The block is keyed on the orientation and the two references it captures, the
            // question layout and the cancel bar.
            changed = p0.changed(isLandscape) or p0.changed(PuzzleQuestionLayout) or p0.changed(cancelBar)
            value = p0.rememberedValue()
            if (changed || value === Composer.Empty) {
                // The action area is placed between the question layout and the cancel bar
                // according to isLandscape, using only the references passed in.
                value = PuzzleQuestionScreen5_1_5_1(isLandscape, PuzzleQuestionLayout, cancelBar)
                p0.updateRememberedValue(value)
            }
            constrainBlock = value as ConstrainScope.() -> Unit
            p0.endReplaceGroup()
            modifier = with(scope) { modifier.constrainAs(action, constrainBlock) }
            p0.startReplaceGroup(-1003410150)
            sourceInformation(p0, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            p0.startReplaceGroup(212064437)
            sourceInformation(p0, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            p0.endReplaceGroup()
            sourceInformationMarkerStart(p0, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density2 = p0.consume(LocalDensity)
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = Measurer(density2)
                p0.updateRememberedValue(value)
            }
            // A separate remembered Measurer for the action area, created with the density from
            // the first composition.
            val measurer2 = value as Measurer
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = ConstraintLayoutScope()
                p0.updateRememberedValue(value)
            }
            val layoutScope2 = value as ConstraintLayoutScope
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = mutableStateOf(false)
                p0.updateRememberedValue(value)
            }
            val remeasureRequesterState2 = value as MutableState<Boolean>
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = ConstraintSetForInlineDsl(layoutScope2)
                p0.updateRememberedValue(value)
            }
            val constraintSet2 = value as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = mutableStateOf(Unit, neverEqualPolicy())
                p0.updateRememberedValue(value)
            }
            val childContentTracker2 = value as MutableState<Unit>
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            changed = p0.changedInstance(measurer2) or p0.changed(257)
            value = p0.rememberedValue()
            if (changed || value === Composer.Empty) {
                // This area gets its own measure policy, built only once in practice for the same
                // reason as the first child's.
                value = PuzzleQuestionScreenLambda77Lambda76ConstraintLayout12(childContentTracker2, measurer2, constraintSet2, 257, remeasureRequesterState2)
                p0.updateRememberedValue(value)
            }
            val measurePolicy2 = value as MeasurePolicy
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = PuzzleQuestionScreenLambda77Lambda76ConstraintLayout13(remeasureRequesterState2, constraintSet2)
                p0.updateRememberedValue(value)
            }
            val childHelpersChanged2 = value as () -> Unit
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            changed = p0.changedInstance(measurer2)
            value = p0.rememberedValue()
            if (changed || value === Composer.Empty) {
                value = PuzzleQuestionScreenLambda77Lambda76ConstraintLayout14(measurer2)
                p0.updateRememberedValue(value)
            }
            val semanticsBlock2 = value as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(p0)
            // The action child gets the most state: the bitmap (which may be null), the card size
            // holders, the shuffled pieces, the drag index and offset, the item coordinates map,
            // the sound and wrong-answer resource lists, the row count and the completion flags.
            // Writes it makes to these shared states can recompose the other children that read
            // them.
            MultiMeasureLayout(modifier = modifier.semantics(mergeDescendants = false, properties = semanticsBlock2),
                content = rememberComposableLambda(1200550679, true,
                    PuzzleQuestionScreenLambda77Lambda76ConstraintLayout15(childContentTracker2, layoutScope2, childHelpersChanged2,
                        isLandscape, isLargeScreen, dimensionsAvailable, imageBitmap, cardWidthDelegate, cardHeightDelegate,
                        shuffledPieces, completePlayedAudio, audioCompletePuzzle, isPlayingDelegate, numberRows, allCardsMatched,
                        draggedItemIndex, soundResources, context, wrongResources, mediaPlayerDelegate, itemCoordinates,
                        dragOffset)) as @Composable () -> Unit,
                measurePolicy = measurePolicy2)
            p0.endReplaceGroup()

            // The cancel bar uses the same fixed height as the content area: 70.dp on large
            // screens, 50.dp otherwise.
            modifier = Modifier.height(if (isLargeScreen) 70.dp else 50.dp)
            p0.startReplaceGroup(5004770)
            // The block captures only the action reference, so that reference is its only key.
            changed = p0.changed(action)
            value = p0.rememberedValue()
            if (changed || value === Composer.Empty) {
                value = PuzzleQuestionScreen5_1_7_1(action)
                p0.updateRememberedValue(value)
            }
            constrainBlock = value as ConstrainScope.() -> Unit
            p0.endReplaceGroup()
            // The cancel bar is tinted with the same packed color as the content and question
            // areas.
            modifier = with(scope) { modifier.constrainAs(cancelBar, constrainBlock) }
                .background(Color(mDefaultColor.toULong()))
            p0.startReplaceGroup(-1003410150)
            sourceInformation(p0, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            p0.startReplaceGroup(212064437)
            sourceInformation(p0, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            p0.endReplaceGroup()
            sourceInformationMarkerStart(p0, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density3 = p0.consume(LocalDensity)
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = Measurer(density3)
                p0.updateRememberedValue(value)
            }
            // The last child's Measurer follows the same remember-once rule as the others.
            val measurer3 = value as Measurer
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = ConstraintLayoutScope()
                p0.updateRememberedValue(value)
            }
            val layoutScope3 = value as ConstraintLayoutScope
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = mutableStateOf(false)
                p0.updateRememberedValue(value)
            }
            val remeasureRequesterState3 = value as MutableState<Boolean>
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = ConstraintSetForInlineDsl(layoutScope3)
                p0.updateRememberedValue(value)
            }
            val constraintSet3 = value as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = mutableStateOf(Unit, neverEqualPolicy())
                p0.updateRememberedValue(value)
            }
            val childContentTracker3 = value as MutableState<Unit>
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The last child gets its own policy; it is rebuilt only if the remembered Measurer
            // instance is ever replaced.
            changed = p0.changedInstance(measurer3) or p0.changed(257)
            value = p0.rememberedValue()
            if (changed || value === Composer.Empty) {
                value = PuzzleQuestionScreenLambda77Lambda76ConstraintLayout17(childContentTracker3, measurer3, constraintSet3, 257, remeasureRequesterState3)
                p0.updateRememberedValue(value)
            }
            val measurePolicy3 = value as MeasurePolicy
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            value = p0.rememberedValue()
            if (value === Composer.Empty) {
                value = PuzzleQuestionScreenLambda77Lambda76ConstraintLayout18(remeasureRequesterState3, constraintSet3)
                p0.updateRememberedValue(value)
            }
            val childHelpersChanged3 = value as () -> Unit
            sourceInformationMarkerEnd(p0)
            sourceInformationMarkerStart(p0, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            changed = p0.changedInstance(measurer3)
            value = p0.rememberedValue()
            if (changed || value === Composer.Empty) {
                value = PuzzleQuestionScreenLambda77Lambda76ConstraintLayout19(measurer3)
                p0.updateRememberedValue(value)
            }
            val semanticsBlock3 = value as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(p0)
            // The cancel bar child gets the view model, the shuffled questions, the navigation
            // controller and the context, along with the drag, match, audio and color state it
            // shares with the other areas.
            MultiMeasureLayout(modifier = modifier.semantics(mergeDescendants = false, properties = semanticsBlock3),
                content = rememberComposableLambda(1200550679, true,
                    PuzzleQuestionScreenLambda77Lambda76ConstraintLayout20(childContentTracker3, layoutScope3, childHelpersChanged3,
                        puzzleViewModel, shuffledQuestions, isPlayingDelegate, shuffledPieces, navController, draggedItemIndex,
                        allCardsMatched, completePlayedAudio, context, mDefaultColor, isLargeScreen, dragOffset,
                        mediaPlayerDelegate)) as @Composable () -> Unit,
                measurePolicy = measurePolicy3)
            // Closes the cancel bar child's group; the next call closes the group opened just
            // before createRefs.
            p0.endReplaceGroup()
            p0.endReplaceGroup()
            // The hash code differs only when this pass created different helpers than the last
            // one. SideEffect then runs onHelpersChanged after the composition is applied, not
            // while it is still running.
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
            // Paired with the traceEventStart above; it is closed only when a trace is in
            // progress.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
