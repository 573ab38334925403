/*
 * Composable content for a ConstraintLayout with two references: a header of fixed height with a
 * colored background, and a box below it holding a LazyColumn built from the current question. The
 * header hosts a nested layout made from remembered parts: a Measurer, an inner
 * ConstraintLayoutScope, a ConstraintSetForInlineDsl, two states and a
 * ConstraintLayoutMeasurePolicy, all tied together by MultiMeasureLayout. RemeasureRequester flips
 * the boolean state that the measure policy reads, so calling it forces the header to measure
 * again. Every remembered value lives in a composer slot, so the remember blocks and group starts
 * and ends must run in the same order on every composition. After composition, a SideEffect copies
 * the outer scope's constraints into start and end the first time, and sends later copies through
 * the channel.
 */
package com.meltalio.mathscore

import VelleLor.Question
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Implements the (Composer, Int) content lambda by hand. The constructor values are what the
 * content uses: the outer layout's tracker, composition source, scope and channel; the start and
 * end sets; and the values passed on to the header, the header color and the question list.
 */
@OptIn(InternalComposeApi::class)
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val navController: NavController,
    private val fontSize: Int,
    private val currentQuestion: Question,
    private val context: Context,
    private val mPath: String
) : (Composer, Int) -> Unit {
    /**
     * Composes the header, then the question box, then schedules the constraint snapshot. Groups
     * opened here are closed in reverse order further down.
     */
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The body runs unless the low two bits of changed equal 2 and the composer is skipping.
        // In that case the else branch reuses the previous output.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // Written on every composition of the body. Anything that reads this state can be
            // invalidated by the write, depending on the policy the state was made with.
            contentTracker.value = Unit
            // Only the Unknown value is replaced. A source that is already set stays as it is.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears the refs made on the earlier composition, so that createRefs below starts
            // fresh and the two references are rebuilt in the same way each time.
            scope.reset()
            val layoutScope = scope
            composer.startReplaceGroup(-221449314)
            // The first reference belongs to the header, the second to the question box.
            val refs = layoutScope.createRefs()
            val reference = refs.component1()
            val reference2 = refs.component2()
            var heightLayout = 0.0f
            // For example, isLargeScreen true gives a 70.dp header, and false gives 50.dp.
            if (isLargeScreen) {
                heightLayout = 70.0f
            } else {
                heightLayout = 50.0f
            }
            val modifier = Modifier.height(heightLayout.dp)

            composer.startReplaceGroup(1849434622)
            // On the first composition the slot holds Empty, so the singleton INSTANCE is stored
            // once and read back on every later pass.
            var rememberedConstrainBlock = composer.rememberedValue()
            if (rememberedConstrainBlock === Composer.Companion.Empty) {
                rememberedConstrainBlock = `MathFeedBackDialogScreenKt$MathFeedBackDialogScreen$2$1$1$1`.INSTANCE
                composer.updateRememberedValue(rememberedConstrainBlock)
            }
            val function = rememberedConstrainBlock as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // The Long is reinterpreted bit for bit as a ULong, so mDefaultColor must already hold
            // Compose's packed Color value rather than a plain ARGB int.
            val headerModifier = with(layoutScope) { modifier.constrainAs(reference, function) }
                .background(Color(mDefaultColor.toULong()))

            // Matched by the endReplaceGroup that follows MultiMeasureLayout. The empty group
            // opened next is closed right away.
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
            val localDensity = LocalDensity

            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Read from the composition local, but the Measurer below is remembered without a key.
            // It therefore keeps the density from its first composition.
            val density = composer.consume(localDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedMeasurer = composer.rememberedValue()
            if (rememberedMeasurer === Composer.Companion.Empty) {
                rememberedMeasurer = Measurer(density)
                composer.updateRememberedValue(rememberedMeasurer)
            }

            val measurer = rememberedMeasurer as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope === Composer.Companion.Empty) {
                // A separate scope for the header's own children, distinct from the outer scope
                // that was reset above.
                rememberedScope = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedScope)
            }

            val innerScope = rememberedScope as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedState = composer.rememberedValue()
            if (rememberedState === Composer.Companion.Empty) {
                // Holds no meaning in its value. Only its flips matter, and the measure policy
                // reads them.
                rememberedState = mutableStateOf(false)
                composer.updateRememberedValue(rememberedState)
            }

            @Suppress("UNCHECKED_CAST")
            val remeasureRequesterState = rememberedState as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedConstraintSet = composer.rememberedValue()
            if (rememberedConstraintSet === Composer.Companion.Empty) {
                // Wraps innerScope, so constraints the header children declare in that scope are
                // what the measurer solves.
                rememberedConstraintSet = ConstraintSetForInlineDsl(innerScope)
                composer.updateRememberedValue(rememberedConstraintSet)
            }

            val constraintSet = rememberedConstraintSet as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedTracker = composer.rememberedValue()
            if (rememberedTracker === Composer.Companion.Empty) {
                // neverEqualPolicy makes every assignment of Unit count as a change, even though
                // Unit always equals Unit.
                rememberedTracker = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(rememberedTracker)
            }

            @Suppress("UNCHECKED_CAST")
            val innerContentTracker = rememberedTracker as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Rebuilt when a new Measurer instance appears. Otherwise the policy stays remembered
            // together with its states and constraint set.
            val policyChanged = composer.changedInstance(measurer) or composer.changed(257)
            var rememberedPolicy = composer.rememberedValue()
            if (policyChanged || rememberedPolicy === Composer.Companion.Empty) {
                rememberedPolicy = ConstraintLayoutMeasurePolicy(
                    innerContentTracker,
                    measurer,
                    constraintSet,
                    257,
                    remeasureRequesterState
                )
                composer.updateRememberedValue(rememberedPolicy)
            }

            val measurePolicy = rememberedPolicy as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedRemeasure = composer.rememberedValue()
            if (rememberedRemeasure === Composer.Companion.Empty) {
                // Remembered without keys, so it keeps pointing at the first boolean state and
                // constraint set. Both of those are remembered once as well, so they stay the same
                // objects.
                rememberedRemeasure = RemeasureRequester(remeasureRequesterState, constraintSet)
                composer.updateRememberedValue(rememberedRemeasure)
            }

            @Suppress("UNCHECKED_CAST")
            val remeasure = rememberedRemeasure as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurerChanged = composer.changedInstance(measurer)
            var rememberedSemantics = composer.rememberedValue()
            // The semantics block is recreated only when the measurer instance changes.
            if (measurerChanged || rememberedSemantics === Composer.Companion.Empty) {
                rememberedSemantics =
                    `MathFeedBackDialogScreenKt$MathFeedBackDialogScreen_OadGlvw$lambda$14$lambda$13$$inlined$ConstraintLayout$4`(
                        measurer
                    )
                composer.updateRememberedValue(rememberedSemantics)
            }

            @Suppress("UNCHECKED_CAST")
            val semanticsBlock = rememberedSemantics as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // MultiMeasureLayout lets the policy measure children more than once. The content
            // lambda receives the inner tracker, the inner scope, the remeasure callback,
            // navController and isLargeScreen.
            MultiMeasureLayout(
                headerModifier.semantics(properties = semanticsBlock),
                rememberComposableLambda(
                    1200550679,
                    true,
                    `MathFeedBackDialogScreenKt$MathFeedBackDialogScreen_OadGlvw$lambda$14$lambda$13$$inlined$ConstraintLayout$5`(
                        innerContentTracker,
                        innerScope,
                        remeasure,
                        navController,
                        isLargeScreen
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

            val contentModifier: Modifier = Modifier
            composer.startReplaceGroup(5004770)
            // The box's constrain block is built from the header reference, so it is remade
            // whenever that reference differs from the one stored in the slot.
            val referenceChanged = composer.changed(reference)
            var rememberedContentConstrain = composer.rememberedValue()
            if (referenceChanged || rememberedContentConstrain === Composer.Companion.Empty) {
                rememberedContentConstrain = `MathFeedBackDialogScreenKt$MathFeedBackDialogScreen$2$1$3$1`(reference)
                composer.updateRememberedValue(rememberedContentConstrain)
            }
            @Suppress("UNCHECKED_CAST")
            val contentConstrainBlock = rememberedContentConstrain as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            val boxModifier = with(layoutScope) { contentModifier.constrainAs(reference2, contentConstrainBlock) }

            // Box with the question list, laid out as a reusable node
            sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
            // Children align to the top start, and the minimum constraints are not passed on to
            // them.
            val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
            val currentCompositeKeyHash = composer.compoundKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materializeModifier(boxModifier)
            val constructor = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
            // On first insertion a new node is created. On later passes the existing node in this
            // position is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            // Each updater.set applies its value to the node only when it differs from what was
            // stored last time.
            updater.set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is stored in a slot and applied to the node only on insertion or when
            // it differs from the stored hash.
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                composer.updateRememberedValue(currentCompositeKeyHash)
                composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            updater.set(materializedModifier, ComposeUiNode.SetModifier)
            sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
            val listModifier = Modifier.fillMaxSize()
            composer.startReplaceGroup(-1224400529)
            // The list content lambda is rebuilt when any one of fontSize, currentQuestion,
            // context or mPath changes. Otherwise the remembered lambda is passed again.
            val listChanged = composer.changed(fontSize) or composer.changedInstance(currentQuestion) or
                    composer.changedInstance(context) or composer.changed(mPath)
            var rememberedListContent = composer.rememberedValue()
            if (listChanged || rememberedListContent === Composer.Companion.Empty) {
                rememberedListContent = `MathFeedBackDialogScreenKt$MathFeedBackDialogScreen$2$1$4$1$1`(
                    fontSize,
                    currentQuestion,
                    context,
                    mPath
                )
                composer.updateRememberedValue(rememberedListContent)
            }
            @Suppress("UNCHECKED_CAST")
            val listContent = rememberedListContent as LazyListScope.() -> Unit
            composer.endReplaceGroup()
            // Only the fill-size modifier and the content lambda are given. The other parameters
            // are passed as null or false.
            LazyColumn(listModifier, null, null, false, null, null, null, false, listContent, composer, 6, 254)
            sourceInformationMarkerEnd(composer)
            // Ends the box node. The three markers below close, in reverse order, the Layout, Box
            // and ReusableComposeNode markers opened earlier.
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            // Closes the replace group opened just after scope.reset, before the refs were
            // created.
            composer.endReplaceGroup()

            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The effect lambda is rebuilt only when the outer scope or the channel instance
            // changes.
            val effectChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
            var rememberedEffect = composer.rememberedValue()
            if (effectChanged || rememberedEffect === Composer.Companion.Empty) {
                // Stores the first constraint set, later ones are sent through the channel
                val sideEffect: () -> Unit = {
                    val set = RawConstraintSet(scope.containerObject.clone())
                    if (start.value != null && end.value != null) {
                        // trySend returns at once and never suspends, so this runs safely inside a
                        // SideEffect.
                        channel.trySend(set)
                    } else {
                        // On the first run both states hold the same set object. Once both are
                        // non-null, every later run takes the channel branch.
                        start.value = set
                        end.value = start.value
                    }
                }
                rememberedEffect = sideEffect
                composer.updateRememberedValue(rememberedEffect)
            }

            @Suppress("UNCHECKED_CAST")
            val effect = rememberedEffect as () -> Unit
            sourceInformationMarkerEnd(composer)
            // SideEffect runs after the composition is applied, so the clone reflects the
            // constraints the children declared on this pass.
            SideEffect(effect, composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing above runs, so the slots and the node keep their earlier values.
            composer.skipToGroupEnd()
        }
    }
}

/**
 * Measures the header children through the shared Measurer and then places them. The states it
 * reads tie re-measuring to the content tracker and to RemeasureRequester.
 */
class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read so that changes of these states trigger a new measure pass
        contentTracker.value
        // Solves the inline constraint set against the incoming constraints and layout direction,
        // returning the size the header takes.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Reading this state makes the measure depend on it, so each flip by RemeasureRequester
        // triggers a new measure pass.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // Places each measurable at the position computed by performMeasure in this same pass.
            with(measurer) { performLayout(measurables) }
        }
    }
}

/**
 * The remeasure callback handed to the header content. Each call forces the header to measure
 * again.
 */
class RemeasureRequester(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping instead of setting true makes every call a real change. For example, false goes
        // to true, and the next call goes back to false, each invalidating the measure pass.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
