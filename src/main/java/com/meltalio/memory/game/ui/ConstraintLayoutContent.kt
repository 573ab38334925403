/*
 * Draws a full-size white ConstraintLayout whose children are the memory game pager. It serves as
 * the composable body and is called with a Composer and change flags. On each run it writes the
 * content tracker, resets the outer scope and remembers several objects across recompositions: a
 * Measurer, an inner ConstraintLayoutScope, an invalid flag, an inline constraint set and an inner
 * content tracker. Those objects feed a measure policy, a helper-change callback and a semantics
 * lambda, which MultiMeasureLayout uses to measure and place the MemoryGamePagerLayoutContent
 * children. After composition, a side effect snapshots the outer scope's constraints: the first
 * snapshot seeds the start and end states, and later ones go to the channel.
 */
package com.meltalio.memory.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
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
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import com.meltalio.memory.game.model.MemoryGameDto
import kotlinx.coroutines.channels.Channel

/**
 * Holds the state it shares with the enclosing layout: the trackers, the composition source ref,
 * the outer scope, the channel and the start/end states. The pager arguments that follow are
 * passed unchanged to MemoryGamePagerLayoutContent.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onNavigationBack: () -> Unit,
    private val pagerState: PagerState,
    private val shouldNavigateNext: MutableState<Boolean>,
    private val allPagesCards: List<List<MemoryGameDto>>,
    private val filePath: String,
    private val isFromFlashCard: Boolean,
    private val grade: String,
    private val showWowScreen: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    /**
     * The casts below read back values stored by this same method, so they hold only while the
     * remember calls run in the same order each time, because slots are positional.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // Skips the body only when the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed = 6 gives 6 and 3 = 2, so it skips. Otherwise the whole
        // layout is composed again.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -74958949,
                changed,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
            )

            // The tracker is written on every pass through the body, so anything reading it is
            // told the content ran again.
            contentTracker.value = Unit
            // Changes the source only while it is still Unknown, so a source recorded earlier is
            // kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }

            // Clears the outer scope before the children declare their constraints again, so
            // references from the previous pass are not carried over.
            scope.reset()
            // This replace group closes at the second endReplaceGroup after the layout. The group
            // opened next closes first, and the one opened after that closes at once.
            composer.startReplaceGroup(-988736016)
            val modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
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
            // The density read here reaches the Measurer only on first composition, because that
            // remember below has no key.
            val density: Density = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedMeasurer = composer.rememberedValue()
            // Composer.Empty marks a slot that has never been filled, so each object is built once
            // and then reused.
            if (rememberedMeasurer == Composer.Empty) {
                rememberedMeasurer = Measurer(density)
                composer.updateRememberedValue(rememberedMeasurer)
            }
            val measurer = rememberedMeasurer as Measurer
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedLayoutScope = composer.rememberedValue()
            if (rememberedLayoutScope == Composer.Empty) {
                rememberedLayoutScope = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedLayoutScope)
            }
            val layoutScope = rememberedLayoutScope as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedConstraintsInvalid = composer.rememberedValue()
            if (rememberedConstraintsInvalid == Composer.Empty) {
                // Starts false and is shared by the measure policy and the helpers-changed
                // callback, which both read and write the same state.
                rememberedConstraintsInvalid = mutableStateOf(false)
                composer.updateRememberedValue(rememberedConstraintsInvalid)
            }
            val constraintsInvalid = rememberedConstraintsInvalid as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedConstraintSet = composer.rememberedValue()
            if (rememberedConstraintSet == Composer.Empty) {
                // Backed by the inner layoutScope remembered above, not by the outer scope field.
                rememberedConstraintSet = ConstraintSetForInlineDsl(layoutScope)
                composer.updateRememberedValue(rememberedConstraintSet)
            }
            val constraintSet = rememberedConstraintSet as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedInnerContentTracker = composer.rememberedValue()
            if (rememberedInnerContentTracker == Composer.Empty) {
                // neverEqualPolicy makes each write of Unit notify readers, even though the value
                // is always equal.
                rememberedInnerContentTracker = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(rememberedInnerContentTracker)
            }
            val innerContentTracker = rememberedInnerContentTracker as MutableState<Unit>
            sourceInformationMarkerEnd(composer)

            // 257 is the optimization level handed to the measure policy
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Since 257 is a constant, changed(257) is false after the first pass, so only a new
            // Measurer instance rebuilds the policy.
            val policyChanged = composer.changedInstance(measurer) or composer.changed(257)
            var rememberedPolicy = composer.rememberedValue()
            if (policyChanged || rememberedPolicy == Composer.Empty) {
                rememberedPolicy = ConstraintLayoutMeasurePolicy(
                    innerContentTracker,
                    measurer,
                    constraintSet,
                    257,
                    constraintsInvalid
                )
                composer.updateRememberedValue(rememberedPolicy)
            }
            val measurePolicy = rememberedPolicy as MeasurePolicy
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedHelpersChanged = composer.rememberedValue()
            if (rememberedHelpersChanged == Composer.Empty) {
                // Remembered without keys. It keeps the first constraintsInvalid and
                // constraintSet, which are themselves remembered and so stay the same objects.
                rememberedHelpersChanged = ConstraintLayoutHelpersChanged(constraintsInvalid, constraintSet)
                composer.updateRememberedValue(rememberedHelpersChanged)
            }
            val onHelpersChanged = rememberedHelpersChanged as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurerChanged = composer.changedInstance(measurer)
            var rememberedSemantics = composer.rememberedValue()
            if (measurerChanged || rememberedSemantics == Composer.Empty) {
                // Rebuilt only when the Measurer instance changes, so the semantics always
                // describe the current measurer.
                rememberedSemantics = ConstraintLayoutSemantics(measurer)
                composer.updateRememberedValue(rememberedSemantics)
            }
            val semanticsProperties = rememberedSemantics as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)

            // The children are wrapped in a remembered composable lambda and receive the inner
            // tracker, the inner scope and the helper callback, so their constraints go into
            // constraintSet. measurePolicy then measures and places them.
            MultiMeasureLayout(
                modifier.semantics(false, semanticsProperties),
                rememberComposableLambda(
                    1200550679,
                    true,
                    MemoryGamePagerLayoutContent(
                        innerContentTracker,
                        layoutScope,
                        onHelpersChanged,
                        onNavigationBack,
                        pagerState,
                        shouldNavigateNext,
                        allPagesCards,
                        filePath,
                        isFromFlashCard,
                        grade,
                        showWowScreen
                    ),
                    composer,
                    54
                ),
                measurePolicy,
                composer,
                48,
                0
            )
            composer.endReplaceGroup()
            composer.endReplaceGroup()

            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The effect lambda is rebuilt only when the outer scope or the channel instance
            // changes.
            val effectChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
            var rememberedEffect = composer.rememberedValue()
            if (effectChanged || rememberedEffect == Composer.Empty) {
                // Create a clone of the internal ConstraintSet. This will be compared to the previous
                // instance, so that we can detect when the ConstraintSet changes.
                rememberedEffect = {
                    val constraintSet = RawConstraintSet(scope.containerObject.clone())
                    if (start.value == null || end.value == null) {
                        start.value = constraintSet
                        end.value = start.value
                    } else {
                        // trySend does not suspend, and its result is not checked here, so a
                        // snapshot the channel does not accept is not retried.
                        channel.trySend(constraintSet)
                    }
                }
                composer.updateRememberedValue(rememberedEffect)
            }
            val effect = rememberedEffect as () -> Unit
            sourceInformationMarkerEnd(composer)
            // SideEffect runs after the composition is applied, so the clone reflects the
            // constraints declared during this pass.
            SideEffect(effect, composer, 0)

            // Closes the trace only when one is running, matching the conditional start at the top
            // of the else branch.
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
