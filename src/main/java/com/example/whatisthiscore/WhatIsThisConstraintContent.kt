/*
 * Builds the body of a constraint layout that stacks four bands, each band being its own nested
 * constraint layout emitted with MultiMeasureLayout. On each pass it resets the shared outer
 * scope, creates four refs, attaches a remembered constraint lambda to each band, and then sets up
 * that band's own Measurer, inner scope, flag state, inline constraint set, measure policy,
 * invalidator and semantics in a fixed order. The band's content comes from a
 * WhatIsThisConstraintContent* lambda that receives the inner state plus only the constructor
 * values that band needs. mDefaultColor, isLargeScreen, mediaPlayerDelegate, questionViewModel and
 * context are handed to several bands. The third band writes its measured height into remembered
 * state, and if the outer scope's helpers changed during the pass, onHelpersChanged is scheduled
 * to run after composition.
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
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import util.WhatIsThisViewModel

// Lays out four sections stacked from top to bottom, each in its own nested constraint layout.
class WhatIsThisConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val onWhatIsThisComplete: OnWhatIsThisComplete,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val currentQuestion: WhatIsThisQuestion,
    private val isLandscape: Boolean,
    private val isSmallDevice: Boolean,
    private val shuffledChoices: List<WhatIsThisChoice>,
    private val isSelectionLocked: MutableState<Boolean>,
    private val questionViewModel: WhatIsThisViewModel,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<Int>,
    private val imageBitmap: Bitmap?,
    private val gridHeightDelegate: MutableState<Dp>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val whatIsThis: WhatIsThisQuizMaster,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val shuffledQuestions: List<WhatIsThisQuestion>,
) : Function2<Composer, Int, Unit> {
    /**
     * Called by the runtime with the active composer and change bits. Every remembered slot below
     * is matched by call order, so groups and rememberedValue reads must keep the same order and
     * count on every pass.
     */
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // When the two lowest bits of changed equal 2 and the composer reports it may skip, the
        // whole body is skipped and the slots stay as they were. Otherwise every band is rebuilt.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing calls only run while a trace is being captured. The start here pairs with
            // traceEventEnd at the end of the body.
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Writes to contentTracker on every pass through the body. The state's own equality
            // policy decides whether readers treat the write as a change.
            this.contentTracker.value = Unit
            // Read before reset so that, once all four bands have been declared, the final check
            // can tell whether helpers were added or removed during this pass.
            val helpersHashCode = this.scope.helpersHashCode
            // Clearing the outer scope first means this pass's createRefs and constrainAs calls
            // describe the layout anew instead of adding to the previous pass.
            this.scope.reset()
            val scope = this.scope
            // Opens the group that wraps all four bands. It is closed by the second-to-last
            // endReplaceGroup, after the fourth band.
            composer.startReplaceGroup(1663182526)
            // Returns a reference set that is destructured into four refs. ref4 is used in the
            // third band's constraints before the fourth band constrains it, which works because
            // refs are only handles until measurement.
            val refs = scope.createRefs()
            val ref1 = refs.component1()
            val ref2 = refs.component2()
            val ref3 = refs.component3()
            val ref4 = refs.component4()

            // First section
            val modifier = Modifier.height((if (isLargeScreen) 70 else 50).dp)
            // The lambda below captures nothing that changes, so it is only built when the slot is
            // empty and then reused on every later pass.
            composer.startReplaceGroup(1849434622)
            var objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // Pins the first band to the parent's top edge and to both sides. Its height comes
                // from the modifier: 70.dp when isLargeScreen is true, otherwise 50.dp.
                objectValue = { constrainScope: ConstrainScope ->
                    constrainScope.top.linkTo(constrainScope.parent.top)
                    constrainScope.start.linkTo(constrainScope.parent.start)
                    constrainScope.end.linkTo(constrainScope.parent.end)
                }
                composer.updateRememberedValue(objectValue)
            }
            composer.endReplaceGroup()
            // constrainAs runs in the outer scope, so ref1's constraints belong to the parent
            // layout and not to the band's inner layout.
            val modifier3 = with(scope) {
                modifier.constrainAs(ref1, objectValue as ConstrainScope.() -> Unit)
            }
            // The background is chained after constrainAs, so it paints the band's constrained
            // area.
            val modifier2 = modifier3.background(mDefaultColor)
            // Opens the group for this band's nested layout, closed right after
            // MultiMeasureLayout. The inner group opened and closed just below holds no slots but
            // must stay balanced.
            composer.startReplaceGroup(-1003410150)
            // Records tooling metadata in the composer. It does not affect layout.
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
            // Density is read from the composition local at composition time, and only the first
            // band's value is captured by the third band's height callback.
            val compositionLocal = LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density = composer.consume(compositionLocal)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // Built only when the slot is empty, so the Measurer keeps the density it was
                // given on the first pass even if LocalDensity changes later.
                objectValue = Measurer(density)
                composer.updateRememberedValue(objectValue)
            }
            val measurer = objectValue as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // A separate inner scope for this band's children, unrelated to the outer scope
                // that holds ref1 to ref4.
                objectValue = ConstraintLayoutScope()
                composer.updateRememberedValue(objectValue)
            }
            val constraintLayoutScope = objectValue as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // Starts false and is shared by the measure policy and the invalidator created
                // below, which both receive the same instance.
                objectValue = mutableStateOf(false)
                composer.updateRememberedValue(objectValue)
            }
            val layoutFlag = objectValue as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // Wraps the inner scope and is remembered once. The policy and the invalidator
                // both refer to this same set.
                objectValue = ConstraintSetForInlineDsl(constraintLayoutScope)
                composer.updateRememberedValue(objectValue)
            }
            val constraintSetForInlineDsl = objectValue as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // With neverEqualPolicy every write counts as a change even though Unit always
                // equals Unit, so assigning to this state alone is enough to invalidate readers.
                // It is passed to both the policy and the content lambda.
                objectValue = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(objectValue)
            }
            val state = objectValue as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The policy is rebuilt when the Measurer instance differs from the last pass or when
            // changed reports a difference for the constant that is also passed to the policy.
            // Otherwise the remembered policy is reused.
            val flag = composer.changedInstance(measurer) or composer.changed(257)
            objectValue = composer.rememberedValue()
            if (flag || objectValue == Composer.Empty) {
                // The policy receives the invalidation state, Measurer, constraint set, the same
                // constant and the flag. The cast below treats it as a MeasurePolicy.
                objectValue = WhatIsThisConstraintMeasurePolicy2(
                    state,
                    measurer,
                    constraintSetForInlineDsl,
                    257,
                    layoutFlag
                )
                composer.updateRememberedValue(objectValue)
            }
            val measurePolicy = objectValue as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // Remembered only when empty and built from the flag and the constraint set. It is
                // passed to the content lambda as its invalidation callback.
                objectValue = WhatIsThisConstraintInvalidator3(layoutFlag, constraintSetForInlineDsl)
                composer.updateRememberedValue(objectValue)
            }
            val onInvalidate = objectValue as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurerChanged = composer.changedInstance(measurer)
            objectValue = composer.rememberedValue()
            if (measurerChanged || objectValue == Composer.Empty) {
                // Rebuilt whenever the Measurer instance changes, so the semantics block always
                // refers to the Measurer the policy uses.
                objectValue = WhatIsThisConstraintSemantics4(measurer)
                composer.updateRememberedValue(objectValue)
            }
            val semanticsProperties = objectValue as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // Emits the band. The first argument to semantics is false, so this node's semantics
            // are not merged with its descendants. The content lambda is remembered under a fixed
            // key and receives the inner state, inner scope and invalidator, plus
            // onWhatIsThisComplete, mediaPlayerDelegate and isLargeScreen.
            MultiMeasureLayout(
                modifier2.semantics(false, semanticsProperties),
                rememberComposableLambda(
                    1200550679,
                    true,
                    WhatIsThisConstraintContent10(
                        state,
                        constraintLayoutScope,
                        onInvalidate,
                        onWhatIsThisComplete,
                        mediaPlayerDelegate,
                        isLargeScreen
                    ),
                    composer,
                    54
                ) as Function2<Composer, Int, Unit>,
                measurePolicy,
                composer,
                48,
                0
            )
            // Closes this band's group. Moving any remember call across this boundary would shift
            // every later slot.
            composer.endReplaceGroup()

            // Second section
            val modifier5: Modifier = Modifier
            // Unlike the first band's lambda, this one reads ref1, so it is rebuilt whenever the
            // composer reports that ref1 changed.
            composer.startReplaceGroup(5004770)
            val flag2 = composer.changed(ref1)
            objectValue = composer.rememberedValue()
            if (flag2 || objectValue == Composer.Empty) {
                // Stacks the second band directly under the first by linking its top to ref1's
                // bottom. No height is set on this band's modifier, so its height is not fixed by
                // a modifier here.
                objectValue = { constrainScope: ConstrainScope ->
                    constrainScope.top.linkTo(ref1.bottom)
                    constrainScope.start.linkTo(constrainScope.parent.start)
                    constrainScope.end.linkTo(constrainScope.parent.end)
                }
                composer.updateRememberedValue(objectValue)
            }
            composer.endReplaceGroup()
            // ref2 is constrained in the outer scope, and the background is added after
            // constrainAs, as in the first band.
            val modifier7 = with(scope) {
                modifier5.constrainAs(ref2, objectValue as ConstrainScope.() -> Unit)
            }.background(mDefaultColor)
            // Same nested-layout setup as the first band, with its own Measurer, scope, flag,
            // constraint set and state in slots of its own. None of these are shared between
            // bands.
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
            val compositionLocal2 = LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density2 = composer.consume(compositionLocal2)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // Uses this band's own density read. Like the first band's Measurer, it is only
                // created when the slot is empty.
                objectValue = Measurer(density2)
                composer.updateRememberedValue(objectValue)
            }
            val measurer2 = objectValue as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = ConstraintLayoutScope()
                composer.updateRememberedValue(objectValue)
            }
            val constraintLayoutScope2 = objectValue as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = mutableStateOf(false)
                composer.updateRememberedValue(objectValue)
            }
            val layoutFlag2 = objectValue as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = ConstraintSetForInlineDsl(constraintLayoutScope2)
                composer.updateRememberedValue(objectValue)
            }
            val dsl = objectValue as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(objectValue)
            }
            // Another neverEqualPolicy state, so writes invalidate this band's readers without
            // affecting the other bands.
            val state3 = objectValue as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Same rebuild rule as the first band: a new Measurer instance or a reported change in
            // the constant replaces the policy.
            val flag3 = composer.changedInstance(measurer2) or composer.changed(257)
            objectValue = composer.rememberedValue()
            if (flag3 || objectValue == Composer.Empty) {
                // Built with this band's state, Measurer, constraint set and flag, none of which
                // are shared with the first band.
                objectValue = WhatIsThisConstraintMeasurePolicy7(state3, measurer2, dsl, 257, layoutFlag2)
                composer.updateRememberedValue(objectValue)
            }
            val measurePolicy2 = objectValue as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // Invalidator tied to layoutFlag2 and dsl, remembered once.
                objectValue = WhatIsThisConstraintInvalidator8(layoutFlag2, dsl)
                composer.updateRememberedValue(objectValue)
            }
            val onInvalidate2 = objectValue as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurer2Changed = composer.changedInstance(measurer2)
            objectValue = composer.rememberedValue()
            if (measurer2Changed || objectValue == Composer.Empty) {
                // Rebuilt only when measurer2 is a different instance from the last pass.
                objectValue = WhatIsThisConstraintSemantics9(measurer2)
                composer.updateRememberedValue(objectValue)
            }
            val semanticsProperties2 = objectValue as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // The content lambda for this band receives currentQuestion and isLargeScreen, besides
            // the inner state, scope and invalidator.
            MultiMeasureLayout(
                modifier7.semantics(false, semanticsProperties2),
                rememberComposableLambda(
                    1200550679,
                    true,
                    WhatIsThisConstraintContent10b(
                        state3,
                        constraintLayoutScope2,
                        onInvalidate2,
                        isLargeScreen,
                        currentQuestion
                    ),
                    composer,
                    54
                ) as Function2<Composer, Int, Unit>,
                measurePolicy2,
                composer,
                48,
                0
            )
            // Closes the second band's group.
            composer.endReplaceGroup()

            // Third section, fills the space between the second and the fourth
            composer.startReplaceGroup(1849434622)
            // Holds the third band's last measured height. It starts at 0 dp until the first
            // global-position callback fires.
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = mutableStateOf(Dp(0f))
                composer.updateRememberedValue(objectValue)
            }
            // The cast relies on this slot always holding a MutableState<Dp>. Reordering the
            // remember calls around it would break the cast.
            val contentHeight = objectValue as MutableState<Dp>
            composer.endReplaceGroup()
            val modifier8: Modifier = Modifier
            composer.startReplaceGroup(-1633490746)
            // The constraint lambda reads both ref2 and ref4, so a reported change in either one
            // rebuilds it.
            val flag4 = composer.changed(ref2) or composer.changed(ref4)
            objectValue = composer.rememberedValue()
            if (flag4 || objectValue == Composer.Empty) {
                // Linking the top to ref2's bottom and the bottom to ref4's top makes this band
                // take the space between the second and fourth bands. For example, in an 800 px
                // tall parent with a 100 px first band, a 150 px second band and a 100 px fourth
                // band, this band's edges sit at 250 px and 700 px.
                objectValue = { constrainScope: ConstrainScope ->
                    constrainScope.top.linkTo(ref2.bottom)
                    constrainScope.bottom.linkTo(ref4.top)
                    constrainScope.start.linkTo(constrainScope.parent.start)
                    constrainScope.end.linkTo(constrainScope.parent.end)
                }
                composer.updateRememberedValue(objectValue)
            }
            composer.endReplaceGroup()
            val modifier9 = with(scope) {
                // ref3 is constrained in the outer scope. The onGloballyPositioned modifier is
                // chained after it, so it reports the size the band gets after constraints.
                modifier8.constrainAs(ref3, objectValue as ConstrainScope.() -> Unit)
            }
            composer.startReplaceGroup(5004770)
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // Converts the laid-out pixel height to Dp using the density captured from the
                // first band's read. For example, 900 px at density 3.0 becomes 300 dp. The lambda
                // is remembered only when empty, so the density it captured is never replaced.
                objectValue = { layoutCoordinates: LayoutCoordinates ->
                    contentHeight.value = with(density) { layoutCoordinates.size.height.toDp() }
                }
                composer.updateRememberedValue(objectValue)
            }
            composer.endReplaceGroup()
            // The callback runs after each layout pass in which this band's position or size is
            // reported, and it updates contentHeight each time.
            val modifier10 = modifier9.onGloballyPositioned(objectValue as (LayoutCoordinates) -> Unit)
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
            val compositionLocal3 = LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // This band's nested layout reads density again for its own Measurer, separate from
            // the value captured in the height callback.
            val density3 = composer.consume(compositionLocal3)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // Created once, like the other bands' Measurers, and kept for later passes.
                objectValue = Measurer(density3)
                composer.updateRememberedValue(objectValue)
            }
            val measurer3 = objectValue as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = ConstraintLayoutScope()
                composer.updateRememberedValue(objectValue)
            }
            val constraintLayoutScope3 = objectValue as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = mutableStateOf(false)
                composer.updateRememberedValue(objectValue)
            }
            val layoutFlag3 = objectValue as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = ConstraintSetForInlineDsl(constraintLayoutScope3)
                composer.updateRememberedValue(objectValue)
            }
            val dsl2 = objectValue as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(objectValue)
            }
            // This band's neverEqualPolicy invalidation state, handed to both its policy and its
            // content lambda.
            val state4 = objectValue as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The policy is replaced when measurer3 is a new instance or when changed reports a
            // difference for the constant.
            val flag5 = composer.changedInstance(measurer3) or composer.changed(257)
            objectValue = composer.rememberedValue()
            if (flag5 || objectValue == Composer.Empty) {
                // Receives this band's state4, measurer3, dsl2 and layoutFlag3.
                objectValue = WhatIsThisConstraintMeasurePolicy12(state4, measurer3, dsl2, 257, layoutFlag3)
                composer.updateRememberedValue(objectValue)
            }
            val measurePolicy3 = objectValue as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // Invalidator for this band only, remembered once.
                objectValue = WhatIsThisConstraintInvalidator13(layoutFlag3, dsl2)
                composer.updateRememberedValue(objectValue)
            }
            val onInvalidate3 = objectValue as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurer3Changed = composer.changedInstance(measurer3)
            objectValue = composer.rememberedValue()
            if (measurer3Changed || objectValue == Composer.Empty) {
                // Rebuilt whenever measurer3 changes identity.
                objectValue = WhatIsThisConstraintSemantics14(measurer3)
                composer.updateRememberedValue(objectValue)
            }
            val semanticsProperties3 = objectValue as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // This band's content receives the most inputs: layout booleans, the question,
            // shuffled choices, the selection-lock and correct-card states, the view model, sound
            // and wrong resource lists, the context, the bitmap, the grid-height state and the
            // media player state. The mutable states are the same objects the caller passed in.
            MultiMeasureLayout(
                modifier10.semantics(false, semanticsProperties3),
                rememberComposableLambda(
                    1200550679,
                    true,
                    WhatIsThisConstraintContent15(
                        state4,
                        constraintLayoutScope3,
                        onInvalidate3,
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
                        mediaPlayerDelegate
                    ),
                    composer,
                    54
                ) as Function2<Composer, Int, Unit>,
                measurePolicy3,
                composer,
                48,
                0
            )
            // Closes the third band's group.
            composer.endReplaceGroup()

            // Fourth section
            val modifier11 = Modifier.height((if (isLargeScreen) 70 else 50).dp)
            // As with the second band's group, this one holds a single slot for the constraint
            // lambda.
            composer.startReplaceGroup(5004770)
            // This block is rebuilt when ref3 compares as changed.
            val flag6 = composer.changed(ref3)
            // On the first pass the slot is empty and the lambda is created. After that, a new
            // lambda is created only when flag6 is true.
            objectValue = composer.rememberedValue()
            if (flag6 || objectValue == Composer.Empty) {
                // The fourth section's bottom is anchored to the parent's bottom, while the third
                // section's bottom links to this section's top.
                objectValue = { constrainScope: ConstrainScope ->
                    constrainScope.bottom.linkTo(constrainScope.parent.bottom)
                    constrainScope.start.linkTo(constrainScope.parent.start)
                    constrainScope.end.linkTo(constrainScope.parent.end)
                }
                // Stores the new lambda so later passes can reuse it while ref3 is reported
                // unchanged.
                composer.updateRememberedValue(objectValue)
            }
            composer.endReplaceGroup()
            // ref4 is constrained in the outer scope, and its height is 70.dp or 50.dp, the same
            // rule as the first band.
            val modifier12 = with(scope) {
                modifier11.constrainAs(ref4, objectValue as ConstrainScope.() -> Unit)
            }.background(mDefaultColor)
            // Same nested-layout setup again, with slots of its own for the fourth band.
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
            val compositionLocal4 = LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density4 = composer.consume(compositionLocal4)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // Only created when the slot is empty, so it keeps its first density.
                objectValue = Measurer(density4)
                composer.updateRememberedValue(objectValue)
            }
            val measurer4 = objectValue as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = ConstraintLayoutScope()
                composer.updateRememberedValue(objectValue)
            }
            val constraintLayoutScope4 = objectValue as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = mutableStateOf(false)
                composer.updateRememberedValue(objectValue)
            }
            val layoutFlag4 = objectValue as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = ConstraintSetForInlineDsl(constraintLayoutScope4)
                composer.updateRememberedValue(objectValue)
            }
            val dsl3 = objectValue as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                objectValue = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(objectValue)
            }
            // The fourth band's invalidation state, written and observed independently of the
            // other bands.
            val state5 = objectValue as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The policy is rebuilt on a new measurer4 instance or a reported change in the
            // constant.
            val flag7 = composer.changedInstance(measurer4) or composer.changed(257)
            objectValue = composer.rememberedValue()
            if (flag7 || objectValue == Composer.Empty) {
                // Receives state5, measurer4, dsl3 and layoutFlag4.
                objectValue = WhatIsThisConstraintMeasurePolicy17(state5, measurer4, dsl3, 257, layoutFlag4)
                composer.updateRememberedValue(objectValue)
            }
            val measurePolicy4 = objectValue as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            objectValue = composer.rememberedValue()
            if (objectValue == Composer.Empty) {
                // Invalidator for the fourth band, remembered once.
                objectValue = WhatIsThisConstraintInvalidator18(layoutFlag4, dsl3)
                composer.updateRememberedValue(objectValue)
            }
            val onInvalidate4 = objectValue as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurer4Changed = composer.changedInstance(measurer4)
            objectValue = composer.rememberedValue()
            if (measurer4Changed || objectValue == Composer.Empty) {
                // Rebuilt whenever measurer4 changes identity.
                objectValue = WhatIsThisConstraintSemantics19(measurer4)
                composer.updateRememberedValue(objectValue)
            }
            val semanticsProperties4 = objectValue as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // The fourth band's content receives navController, whatIsThis, selectedCardNumber,
            // mSize, hasPlayedAudio, shuffledQuestions and the shared states. The selection-lock,
            // correct-card and media-player states are the same instances passed to the third
            // band, so a write in one band is seen by the other.
            MultiMeasureLayout(
                modifier12.semantics(false, semanticsProperties4),
                rememberComposableLambda(
                    1200550679,
                    true,
                    WhatIsThisConstraintContent20(
                        state5,
                        constraintLayoutScope4,
                        onInvalidate4,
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
                        mediaPlayerDelegate
                    ),
                    composer,
                    54
                ) as Function2<Composer, Int, Unit>,
                measurePolicy4,
                composer,
                48,
                0
            )
            // Closes the fourth band's group.
            composer.endReplaceGroup()
            // Closes the group opened before the refs were created, balancing the start at the top
            // of the body.
            composer.endReplaceGroup()
            // Helpers added or removed during this pass need the constraints rebuilt
            if (this.scope.helpersHashCode != helpersHashCode) {
                // SideEffect runs the callback only after this composition is applied, not while
                // the bands are still being composed. The comparison uses the hash read before
                // reset and the value left after all four constrainAs calls.
                SideEffect(this.onHelpersChanged, composer, 6)
            }
            // Ends the trace event started at the top of the body, when a trace is in progress.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
