/*
 * Lays out four sections inside a parent ConstraintLayout, using the scope, composition-source
 * ref, content tracker and channel that are handed in. On each pass that is not skipped, it marks
 * the tracker, tags the composition source, clears the parent scope and takes four references.
 * Then, for each reference in turn, it constrains a modifier to that reference and hosts a nested
 * layout. Each nested layout has its own remembered Measurer, scope, constraint set, update
 * trigger and measure policy, with one ConstraintContent class as its children. The constructor
 * values are split among those four children, and several state objects are passed to more than
 * one of them. A remembered side effect built from the parent scope, the start and end flags and
 * the channel runs after the composition.
 */
package com.meltalio.findtheobjectscore

import LorveLia.FindTheObjectFindTheObjects
import LorveLia.ImageData

import Util.FindTheObjectViewModel

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.snapshots.SnapshotStateList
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

/**
 * Body of the screen's ConstraintLayout: four constrained sections, each hosted
 * in its own nested ConstraintLayout.
 */
@OptIn(InternalComposeApi::class)
class FindTheObjectQuestionConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val defaultColor: Color,
    private val isLandscape: Boolean,
    private val onFindTheObjectsComplete: OnFindTheObjectsComplete,
    private val isPlayingState: MutableState<Boolean>,
    private val findTheObjects: FindTheObjectFindTheObjects,
    private val audioFilePath: String,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val cardWidthState: MutableState<Dp>,
    private val cardHeightState: MutableState<Dp>,
    private val cardImages: List<ImageData>,
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val imageBitmap: Bitmap,
    private val context: Context,
    private val clickedObjects: SnapshotStateList<Set<String>>,
    private val currentQuestion: ImageData,
    private val findTheObjectsModel: FindTheObjectViewModel,
    private val soundResources: List<SoundResources>,
    private val wrongResources: List<Int>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val shuffledQuestions: List<ImageData>,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>

) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    // Takes the composer and the change bits for this content, and either skips entirely or
    // rebuilds all four sections and the side effect. Every start group call here must be matched
    // by its end call in the same pass. Remembered values are read back by position within each
    // group, so steps must not be reordered or made conditional unless that order stays the same
    // on every pass.
    override fun invoke(composer: Composer, changed: Int) {

        // Attaches only source-location metadata for tooling and has no effect on what is laid
        // out.
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")

        // When the two lowest bits of changed equal 2 and the composer allows skipping, nothing
        // here reruns and the previous result is kept. For example, changed = 6 gives 6 and 3 = 2,
        // so a skippable pass ends here.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {

            // Opens a trace section only while tracing is active. The matching traceEventEnd at
            // the end of this branch closes it, so both calls must stay under the same condition.
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }


            // Writes to the tracker on every pass that is not skipped, so code reading
            // contentTracker can see that this content ran.
            contentTracker.value = Unit

            // Tags the source only when it is still Unknown; any other value already set is left
            // unchanged.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }

            // Clears the parent scope before references are taken, so this pass builds its
            // constraints on an emptied scope rather than on top of the previous pass's.
            scope.reset()
            val layoutScope = scope

            // Opens the outer group that holds all four sections; the endReplaceGroup just before
            // the side effect closes it.
            composer.startReplaceGroup(-197391378)
            // Destructuring takes exactly four references, one per section, used in order for the
            // first, second, third and fourth sections.
            val (reference0, reference1, reference2, reference3) = layoutScope.createRefs()


            // The first section is 70 dp tall on large screens and 50 dp otherwise.
            val modifier0 = Modifier.height(if (isLargeScreen) 70.dp else 50.dp)
            // ConstrainFirst takes no inputs, so it is stored once in this slot and reused
            // unchanged on every later pass.
            composer.startReplaceGroup(1849434622)
            var composition = composer.rememberedValue()
            // An empty slot appears only on the first pass through this group; after that, the
            // stored block is returned.
            if (composition == Composer.Empty) {
                composition = ConstrainFirst

                composer.updateRememberedValue(composition)
            }
            composer.endReplaceGroup()
            // Attaches the first section's constraints to reference0 within the parent scope; the
            // background colour is applied after the constraint is set.
            val modifier1: Modifier = with(layoutScope) {
                modifier0.constrainAs(
                    ref = reference0,
                    constrainBlock = composition as ConstrainScope.() -> Unit
                )
            }
                .background(defaultColor)

            // Each section repeats one pattern: open a group, read the density, remember the
            // nested layout's objects, call MultiMeasureLayout and close the group.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            // Opens and closes this inner group at once; it holds only metadata.
            composer.startReplaceGroup(212064437)
            sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            composer.endReplaceGroup()

            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read on every pass but used only when the Measurer slot is empty, so the
            // Measurer keeps the density from its first composition.
            val density1 = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Keeps the Measurer across passes; the measure policy and semantics below are rebuilt
            // only when this instance changes.
            var measurerSlot1 = composer.rememberedValue()
            if (measurerSlot1 == Composer.Empty) {
                measurerSlot1 = Measurer(density1)
                composer.updateRememberedValue(measurerSlot1)
            }
            // This cast holds only while the slot stores a Measurer; storing anything else there
            // would make it throw ClassCastException.
            val measurer1 = measurerSlot1 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Uses a nested scope private to the first section, separate from the parent scope
            // that was reset above.
            var scopeSlot1 = composer.rememberedValue()
            if (scopeSlot1 == Composer.Empty) {
                scopeSlot1 = ConstraintLayoutScope()
                composer.updateRememberedValue(scopeSlot1)
            }
            val scope1 = scopeSlot1 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Starts as false. The measure policy and the content lambda built below both receive
            // this same state object, so they share one flag.
            var previouslyComposedSlot1 = composer.rememberedValue()
            if (previouslyComposedSlot1 == Composer.Empty) {
                previouslyComposedSlot1 = mutableStateOf(false)
                composer.updateRememberedValue(previouslyComposedSlot1)
            }
            val previouslyComposed1 = previouslyComposedSlot1 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Wraps the nested scope so the measure policy can read its constraints.
            var constraintSetSlot1 = composer.rememberedValue()
            if (constraintSetSlot1 == Composer.Empty) {
                constraintSetSlot1 = ConstraintSetForInlineDsl(scope1)
                composer.updateRememberedValue(constraintSetSlot1)
            }
            val constraintSet1 = constraintSetSlot1 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            // neverEqualPolicy makes every write count as a change, even though the value written
            // is always Unit. The same object goes to both the measure policy and
            // ConstraintContentOne.
            var needsUpdateSlot1 = composer.rememberedValue()
            if (needsUpdateSlot1 == Composer.Empty) {
                needsUpdateSlot1 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(needsUpdateSlot1)
            }
            val needsUpdate1 = needsUpdateSlot1 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Rebuilds when the Measurer instance differs or when 257 differs from the remembered
            // key. Because 257 is fixed, on a steady pass both checks are false and the stored
            // policy is reused.
            val policyChanged1 = composer.changedInstance(measurer1) or composer.changed(257)
            var measurePolicySlot1 = composer.rememberedValue()
            // Either condition leads to a fresh ConstraintMeasurePolicyOne, which is stored back
            // into the same slot.
            if (policyChanged1 || measurePolicySlot1 == Composer.Empty) {
                measurePolicySlot1 = ConstraintMeasurePolicyOne(
                    needsUpdate1,
                    measurer1,
                    constraintSet1,
                    257,
                    previouslyComposed1
                )
                composer.updateRememberedValue(measurePolicySlot1)
            }
            val measurePolicy1 = measurePolicySlot1 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Builds the content lambda once with no keys, from the shared previouslyComposed flag
            // and constraint set.
            var contentSlot1 = composer.rememberedValue()
            if (contentSlot1 == Composer.Empty) {
                contentSlot1 = ConstraintSetOne(previouslyComposed1, constraintSet1)
                composer.updateRememberedValue(contentSlot1)
            }
            // Keeps it as a no-argument function and passes it to ConstraintContentOne below.
            val content = contentSlot1 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Semantics depend only on the Measurer, so they are rebuilt only when it changes.
            val semanticsChanged1 = composer.changedInstance(measurer1)
            var semanticsSlot1 = composer.rememberedValue()
            if (semanticsChanged1 || semanticsSlot1 == Composer.Empty) {
                semanticsSlot1 = ConstraintSemanticsOne(measurer1)
                composer.updateRememberedValue(semanticsSlot1)
            }
            val semanticsModifier1 = semanticsSlot1 as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)

            // Hosts the first section with the constrained modifier, non-merging semantics, the
            // remembered children lambda and the measure policy. ConstraintContentOne receives the
            // update trigger, the nested scope, the content lambda, the completion callback and
            // the screen-size flag.
            MultiMeasureLayout(
                modifier1.semantics(false, semanticsModifier1),
                rememberComposableLambda(1200550679, true, ConstraintContentOne(needsUpdate1,
                    scope1, content, onFindTheObjectsComplete, isLargeScreen), composer, 54),
                measurePolicy1,
                composer, 48, 0
            )
            // Closes the first section's group, which opened before its density read.
            composer.endReplaceGroup()

            // The second section starts from a bare Modifier, so it sets no fixed height.
            val modifier2 = Modifier
            composer.startReplaceGroup(5004770)
            // The second section's constraints are built from reference0, so the block is rebuilt
            // whenever that reference is reported as changed.
            val changedReference0 = composer.changed(reference0)
            var composition1 = composer.rememberedValue()
            if (changedReference0 || composition1 == Composer.Empty) {
                composition1 = ConstrainSecond(reference0)

                composer.updateRememberedValue(composition1)
            }
            composer.endReplaceGroup()
            val modifier3 = with(layoutScope) {
                modifier2.constrainAs(
                    ref = reference1,
                    constrainBlock = composition1 as ConstrainScope.() -> Unit
                )
            }

                .background(defaultColor)

            // Sets up the same nested layout as the first section, but with its own slots, so the
            // two layouts share no Measurer, scope or state.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            composer.startReplaceGroup(212064437)
            sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            composer.endReplaceGroup()

            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density2 = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var measurerSlot2 = composer.rememberedValue()
            if (measurerSlot2 == Composer.Empty) {
                measurerSlot2 = Measurer(density2)
                composer.updateRememberedValue(measurerSlot2)
            }
            val measurer2 = measurerSlot2 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var scopeSlot2 = composer.rememberedValue()
            if (scopeSlot2 == Composer.Empty) {
                scopeSlot2 = ConstraintLayoutScope()
                composer.updateRememberedValue(scopeSlot2)
            }
            val scope2 = scopeSlot2 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var previouslyComposedSlot2 = composer.rememberedValue()
            if (previouslyComposedSlot2 == Composer.Empty) {
                previouslyComposedSlot2 = mutableStateOf(false)
                composer.updateRememberedValue(previouslyComposedSlot2)
            }
            val previouslyComposed2 = previouslyComposedSlot2 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var constraintSetSlot2 = composer.rememberedValue()
            if (constraintSetSlot2 == Composer.Empty) {
                constraintSetSlot2 = ConstraintSetForInlineDsl(scope2)
                composer.updateRememberedValue(constraintSetSlot2)
            }
            val constraintSet2 = constraintSetSlot2 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var needsUpdateSlot2 = composer.rememberedValue()
            if (needsUpdateSlot2 == Composer.Empty) {
                needsUpdateSlot2 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(needsUpdateSlot2)
            }
            val needsUpdate2 = needsUpdateSlot2 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // As in the first section, 257 is a fixed key, so after the first pass only a new
            // Measurer rebuilds this policy.
            val policyChanged2 = composer.changedInstance(measurer2) or composer.changed(257)
            var measurePolicySlot2 = composer.rememberedValue()
            if (policyChanged2 || measurePolicySlot2 == Composer.Empty) {
                measurePolicySlot2 = ConstraintMeasurePolicyTwo(
                    needsUpdate2,
                    measurer2,
                    constraintSet2,
                    257,
                    previouslyComposed2
                )
                composer.updateRememberedValue(measurePolicySlot2)
            }
            val measurePolicy2 = measurePolicySlot2 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var contentSlot2 = composer.rememberedValue()
            if (contentSlot2 == Composer.Empty) {
                contentSlot2 = ConstraintSetTwo(previouslyComposed2, constraintSet2)
                composer.updateRememberedValue(contentSlot2)
            }
            // Builds this once, like the first section's content, and passes it to
            // ConstraintContentTwo.
            val content2 = contentSlot2 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val semanticsChanged2 = composer.changedInstance(measurer2)
            var semanticsSlot2 = composer.rememberedValue()
            if (semanticsChanged2 || semanticsSlot2 == Composer.Empty) {
                semanticsSlot2 = ConstraintSemanticsTwo(measurer2)
                composer.updateRememberedValue(semanticsSlot2)
            }
            val semanticsModifier2 = semanticsSlot2 as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // ConstraintContentTwo receives the playing flag, findTheObjects, the audio path and
            // the media player state, along with the nested-layout pieces. isPlayingState and
            // mediaPlayerState are the same objects later given to sections three and four.
            MultiMeasureLayout(
                modifier3.semantics(false, semanticsModifier2),
                rememberComposableLambda(1200550679, true, ConstraintContentTwo(needsUpdate2,
                    scope2, content2, isLargeScreen, isPlayingState, findTheObjects,
                    audioFilePath, mediaPlayerState), composer, 54),
                measurePolicy2, composer, 48, 0
            )
            // Closes the second section's group.
            composer.endReplaceGroup()

            // The third section also starts from a bare Modifier and gets neither a fixed height
            // nor a background.
            val modifier4 = Modifier

            composer.startReplaceGroup(-1224400529)
            // Combines four keys with or, so a change in either neighbouring reference or in
            // either screen flag rebuilds the block. For example, rotating from portrait to
            // landscape flips isLandscape and forces a new ConstrainThird.
            val changedThird = composer.changed(reference1) or composer.changed(isLargeScreen) or
                composer.changed(isLandscape) or composer.changed(reference3)
            var composition2 = composer.rememberedValue()
            // A rebuilt block replaces the stored one, and the new constraints apply to reference2
            // on this same pass.
            if (changedThird || composition2 == Composer.Empty) {
                composition2 = ConstrainThird(reference1, isLargeScreen, isLandscape, reference3)

                composer.updateRememberedValue(composition2)
            }
            composer.endReplaceGroup()
            val modifier5 = with(layoutScope) {
                modifier4.constrainAs(
                    ref = reference2,
                    constrainBlock = composition2 as ConstrainScope.() -> Unit
                )
            }

            // Sets up the third section's nested layout with its own remembered slots, in the same
            // order as before.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            composer.startReplaceGroup(212064437)
            sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            composer.endReplaceGroup()

            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density3 = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var measurerSlot3 = composer.rememberedValue()
            if (measurerSlot3 == Composer.Empty) {
                measurerSlot3 = Measurer(density3)
                composer.updateRememberedValue(measurerSlot3)
            }
            val measurer3 = measurerSlot3 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var scopeSlot3 = composer.rememberedValue()
            if (scopeSlot3 == Composer.Empty) {
                scopeSlot3 = ConstraintLayoutScope()
                composer.updateRememberedValue(scopeSlot3)
            }
            val scope3 = scopeSlot3 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var previouslyComposedSlot3 = composer.rememberedValue()
            if (previouslyComposedSlot3 == Composer.Empty) {
                previouslyComposedSlot3 = mutableStateOf(false)
                composer.updateRememberedValue(previouslyComposedSlot3)
            }
            val previouslyComposed3 = previouslyComposedSlot3 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var constraintSetSlot3 = composer.rememberedValue()
            if (constraintSetSlot3 == Composer.Empty) {
                constraintSetSlot3 = ConstraintSetForInlineDsl(scope3)
                composer.updateRememberedValue(constraintSetSlot3)
            }
            val constraintSet3 = constraintSetSlot3 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var needsUpdateSlot3 = composer.rememberedValue()
            if (needsUpdateSlot3 == Composer.Empty) {
                needsUpdateSlot3 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(needsUpdateSlot3)
            }
            val needsUpdate3 = needsUpdateSlot3 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            val policyChanged3 = composer.changedInstance(measurer3) or composer.changed(257)
            var measurePolicySlot3 = composer.rememberedValue()
            if (policyChanged3 || measurePolicySlot3 == Composer.Empty) {
                measurePolicySlot3 = ConstraintMeasurePolicyThree(
                    needsUpdate3,
                    measurer3,
                    constraintSet3,
                    257,
                    previouslyComposed3
                )
                composer.updateRememberedValue(measurePolicySlot3)
            }
            val measurePolicy3 = measurePolicySlot3 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var contentSlot3 = composer.rememberedValue()
            if (contentSlot3 == Composer.Empty) {
                contentSlot3 = ConstraintSetThree(previouslyComposed3, constraintSet3)
                composer.updateRememberedValue(contentSlot3)
            }
            val content3 = contentSlot3 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val semanticsChanged3 = composer.changedInstance(measurer3)
            var semanticsSlot3 = composer.rememberedValue()
            if (semanticsChanged3 || semanticsSlot3 == Composer.Empty) {
                semanticsSlot3 = ConstraintSemanticsThree(measurer3)
                composer.updateRememberedValue(semanticsSlot3)
            }
            val semanticsModifier3 = semanticsSlot3 as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)

            // ConstraintContentThree receives the card sizes, images, clicked indices and objects,
            // the bitmap, the current question and the sound lists. clickedCardIndices,
            // clickedObjects and currentQuestion are the same objects passed to section four, so
            // both sections read and change one set of lists.
            MultiMeasureLayout(
                modifier5.semantics(false, semanticsModifier3),
                rememberComposableLambda(1200550679, true,
                    ConstraintContentThree(
                        needsUpdate3,
                        scope3,
                        content3,
                        isLandscape,
                        dimensionsAvailable,
                        isLargeScreen,
                        cardWidthState,
                        cardHeightState,
                        cardImages,
                        clickedCardIndices,
                        imageBitmap,
                        context,
                        clickedObjects,
                        currentQuestion,
                        isPlayingState,
                        findTheObjectsModel,
                        soundResources,
                        wrongResources,
                        mediaPlayerState
                    ),
                    composer,
                    54
                ),
                measurePolicy3,
                composer,
                48,
                0
            )
            // Closes the third section's group.
            composer.endReplaceGroup()

            // The fourth section uses the same height rule as the first: 70 dp on large screens,
            // 50 dp otherwise.
            val modifier6 = Modifier.height(if (isLargeScreen) 70.dp else 50.dp)

            composer.startReplaceGroup(5004770)
            // The fourth section's block is keyed on reference2, the third section's reference.
            val changedReference2 = composer.changed(reference2)
            var composition3 = composer.rememberedValue()
            if (changedReference2 || composition3 == Composer.Empty) {
                // Rebuilds only when reference2 changes; otherwise the stored ConstrainFourth is
                // reused.
                composition3 = ConstrainFourth(reference2)

                composer.updateRememberedValue(composition3)
            }
            composer.endReplaceGroup()
            val modifier7 = with(layoutScope) {
                modifier6.constrainAs(
                    ref = reference3,
                    constrainBlock = composition3 as ConstrainScope.() -> Unit
                )
            }
                .background(defaultColor)

            // Sets up the fourth nested layout with the same slot order as the other three.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            composer.startReplaceGroup(212064437)
            sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            composer.endReplaceGroup()

            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density4 = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var measurerSlot4 = composer.rememberedValue()
            if (measurerSlot4 == Composer.Empty) {
                measurerSlot4 = Measurer(density4)
                composer.updateRememberedValue(measurerSlot4)
            }
            val measurer4 = measurerSlot4 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var scopeSlot4 = composer.rememberedValue()
            if (scopeSlot4 == Composer.Empty) {
                scopeSlot4 = ConstraintLayoutScope()
                composer.updateRememberedValue(scopeSlot4)
            }
            val scope4 = scopeSlot4 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var previouslyComposedSlot4 = composer.rememberedValue()
            if (previouslyComposedSlot4 == Composer.Empty) {
                previouslyComposedSlot4 = mutableStateOf(false)
                composer.updateRememberedValue(previouslyComposedSlot4)
            }
            val previouslyComposed4 = previouslyComposedSlot4 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var constraintSetSlot4 = composer.rememberedValue()
            if (constraintSetSlot4 == Composer.Empty) {
                constraintSetSlot4 = ConstraintSetForInlineDsl(scope4)
                composer.updateRememberedValue(constraintSetSlot4)
            }
            val constraintSet4 = constraintSetSlot4 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var needsUpdateSlot4 = composer.rememberedValue()
            if (needsUpdateSlot4 == Composer.Empty) {
                needsUpdateSlot4 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(needsUpdateSlot4)
            }
            val needsUpdate4 = needsUpdateSlot4 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // As with the others, only a different Measurer instance rebuilds this policy after
            // the first pass.
            val policyChanged4 = composer.changedInstance(measurer4) or composer.changed(257)
            var measurePolicySlot4 = composer.rememberedValue()
            if (policyChanged4 || measurePolicySlot4 == Composer.Empty) {
                measurePolicySlot4 = ConstraintMeasurePolicyFour(
                    needsUpdate4,
                    measurer4,
                    constraintSet4,
                    257,
                    previouslyComposed4
                )
                composer.updateRememberedValue(measurePolicySlot4)
            }
            val measurePolicy4 = measurePolicySlot4 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var contentSlot4 = composer.rememberedValue()
            if (contentSlot4 == Composer.Empty) {
                contentSlot4 = ConstraintSetFour(previouslyComposed4, constraintSet4)
                composer.updateRememberedValue(contentSlot4)
            }
            val content4 = contentSlot4 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val semanticsChanged4 = composer.changedInstance(measurer4)
            var semanticsSlot4 = composer.rememberedValue()
            if (semanticsChanged4 || semanticsSlot4 == Composer.Empty) {
                semanticsSlot4 = ConstraintSemanticsFour(measurer4)
                composer.updateRememberedValue(semanticsSlot4)
            }
            val semanticsModifier = semanticsSlot4 as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // ConstraintContentFour receives the navigation controller, the shuffled questions,
            // the selected card number, mSize, hasPlayedAudio and defaultColor. It also gets the
            // same model, playing state, media player and click lists given to the earlier
            // sections.
            MultiMeasureLayout(
                modifier7.semantics(false, semanticsModifier),
                rememberComposableLambda(1200550679, true,
                    ConstraintContentFour(
                        needsUpdate4,
                        scope4,
                        content4,
                        mSize,
                        selectedCardNumber,
                        shuffledQuestions,
                        findTheObjectsModel,
                        isPlayingState,
                        clickedCardIndices,
                        currentQuestion,
                        navController,
                        clickedObjects,
                        hasPlayedAudio,
                        context,
                        defaultColor,
                        isLargeScreen,
                        mediaPlayerState
                    ),
                    composer,
                    54
                ),
                measurePolicy4, composer, 48, 0
            )
            // Closes the fourth section's group.
            composer.endReplaceGroup()

            // Closes the outer group opened before createRefs; this call must follow all four
            // sections.
            composer.endReplaceGroup()


            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Keyed only on the parent scope and channel instances. The start and end states are
            // captured when the action is built and do not by themselves cause a rebuild.
            val sideEffectChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
            var sideEffectCalculation = composer.rememberedValue()
            // Rebuilding replaces the stored ConstraintSideEffect in this slot, and the new one is
            // what runs from then on.
            if (sideEffectChanged || sideEffectCalculation == Composer.Empty) {
                sideEffectCalculation = ConstraintSideEffect(
                    scope,
                    start,
                    end,
                    channel
                )
                composer.updateRememberedValue(sideEffectCalculation)
            }
            sourceInformationMarkerEnd(composer)

            // SideEffect runs the stored action after this composition is applied, and again after
            // each later composition that reaches this point.
            SideEffect(sideEffectCalculation as () -> Unit, composer, 0)

            // Closes the trace section opened at the top of this branch.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
