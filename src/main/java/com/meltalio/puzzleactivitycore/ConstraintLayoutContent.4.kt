/*
 * Composes a two-part ConstraintLayout body: a header strip whose height depends on screen size,
 * and a content area linked below it whose margins depend on orientation. Each pass resets the
 * outer layoutScope, creates references and builds both modifier chains. For each part it then
 * sets up a nested layout with its own remembered Measurer, child scope, states, measure policy,
 * recompose callback and semantics, and hands them to MultiMeasureLayout. The header's children
 * come from FirstContent with the puzzle and level-complete callback, and the content's children
 * come from SecondContent with the orientation flags and navController. Every remember step reads
 * and writes composer slots by position, so the start and end group calls must stay paired and in
 * this order.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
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
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController

/**
 * Used as a composable lambda that takes the composer and change flags; all inputs are read-only
 * constructor values, so changing any of them means passing a new instance.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val layoutScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val isLandscape: Boolean,
    private val onPuzzleLevelComplete: OnPuzzleLevelComplete,
    private val puzzle: Puzzle ,
    private val isPortrait: Boolean ,
    private val navController: NavController
) :
    Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // Infix and binds tighter than !=, so the test is (changed and 0b0011) != 0b0010; when
        // those bits equal 0b0010 and the composer is skipping, the else branch reuses the
        // previous output, and any other pattern runs the body.
        if ((changed and 0b0011 != 0b0010) || !composer.skipping) {
            // Trace events are emitted only while tracing is active; the traceEventEnd after the
            // body closes this one.
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Writes the caller's tracker state on every pass that is not skipped; whether readers
            // are invalidated depends on that state's equality policy, which is set where it is
            // created.
            contentTracker.value = Unit
            // helper hash before the children are composed; a change afterwards triggers onHelpersChanged
            val tigger = layoutScope.helpersHashCode
            // Clears the scope's reference and helper state, so createRefs hands out references in
            // the same order each pass and helpers are counted afresh for the hash check.
            layoutScope.reset()
            with(layoutScope) {
                // Opens the group that wraps both parts; it is closed by the last endReplaceGroup
                // in the with block, and every slot read below lives inside it.
                composer.startReplaceGroup(614792127)
                val refs = createRefs()
                val header = refs.component1()
                val content = refs.component2()
                refs.component3()
                // Header height is 70.dp when isLargeScreen is true and 50.dp otherwise, so a
                // phone with isLargeScreen false gets a 50.dp strip.
                val headerHeight = Modifier.height(Dp(if (isLargeScreen) 70f else 50f))
                composer.startReplaceGroup(1849434622)
                // The header's constraint lambda captures nothing, so it is created on the first
                // pass and reused; being empty, it gives the header no links to the parent or to
                // content.
                val headerBlock: ConstrainScope.() -> Unit = composer.rememberedValue().let { remembered ->
                    if (remembered === Composer.Empty) {
                        val block: ConstrainScope.() -> Unit = {}
                        block.also { composer.updateRememberedValue(it) }
                    } else {
                        remembered as ConstrainScope.() -> Unit
                    }
                }
                composer.endReplaceGroup()
                // The height comes before constrainAs and the background after it, so the
                // mDefaultColor fill is drawn over the header's laid-out bounds.
                val headerModifier = headerHeight.constrainAs(header, headerBlock).background(mDefaultColor)

                // header layout
                run {
                    // Opens the header's nested layout group, which is closed right after its
                    // MultiMeasureLayout call.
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
                    // Density is read here each pass, but only the first value reaches the
                    // Measurer, because the Measurer below is remembered without a key.
                    val localDensity = composer.consume(LocalDensity)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val measurer = composer.rememberedValue().let { remembered ->
                        if (remembered === Composer.Empty) {
                            Measurer(localDensity).also { composer.updateRememberedValue(it) }
                        } else {
                            remembered as Measurer
                        }
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                    // A separate child scope for the header's own children, distinct from the
                    // outer layoutScope; it is also wrapped as the constraint set below.
                    val scope = composer.rememberedValue().let { remembered ->
                        if (remembered === Composer.Empty) {
                            ConstraintLayoutScope().also { composer.updateRememberedValue(it) }
                        } else {
                            remembered as ConstraintLayoutScope
                        }
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                    // Boolean state starting at false, passed as the same instance to both
                    // FirstMeasurePolicy and FirstRecompose so they act on one shared value.
                    val remeasureRequesterResult = composer.rememberedValue().let { remembered ->
                        if (remembered === Composer.Empty) {
                            mutableStateOf(false).also { composer.updateRememberedValue(it) }
                        } else {
                            remembered as MutableState<Boolean>
                        }
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                    // Wraps the child scope as the constraint set handed to the measure policy as
                    // dsl and to the recompose callback.
                    val remeasureRequester = composer.rememberedValue().let { remembered ->
                        if (remembered === Composer.Empty) {
                            ConstraintSetForInlineDsl(scope).also { composer.updateRememberedValue(it) }
                        } else {
                            remembered as ConstraintSetForInlineDsl
                        }
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val forceRemeasure = composer.rememberedValue().let { remembered ->
                        if (remembered === Composer.Empty) {
                            // neverEqualPolicy makes every write of Unit count as a change, so
                            // each write invalidates whoever read forceRemeasure, here the measure
                            // policy and FirstContent.
                            mutableStateOf(Unit, neverEqualPolicy()).also { composer.updateRememberedValue(it) }
                        } else {
                            remembered as MutableState<Unit>
                        }
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                    // or on Booleans does not short-circuit, so both changed calls always run and
                    // each keeps its slot; with || the second call could be skipped and later
                    // slots would shift. Since 257 is constant, its check only reports a change
                    // while no value is stored yet.
                    val policyInvalid = composer.changedInstance(measurer) or composer.changed(257)
                    // The policy is rebuilt when the Measurer instance changes or on the first
                    // pass; otherwise the cached one, holding the first states, is reused.
                    val measurePolicy: MeasurePolicy = composer.rememberedValue().let { remembered ->
                        if (policyInvalid || remembered === Composer.Empty) {
                            FirstMeasurePolicy(
                                forceRemeasure = forceRemeasure,
                                measurer = measurer,
                                dsl = remeasureRequester,
                                consistencyCode = 257,
                                remeasureRequester = remeasureRequesterResult
                            ).also { composer.updateRememberedValue(it) }
                        } else {
                            remembered as MeasurePolicy
                        }
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                    // Remembered without keys, so the first FirstRecompose, built with the first
                    // state pair, serves every later pass.
                    val firstReComposeCall: () -> Unit = composer.rememberedValue().let { remembered ->
                        if (remembered === Composer.Empty) {
                            FirstRecompose(
                                remeasureRequesterResult = remeasureRequesterResult,
                                remeasureRequester = remeasureRequester
                            ).also { composer.updateRememberedValue(it) }
                        } else {
                            remembered as () -> Unit
                        }
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                    // The semantics block is rebuilt only when the Measurer instance differs from
                    // the stored one.
                    val semanticsInvalid = composer.changedInstance(measurer)
                    val refinedMeasureFinal: SemanticsPropertyReceiver.() -> Unit =
                        composer.rememberedValue().let { remembered ->
                            if (semanticsInvalid || remembered === Composer.Empty) {
                                // Attaches the header Measurer through semantics so it can be
                                // found from the header node.
                                MeasurerSemantics(measurer).also { composer.updateRememberedValue(it) }
                            } else {
                                remembered as SemanticsPropertyReceiver.() -> Unit
                            }
                        }
                    sourceInformationMarkerEnd(composer)
                    // Lays out the header's children: the modifier carries size, position, color
                    // and semantics, FirstContent builds the children from the same
                    // forceRemeasure, scope and recompose callback that the policy and semantics
                    // use, and measurePolicy measures them.
                    MultiMeasureLayout(
                        headerModifier.semantics(properties = refinedMeasureFinal),
                        rememberComposableLambda(
                            1200550679,
                            true,
                            FirstContent(
                                forceRemeasure,
                                scope,
                                firstReComposeCall,
                                onPuzzleLevelComplete, isLargeScreen, puzzle
                            ), composer, 54
                        ),
                        measurePolicy,
                        composer,
                        48,
                        0
                    )
                    composer.endReplaceGroup()
                }

                // Group for the content constraint block; its slots come after the header's nested
                // layout, so reordering the two parts changes which cached values each remember
                // call reads.
                composer.startReplaceGroup(-1633490746)
                // Both changed calls run because or does not short-circuit; the block must be
                // rebuilt when isLandscape flips, since the cached lambda captured the old value.
                val constraintChanged = composer.changed(isLandscape) or composer.changed(header)
                val constraintBlock: ConstrainScope.() -> Unit = composer.rememberedValue().let { remembered ->
                    if (constraintChanged || remembered === Composer.Empty) {
                        // Portrait: content top meets header bottom with no margin and spans the
                        // full parent width. Landscape: a 10.dp gap below the header and a 22.dp
                        // start inset. fillToConstraints makes the width the space between the
                        // start and end links, so on a 400.dp-wide parent the content is 400.dp in
                        // portrait and 378.dp in landscape.
                        val block: ConstrainScope.() -> Unit = {
                            if (!isLandscape) {
                                top.linkTo(header.bottom)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            } else {
                                top.linkTo(header.bottom, margin = 10.dp)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start, 22.dp)
                                end.linkTo(parent.end)
                            }
                            width = Dimension.fillToConstraints
                        }
                        block.also { composer.updateRememberedValue(it) }
                    } else {
                        remembered as ConstrainScope.() -> Unit
                    }
                }
                composer.endReplaceGroup()
                // Content gets only its constraints here; its size comes from the links and the
                // fill width.
                val modifier = Modifier.constrainAs(content, constraintBlock)

                // content layout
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
                val localDensity = composer.consume(LocalDensity)
                sourceInformationMarkerEnd(composer)
                // The content area keeps its own Measurer, scope and states in separate slots;
                // none of them are shared with the header's values of the same names.
                sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                val measurer = composer.rememberedValue().let { remembered ->
                    if (remembered === Composer.Empty) {
                        Measurer(localDensity).also { composer.updateRememberedValue(it) }
                    } else {
                        remembered as Measurer
                    }
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                val scope = composer.rememberedValue().let { remembered ->
                    if (remembered === Composer.Empty) {
                        ConstraintLayoutScope().also { composer.updateRememberedValue(it) }
                    } else {
                        remembered as ConstraintLayoutScope
                    }
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                val remeasureRequesterResult = composer.rememberedValue().let { remembered ->
                    if (remembered === Composer.Empty) {
                        mutableStateOf(false).also { composer.updateRememberedValue(it) }
                    } else {
                        remembered as MutableState<Boolean>
                    }
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                val remeasureRequester = composer.rememberedValue().let { remembered ->
                    if (remembered === Composer.Empty) {
                        ConstraintSetForInlineDsl(scope).also { composer.updateRememberedValue(it) }
                    } else {
                        remembered as ConstraintSetForInlineDsl
                    }
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                val forceRemeasure = composer.rememberedValue().let { remembered ->
                    if (remembered === Composer.Empty) {
                        mutableStateOf(Unit, neverEqualPolicy()).also { composer.updateRememberedValue(it) }
                    } else {
                        remembered as MutableState<Unit>
                    }
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                // Same rule as for the header: both changed calls always run, and
                // SecondMeasurePolicy is rebuilt only on the first pass or when the content
                // Measurer instance changes.
                val policyInvalid = composer.changedInstance(measurer) or composer.changed(257)
                val measurePolicy: MeasurePolicy = composer.rememberedValue().let { remembered ->
                    if (policyInvalid || remembered === Composer.Empty) {
                        SecondMeasurePolicy(
                            forceRemeasure = forceRemeasure,
                            measurer = measurer,
                            dsl = remeasureRequester,
                            consistencyCode = 257,
                            remeasureRequester = remeasureRequesterResult
                        ).also { composer.updateRememberedValue(it) }
                    } else {
                        remembered as MeasurePolicy
                    }
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                // Remembered without keys, so the first SecondRecompose and its state pair are
                // kept for later passes.
                val secondReComposeCall: () -> Unit = composer.rememberedValue().let { remembered ->
                    if (remembered === Composer.Empty) {
                        SecondRecompose(
                            remeasureRequesterResult = remeasureRequesterResult,
                            remeasureRequester = remeasureRequester
                        ).also { composer.updateRememberedValue(it) }
                    } else {
                        remembered as () -> Unit
                    }
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                // Rebuilt only when the content Measurer instance changes, as for the header.
                val semanticsInvalid = composer.changedInstance(measurer)
                val secondMesasureFinal: SemanticsPropertyReceiver.() -> Unit =
                    composer.rememberedValue().let { remembered ->
                        if (semanticsInvalid || remembered === Composer.Empty) {
                            SecondMeasurerSemantics(measurer).also { composer.updateRememberedValue(it) }
                        } else {
                            remembered as SemanticsPropertyReceiver.() -> Unit
                        }
                    }
                sourceInformationMarkerEnd(composer)
                // Lays out the content children: SecondContent gets the orientation and size flags
                // plus navController, along with the forceRemeasure, scope and callback shared
                // with SecondMeasurePolicy.
                MultiMeasureLayout(
                    modifier.semantics(properties = secondMesasureFinal),
                    rememberComposableLambda(
                        1200550679,
                        true,
                        SecondContent(
                            forceRemeasure,
                            scope,
                            secondReComposeCall,
                            isLandscape, isLargeScreen, isPortrait, navController
                        ), composer, 54
                    ),
                    measurePolicy,
                    composer,
                    48,
                    0
                )
                // Closes the content layout group; the next call closes the outer group, restoring
                // the balance of group starts and ends.
                composer.endReplaceGroup()

                composer.endReplaceGroup()
            }
            // SideEffect runs onHelpersChanged only after this composition is applied; when the
            // hash is unchanged, no side effect is registered on this pass.
            if (layoutScope.helpersHashCode != tigger) SideEffect(onHelpersChanged, composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping jumps past the whole body, so the tracker is not written and
            // onHelpersChanged is not checked on this pass.
            composer.skipToGroupEnd()
        }
    }
}
