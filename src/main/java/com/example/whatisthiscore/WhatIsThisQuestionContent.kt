/*
 * Lays out the question screen's body as the content block of an outer ConstraintLayout; invoke
 * receives a Composer and change flags each time that block runs. A non-skipped run resets the
 * outer scope and creates four references. It then builds the top bar, the question, the choice
 * grid and the bottom bar, in that order. Each section is its own MultiMeasureLayout with a
 * remembered Measurer, nested scope, inline constraint set, tracker states, measure policy and
 * semantics. Constraint blocks link sections through the references, so all four must exist before
 * any constrainAs. Constructor values go straight to each section's content object, and a
 * SideEffect finally runs a stored block built from the outer scope, start, end and channel.
 */
package com.example.whatisthiscore

import Model.WhatIsThisQuestion
import Model.WhatIsThisQuizMaster
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel
import util.WhatIsThisViewModel

/**
 * Content of the question screen's ConstraintLayout: four constrained sections,
 * each laid out as a nested ConstraintLayout.
 */
class WhatIsThisQuestionContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val onWhatIsThisComplete: OnWhatIsThisComplete,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val currentQuestion: WhatIsThisQuestion,
    private val isLandscape: Boolean,
    private val isSmallDevice: Boolean,
    private val shuffledChoices: List<WhatIsThisQuestion>,
    private val isSelectionLocked: MutableState<Boolean>,
    private val questionViewModel: WhatIsThisViewModel,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean?>,
    private val wrongResources: List<Int>,
    private val imageBitmap: Bitmap,
    private val gridHeightDelegate: MutableState<Dp>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val whatIsThis: WhatIsThisQuizMaster,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val shuffledQuestions: List<WhatIsThisQuestion>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Runs as the content lambda with the active Composer and the caller's change flags. Every
     * remembered value and every changed check below is matched to the previous pass by its
     * position inside its group. The calls must therefore happen in the same order on every
     * non-skipped pass. Adding, removing or reordering one shifts every later slot and hands
     * sections each other's stored objects.
     */
    override fun invoke(
        composer: Composer, flags: Int
    ) {
        // Records source-location data for Compose tooling; it has no bearing on what is measured
        // or drawn.
        sourceInformation(
            composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8"
        )
        // The body runs unless both skip conditions hold: the low two bits of flags equal 2 and
        // the composer reports skipping. For example, flags = 6 gives 6 and 3 = 2, so with
        // skipping true the else branch reuses the previous output. With flags = 0, or with a
        // non-skipping composer, the body always runs.
        if (flags and 3 != 2 || !composer.skipping) {
            // Trace events are emitted only while a trace is being recorded. The traceEventEnd at
            // the end of the body has the same guard, so start and end stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949, flags, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // Written on every non-skipped run, before any section is composed; this is the only
            // write to contentTracker in this class.
            contentTracker.value = Unit
            // Only an Unknown source is replaced. A value already set to something else is left
            // alone, and after the first run this check does nothing.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears the outer scope's reference state so that createRefs below starts a fresh set
            // on every pass rather than continuing from the last one.
            scope.reset()
            // Outer replace group around all four sections. It closes just before the SideEffect,
            // so every section's remembered slots live inside it.
            composer.startReplaceGroup(1663182526)
            // All four references come from one call before any constrainAs. The choices section's
            // constraint block names bottomBarRef before the bottom bar itself is constrained.
            val (topBarRef, questionRef, choicesRef, bottomBarRef) = scope.createRefs()
            // Bar height is 70 dp when isLargeScreen is true, otherwise 50 dp; the bottom bar uses
            // the same rule further down.
            val modifier = Modifier.height(if (isLargeScreen) 70.dp else 50.dp)
            // Small replace group that holds only the remembered top-bar constraint block.
            composer.startReplaceGroup(1849434622)
            var rememberedValue = composer.rememberedValue()
            // The block is stored only when the slot is empty, so the topBarConstraints seen on
            // the first pass is used for the life of this composition. Unlike the other three
            // sections, it has no key and is never rebuilt.
            if (rememberedValue == Composer.Empty) {
                rememberedValue = topBarConstraints
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceGroup()
            // constrainAs is a member of ConstraintLayoutScope, hence the with(scope). The top
            // bar's modifier chain runs height, constraint, then background.
            val constrainAs = with(scope) {
                modifier.constrainAs(topBarRef, rememberedValue as ConstrainScope.() -> Unit)
            }.background(mDefaultColor)
            // Opens the top bar's nested layout group. It closes after its MultiMeasureLayout, so
            // the remembers below belong to this section alone.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            // Opened and closed at once, holding only source information.
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read on every pass to keep the slot sequence stable. It reaches a
            // Measurer only when the measurer is first created, so a later density change leaves
            // the stored measurer as it is.
            val current = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue2 = composer.rememberedValue()
            // An empty slot means this position has no stored value yet, which is the case on the
            // first composition.
            if (rememberedValue2 == Composer.Empty) {
                // One Measurer per section, created on first composition and reused after that.
                // The policy and semantics below are keyed on this exact instance.
                val newMeasurer = Measurer(current)
                composer.updateRememberedValue(newMeasurer)
                rememberedValue2 = newMeasurer
            }
            val measurer = rememberedValue2 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue3 = composer.rememberedValue()
            if (rememberedValue3 == Composer.Empty) {
                // Nested scope for the top bar's own children, separate from the outer scope that
                // positions the four sections.
                val constraintLayoutScope = ConstraintLayoutScope()
                composer.updateRememberedValue(constraintLayoutScope)
                rememberedValue3 = constraintLayoutScope
            }
            val constraintLayoutScope2 = rememberedValue3 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue4 = composer.rememberedValue()
            if (rememberedValue4 == Composer.Empty) {
                // Boolean state starting at false. The measure policy and the side-effect block
                // below receive the same instance.
                val mutableStateOf = mutableStateOf(false)
                composer.updateRememberedValue(mutableStateOf)
                rememberedValue4 = mutableStateOf
            }
            val mutableState = rememberedValue4 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            val rememberedValue5 = composer.rememberedValue()
            var constraintSetForInlineDsl: ConstraintSetForInlineDsl
            if (rememberedValue5 == Composer.Empty) {
                // Wraps the nested scope created just above. The else branch reuses the stored
                // set, so the set and its scope stay bound together across passes.
                val constraintSetForInlineDsl2 = ConstraintSetForInlineDsl(constraintLayoutScope2)
                composer.updateRememberedValue(constraintSetForInlineDsl2)
                constraintSetForInlineDsl = constraintSetForInlineDsl2
            } else {
                constraintSetForInlineDsl = rememberedValue5 as ConstraintSetForInlineDsl
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue6 = composer.rememberedValue()
            if (rememberedValue6 == Composer.Empty) {
                // neverEqualPolicy makes every write of Unit count as a change. A write to this
                // tracker therefore notifies its readers even though the value never differs.
                val mutableStateOf2 = mutableStateOf(Unit, neverEqualPolicy<Unit>())
                composer.updateRememberedValue(mutableStateOf2)
                rememberedValue6 = mutableStateOf2
            }
            val mutableState2 = rememberedValue6 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Both checks are computed before the if, so each one consumes its slot on every pass.
            // A short-circuit condition could skip the second and misalign the slots after it. The
            // constant argument compares equal after the first pass, so in practice only a new
            // measurer instance or an empty slot rebuilds the policy.
            val changedInstance = composer.changedInstance(measurer)
            val changed = composer.changed(257)
            var rememberedValue7 = composer.rememberedValue()
            // Non-short-circuit or over values already computed: either flag, or an empty slot,
            // replaces the stored policy.
            if (changedInstance or changed || rememberedValue7 == Composer.Empty) {
                // The policy gets the tracker, measurer, inline constraint set, constant and
                // Boolean state. Measurement is thereby tied to the same objects that the content
                // and side-effect block receive.
                val constraintLayoutPolicy = ConstraintLayoutPolicy(
                    mutableState2, measurer, constraintSetForInlineDsl, 257, mutableState
                )
                composer.updateRememberedValue(constraintLayoutPolicy)
                rememberedValue7 = constraintLayoutPolicy
            }
            val constraintLayoutPolicy2 = rememberedValue7 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue8 = composer.rememberedValue()
            if (rememberedValue8 == Composer.Empty) {
                // Built once over the Boolean state and the inline constraint set. It is handed to
                // the content object, not called here.
                val constraintSideEffectBlock = ConstraintSideEffectBlock(
                    mutableState, constraintSetForInlineDsl
                )
                composer.updateRememberedValue(constraintSideEffectBlock)
                rememberedValue8 = constraintSideEffectBlock
            }
            val function0 = rememberedValue8 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val changedInstance2 = composer.changedInstance(measurer)
            var rememberedValue9 = composer.rememberedValue()
            // Rebuilt whenever the measurer instance changes, so the semantics block always refers
            // to the measurer that lays this section out.
            if (changedInstance2 or (rememberedValue9 == Composer.Empty)) {
                val function1 = ConstraintSemantics(measurer)
                composer.updateRememberedValue(function1)
                rememberedValue9 = function1
            }
            sourceInformationMarkerEnd(composer)
            // Lays out the top bar. Semantics are added with mergeDescendants false, the content
            // lambda is remembered with tracking enabled, and the policy measures the children.
            // Besides the layout plumbing, the content gets the completion callback, the media
            // player holder and isLargeScreen.
            MultiMeasureLayout(
                constrainAs.semantics(false, rememberedValue9 as SemanticsPropertyReceiver.() -> Unit), rememberComposableLambda(
                    1200550679, true, ConstraintContent(
                        mutableState2,
                        constraintLayoutScope2,
                        function0,
                        onWhatIsThisComplete,
                        mediaPlayerDelegate,
                        isLargeScreen,
                    ), composer, 54
                ), constraintLayoutPolicy2, composer, 48, 0
            )
            // Closes the top bar group.
            composer.endReplaceGroup()
            // No fixed height here, unlike the two bars, so the question section's size comes from
            // its constraints and content.
            val forParent = Modifier
            composer.startReplaceGroup(5004770)
            // The block is rebuilt when topBarRef compares unequal to the value stored on the
            // previous pass, keeping the question section tied to the current top bar reference.
            val changed2 = composer.changed(topBarRef)
            var rememberedValue10 = composer.rememberedValue()
            if (changed2 || rememberedValue10 == Composer.Empty) {
                val topConstraint = topConstraint(topBarRef)
                composer.updateRememberedValue(topConstraint)
                rememberedValue10 = topConstraint
            }
            composer.endReplaceGroup()
            // The background is appended after the constraint, in the same order as for the top
            // bar.
            val constrainAs2 = with(scope) {
                forParent.constrainAs(questionRef, rememberedValue10 as ConstrainScope.() -> Unit)
            }.background(mDefaultColor)
            // Question section: the same nested layout sequence as the top bar, with its own
            // measurer, scope, states and policy in separate slots.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Each section reads density for its own measurer and keeps the value from that
            // measurer's first creation.
            val current2 = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue11 = composer.rememberedValue()
            if (rememberedValue11 == Composer.Empty) {
                val newMeasurer2 = Measurer(current2)
                composer.updateRememberedValue(newMeasurer2)
                rememberedValue11 = newMeasurer2
            }
            val measurer2 = rememberedValue11 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue12 = composer.rememberedValue()
            if (rememberedValue12 == Composer.Empty) {
                val constraintLayoutScope3 = ConstraintLayoutScope()
                composer.updateRememberedValue(constraintLayoutScope3)
                rememberedValue12 = constraintLayoutScope3
            }
            val constraintLayoutScope4 = rememberedValue12 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue13 = composer.rememberedValue()
            if (rememberedValue13 == Composer.Empty) {
                val mutableStateOf3 = mutableStateOf(false)
                composer.updateRememberedValue(mutableStateOf3)
                rememberedValue13 = mutableStateOf3
            }
            val mutableState3 = rememberedValue13 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            val rememberedValue14 = composer.rememberedValue()
            var constraintSetForInlineDsl2: ConstraintSetForInlineDsl
            if (rememberedValue14 == Composer.Empty) {
                val constraintSetForInlineDsl3 = ConstraintSetForInlineDsl(constraintLayoutScope4)
                composer.updateRememberedValue(constraintSetForInlineDsl3)
                constraintSetForInlineDsl2 = constraintSetForInlineDsl3
            } else {
                constraintSetForInlineDsl2 = rememberedValue14 as ConstraintSetForInlineDsl
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue15 = composer.rememberedValue()
            if (rememberedValue15 == Composer.Empty) {
                val mutableStateOf4 = mutableStateOf(Unit, neverEqualPolicy<Unit>())
                composer.updateRememberedValue(mutableStateOf4)
                rememberedValue15 = mutableStateOf4
            }
            val mutableState4 = rememberedValue15 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            val changedInstance3 = composer.changedInstance(measurer2)
            val changed5 = composer.changed(257)
            var rememberedValue16 = composer.rememberedValue()
            // Same rebuild rule as the top bar's policy: a new measurer instance, a changed
            // constant, or an empty slot.
            if (changedInstance3 or changed5 || rememberedValue16 == Composer.Empty) {
                val constraintLayoutPolicy3 = ConstraintLayoutPolicy1(
                    mutableState4,
                    measurer2,
                    constraintSetForInlineDsl2,
                    257,
                    mutableState3,
                )
                composer.updateRememberedValue(constraintLayoutPolicy3)
                rememberedValue16 = constraintLayoutPolicy3
            }
            val constraintLayoutPolicy4 = rememberedValue16 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue17 = composer.rememberedValue()
            // Created once per composition of this position, like the top bar's block, over this
            // section's own Boolean state and constraint set.
            if (rememberedValue17 == Composer.Empty) {
                val constraintSideEffectBlock2 = ConstraintSideEffectBlock1(
                    mutableState3, constraintSetForInlineDsl2
                )
                composer.updateRememberedValue(constraintSideEffectBlock2)
                rememberedValue17 = constraintSideEffectBlock2
            }
            val function02 = rememberedValue17 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val changedInstance4 = composer.changedInstance(measurer2)
            var rememberedValue18 = composer.rememberedValue()
            // Keyed only on this section's measurer, so the other sections' measurers have no
            // effect on it.
            if (changedInstance4 or (rememberedValue18 == Composer.Empty)) {
                val function12 = ConstraintSemantics1(measurer2)
                composer.updateRememberedValue(function12)
                rememberedValue18 = function12
            }
            sourceInformationMarkerEnd(composer)
            // Each pass builds a fresh content object from the current values and passes it to
            // rememberComposableLambda. Apart from the layout plumbing, the question content
            // receives only isLargeScreen and currentQuestion.
            MultiMeasureLayout(
                constrainAs2.semantics(false, rememberedValue18 as SemanticsPropertyReceiver.() -> Unit), rememberComposableLambda(
                    1200550679, true, ConstraintContent1(
                        mutableState4,
                        constraintLayoutScope4,
                        function02,
                        isLargeScreen,
                        currentQuestion,
                    ), composer, 54
                ), constraintLayoutPolicy4, composer, 48, 0
            )
            // Closes the question group; the Dp state that follows belongs to the outer group.
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var rememberedValue19 = composer.rememberedValue()
            if (rememberedValue19 == Composer.Empty) {
                // Starts at Dp(0.0f) and is stored once in its own replace group; in this class
                // only sizeTracker receives it.
                val mutableStateOf5 = mutableStateOf(Dp(0.0f))
                composer.updateRememberedValue(mutableStateOf5)
                rememberedValue19 = mutableStateOf5
            }
            val mutableState5 = rememberedValue19 as MutableState<Dp>
            composer.endReplaceGroup()
            val forParent2 = Modifier
            composer.startReplaceGroup(-1633490746)
            // Both references are compared with non-short-circuit or, so both slots are read on
            // every pass. A change in either rebuilds the block built from those two references.
            val changed7 = composer.changed(questionRef) or composer.changed(
                bottomBarRef
            )
            var rememberedValue20 = composer.rememberedValue()
            if (changed7 || rememberedValue20 == Composer.Empty) {
                val startConstraint = startConstraint(
                    questionRef,
                    bottomBarRef,
                )
                composer.updateRememberedValue(startConstraint)
                rememberedValue20 = startConstraint
            }
            composer.endReplaceGroup()
            // The choices section gets no background; a positioning callback follows instead.
            val constrainAs3 = with(scope) {
                forParent2.constrainAs(choicesRef, rememberedValue20 as ConstrainScope.() -> Unit)
            }
            composer.startReplaceGroup(5004770)
            var rememberedValue21 = composer.rememberedValue()
            if (rememberedValue21 == Composer.Empty) {
                // Created once and never keyed, so the callback stays bound to the same Dp state
                // object for the life of this composition. It receives the section's
                // LayoutCoordinates after each global placement.
                val sizeTracker = sizeTracker(mutableState5)
                composer.updateRememberedValue(sizeTracker)
                rememberedValue21 = sizeTracker
            }
            composer.endReplaceGroup()
            // onGloballyPositioned follows the constraint modifier, so the reported coordinates
            // are those of the constrained choices section.
            val onGloballyPositioned = constrainAs3.onGloballyPositioned(rememberedValue21 as (LayoutCoordinates) -> Unit)
            // Choice grid: third repetition of the nested layout sequence, with slots of its own.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val current3 = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue22 = composer.rememberedValue()
            if (rememberedValue22 == Composer.Empty) {
                val newMeasurer3 = Measurer(current3)
                composer.updateRememberedValue(newMeasurer3)
                rememberedValue22 = newMeasurer3
            }
            val measurer3 = rememberedValue22 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue23 = composer.rememberedValue()
            if (rememberedValue23 == Composer.Empty) {
                val constraintLayoutScope5 = ConstraintLayoutScope()
                composer.updateRememberedValue(constraintLayoutScope5)
                rememberedValue23 = constraintLayoutScope5
            }
            val constraintLayoutScope6 = rememberedValue23 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue24 = composer.rememberedValue()
            if (rememberedValue24 == Composer.Empty) {
                val mutableStateOf6 = mutableStateOf(false)
                composer.updateRememberedValue(mutableStateOf6)
                rememberedValue24 = mutableStateOf6
            }
            val mutableState6 = rememberedValue24 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var constraintSetForInlineDsl3: ConstraintSetForInlineDsl
            val rememberedValue25 = composer.rememberedValue()
            if (rememberedValue25 == Composer.Empty) {
                val constraintSetForInlineDsl4 = ConstraintSetForInlineDsl(constraintLayoutScope6)
                composer.updateRememberedValue(constraintSetForInlineDsl4)
                constraintSetForInlineDsl3 = constraintSetForInlineDsl4
            } else {
                constraintSetForInlineDsl3 = rememberedValue25 as ConstraintSetForInlineDsl
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue26 = composer.rememberedValue()
            if (rememberedValue26 == Composer.Empty) {
                val mutableStateOf7 = mutableStateOf(Unit, neverEqualPolicy<Unit>())
                composer.updateRememberedValue(mutableStateOf7)
                rememberedValue26 = mutableStateOf7
            }
            val mutableState7 = rememberedValue26 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Computed before the if for the same slot-order reason as in the first section.
            val changedInstance5 = composer.changedInstance(measurer3)
            val changed8 = composer.changed(257)
            var rememberedValue27 = composer.rememberedValue()
            if (changedInstance5 or changed8 || rememberedValue27 == Composer.Empty) {
                val constraintLayoutPolicy5 = ConstraintLayoutPolicy12(
                    mutableState7,
                    measurer3,
                    constraintSetForInlineDsl3,
                    257,
                    mutableState6,
                )
                composer.updateRememberedValue(constraintLayoutPolicy5)
                rememberedValue27 = constraintLayoutPolicy5
            }
            val constraintLayoutPolicy6 = rememberedValue27 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue28 = composer.rememberedValue()
            if (rememberedValue28 == Composer.Empty) {
                // Bound to this section's Boolean state and constraint set, never to another
                // section's.
                val constraintSideEffectBlock3 = ConstraintSideEffectBlock13(
                    mutableState6,
                    constraintSetForInlineDsl3,
                )
                composer.updateRememberedValue(constraintSideEffectBlock3)
                rememberedValue28 = constraintSideEffectBlock3
            }
            val function03 = rememberedValue28 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val changedInstance6 = composer.changedInstance(measurer3)
            var rememberedValue29 = composer.rememberedValue()
            if (changedInstance6 or (rememberedValue29 == Composer.Empty)) {
                val function13 = ConstraintSemantics14(measurer3)
                composer.updateRememberedValue(function13)
                rememberedValue29 = function13
            }
            sourceInformationMarkerEnd(composer)
            // The modifier chain starts from onGloballyPositioned, so both the callback and the
            // semantics attach to the choices section. This content receives the most state of the
            // four: orientation and size flags, the question and shuffled choices, and the
            // selection lock. It also gets the view model, sound lists, context, correct-card
            // state, colour, image, grid height holder and media player holder.
            MultiMeasureLayout(
                onGloballyPositioned.semantics(false, rememberedValue29 as SemanticsPropertyReceiver.() -> Unit), rememberComposableLambda(
                    1200550679, true, ConstraintContent15(
                        mutableState7,
                        constraintLayoutScope6,
                        function03,
                        isLandscape,
                        isLargeScreen,
                        isSmallDevice,
                        currentQuestion,
                        shuffledChoices,
                        isSelectionLocked,
                        questionViewModel,
                        soundResources,
                        context,
                        isCorrectCardSelected,
                        wrongResources,
                        mDefaultColor,
                        imageBitmap,
                        gridHeightDelegate,
                        mediaPlayerDelegate,
                    ), composer, 54
                ), constraintLayoutPolicy6, composer, 48, 0
            )
            // Closes the choices group.
            composer.endReplaceGroup()
            // Same height rule as the top bar, so both bars are 70 dp on a large screen and 50 dp
            // otherwise.
            val modifierHeight = Modifier.height(if (isLargeScreen) 70.dp else 50.dp)
            composer.startReplaceGroup(5004770)
            // The block is rebuilt when choicesRef changes, because the bottom bar's constraint
            // block is built from that reference.
            val changed10 = composer.changed(choicesRef)
            var rememberedValue30 = composer.rememberedValue()
            if (changed10 || rememberedValue30 == Composer.Empty) {
                val bottomConstraint = bottomConstraint(choicesRef)
                composer.updateRememberedValue(bottomConstraint)
                rememberedValue30 = bottomConstraint
            }
            composer.endReplaceGroup()
            val constrainAs4 = with(scope) {
                modifierHeight.constrainAs(bottomBarRef, rememberedValue30 as ConstrainScope.() -> Unit)
            }.background(mDefaultColor)
            // Bottom bar: the fourth and last nested layout, built the same way as the other
            // three.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val current4 = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue31 = composer.rememberedValue()
            if (rememberedValue31 == Composer.Empty) {
                val newMeasurer4 = Measurer(current4)
                composer.updateRememberedValue(newMeasurer4)
                rememberedValue31 = newMeasurer4
            }
            val measurer4 = rememberedValue31 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue32 = composer.rememberedValue()
            if (rememberedValue32 == Composer.Empty) {
                val constraintLayoutScope7 = ConstraintLayoutScope()
                composer.updateRememberedValue(constraintLayoutScope7)
                rememberedValue32 = constraintLayoutScope7
            }
            val constraintLayoutScope8 = rememberedValue32 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue33 = composer.rememberedValue()
            if (rememberedValue33 == Composer.Empty) {
                val mutableStateOf8 = mutableStateOf(false)
                composer.updateRememberedValue(mutableStateOf8)
                rememberedValue33 = mutableStateOf8
            }
            val mutableState8 = rememberedValue33 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var constraintSetForInlineDsl4: ConstraintSetForInlineDsl
            val rememberedValue34 = composer.rememberedValue()
            if (rememberedValue34 == Composer.Empty) {
                val constraintSetForInlineDsl5 = ConstraintSetForInlineDsl(constraintLayoutScope8)
                composer.updateRememberedValue(constraintSetForInlineDsl5)
                constraintSetForInlineDsl4 = constraintSetForInlineDsl5
            } else {
                constraintSetForInlineDsl4 = rememberedValue34 as ConstraintSetForInlineDsl
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue35 = composer.rememberedValue()
            if (rememberedValue35 == Composer.Empty) {
                val mutableStateOf9 = mutableStateOf(Unit, neverEqualPolicy<Unit>())
                composer.updateRememberedValue(mutableStateOf9)
                rememberedValue35 = mutableStateOf9
            }
            val mutableState9 = rememberedValue35 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            val changedInstance7 = composer.changedInstance(measurer4)
            val changed11 = composer.changed(257)
            var rememberedValue36 = composer.rememberedValue()
            // A new measurer instance, a changed constant, or an empty slot replaces the stored
            // policy.
            if (changedInstance7 or changed11 || rememberedValue36 == Composer.Empty) {
                val constraintLayoutPolicy7 = ConstraintLayoutPolicy17(
                    mutableState9,
                    measurer4,
                    constraintSetForInlineDsl4,
                    257,
                    mutableState8,
                )
                composer.updateRememberedValue(constraintLayoutPolicy7)
                rememberedValue36 = constraintLayoutPolicy7
            }
            val constraintLayoutPolicy8 = rememberedValue36 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue37 = composer.rememberedValue()
            if (rememberedValue37 == Composer.Empty) {
                val constraintSideEffectBlock4 = ConstraintSideEffectBlock18(
                    mutableState8,
                    constraintSetForInlineDsl4,
                )
                composer.updateRememberedValue(constraintSideEffectBlock4)
                rememberedValue37 = constraintSideEffectBlock4
            }
            val function04 = rememberedValue37 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val changedInstance8 = composer.changedInstance(measurer4)
            var rememberedValue38 = composer.rememberedValue()
            // Keyed only on this section's measurer instance.
            if (changedInstance8 or (rememberedValue38 == Composer.Empty)) {
                val function14 = ConstraintSemantics19(measurer4)
                composer.updateRememberedValue(function14)
                rememberedValue38 = function14
            }
            sourceInformationMarkerEnd(composer)
            // The bottom bar content receives navigation and quiz state: mSize,
            // selectedCardNumber, the quiz master, the view model and the correct-card and lock
            // states. It also gets navController, the audio-played flag, context, colour, shuffled
            // questions, isLargeScreen and the media player holder.
            MultiMeasureLayout(
                constrainAs4.semantics(false, rememberedValue38 as SemanticsPropertyReceiver.() -> Unit), rememberComposableLambda(
                    1200550679, true, ConstraintContent20(
                        mutableState9,
                        constraintLayoutScope8,
                        function04,
                        mSize,
                        selectedCardNumber,
                        whatIsThis,
                        questionViewModel,
                        isCorrectCardSelected,
                        navController,
                        isSelectionLocked,
                        hasPlayedAudio,
                        context,
                        mDefaultColor,
                        shuffledQuestions,
                        isLargeScreen,
                        mediaPlayerDelegate,
                    ), composer, 54
                ), constraintLayoutPolicy8, composer, 48, 0
            )
            // Closes the bottom bar group.
            composer.endReplaceGroup()
            // Closes the outer group opened before the references were created.
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Keyed only on the scope and channel instances, joined with non-short-circuit or so
            // that both slots are always read. start and end are not keys, so different holders
            // passed later would not replace those held by the stored block.
            val changedInstance9 = composer.changedInstance(scope) or composer.changedInstance(channel)
            var rememberedValue39 = composer.rememberedValue()
            if (changedInstance9 || rememberedValue39 == Composer.Empty) {
                val function05 = ConstraintSetSideEffect(scope, start, end, channel)
                composer.updateRememberedValue(function05)
                rememberedValue39 = function05
            }
            sourceInformationMarkerEnd(composer)
            // SideEffect runs the stored block after this composition is applied, once the
            // constraints above have been declared through the outer scope. A skipped pass never
            // reaches it and schedules nothing.
            SideEffect(rememberedValue39 as () -> Unit, composer, 0)
            // Closes the trace section started at the top of the body, under the same guard.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipped pass: the composer jumps past this group and keeps the previous sections,
            // states and side-effect block as they were.
            composer.skipToGroupEnd()
        }
    }
}
