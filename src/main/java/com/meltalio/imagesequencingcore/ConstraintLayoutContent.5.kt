/*
 * Serves as the content body of a ConstraintLayout that builds a second, full-size white
 * constraint layout whose children come from ConstraintLayoutBody. Each run that is not skipped
 * records that it ran, resets the outer scope and builds or reuses remembered objects: a Measurer,
 * an inner scope, an invalid flag, an inline constraint set and a remeasure trigger. These are
 * shared by the measure policy, the reset callback, the semantics action and the body. After
 * composition, a side effect snapshots the outer scope into a RawConstraintSet, which is either
 * the first value of start and end or goes into the channel.
 */
package com.meltalio.imagesequencingcore

import ValteTra.Question
import ValteTra.SequencingsQuizMaster
import Util.ImageSequencingViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.cache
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
import androidx.compose.ui.geometry.Offset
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
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * The first six fields belong to the outer layout's bookkeeping; the rest are screen state passed
 * on to ConstraintLayoutBody unchanged.
 */
internal class ConstraintLayoutContent(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val compositionSource: Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: androidx.compose.runtime.MutableState<RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val dimensionsAvailable: androidx.compose.runtime.MutableState<Boolean?>,
    private val onImageSequencingComplete: OnImageSequencingComplete,
    private val mediaPlayer: androidx.compose.runtime.MutableState<MediaPlayer?>,
    private val currentQuestion: Question,
    private val gridWidth: androidx.compose.runtime.MutableState<Float>,
    private val gridHeight: androidx.compose.runtime.MutableState<Float>,
    private val isLandscape: Boolean,
    private val shuffledChoices: androidx.compose.runtime.MutableState<List<MyChoicesData?>?>,
    private val draggedItemIndex: androidx.compose.runtime.MutableState<Int?>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val configuration: android.content.res.Configuration,
    private val dragOffset: androidx.compose.runtime.MutableState<Offset?>,
    private val allCardsMatched: androidx.compose.runtime.MutableState<Boolean>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val imageSequencing: SequencingsQuizMaster?,
    private val imageSequencingViewModel: ImageSequencingViewModel, private val navController: NavController,
    private val hasPlayedAudio: androidx.compose.runtime.MutableState<Boolean>, private val shuffledQuestions: List<Question>
) : (Composer, Int) -> Unit {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The same skip rule as the other composable bodies: the work runs unless changed's low
        // bits equal 2 and the composer is skipping.
        if (changed and 0b0011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // Writes contentTracker on every run that is not skipped, so it marks that this
            // content body executed.
            contentTracker.value = Unit
            // Only an Unknown source is changed, and it becomes Content; any other value set
            // earlier is left as it is.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears what the outer scope recorded on the previous run before this run records
            // anything new.
            scope.reset()
            // Opens the first of two replace groups that stay open until after MultiMeasureLayout;
            // they must be closed in reverse order.
            composer.startReplaceGroup(-2007381314)
            val modifier = Modifier.Companion.fillMaxSize().background(color = Color.Companion.White)
            composer.startReplaceGroup(-1003410150)
            sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            composer.startReplaceGroup(212064437)
            sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            composer.endReplaceGroup()
            val localDensity: CompositionLocal<Density> = LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // The density is read here, but the Measurer below is cached with an invalid flag of
            // false, so it is built from the density of the first run only.
            val density = composer.consume(localDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurer = composer.cache(false) {
                Measurer(density)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The same inner scope feeds both the inline constraint set and the body, so both work
            // with one set of references.
            val layoutScope = composer.cache(false) {
                ConstraintLayoutScope()
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            // This flag starts false and is given to both the measure policy and the reset
            // callback, which links those two objects.
            val invalid = composer.cache(false) {
                mutableStateOf(false)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            val inlineConstraintSet = composer.cache(false) {
                ConstraintSetForInlineDsl(layoutScope)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            // With neverEqualPolicy, every write of Unit counts as a change even though the value
            // never differs.
            val remeasureRequesterState = composer.cache(false) {
                mutableStateOf(Unit, neverEqualPolicy())
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // 257 is the optimization level handed to the measure policy
            val measurePolicy: MeasurePolicy = composer.cache(composer.changedInstance(measurer) or composer.changed(257)) {
                ConstraintLayoutMeasurePolicy(remeasureRequesterState, measurer, inlineConstraintSet, 257, invalid)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Built once from the invalid flag and the inline constraint set, and then passed into
            // the body.
            val onConstraintSetReset: () -> Unit = composer.cache(false) {
                ConstraintSetReset(invalid, inlineConstraintSet)
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The semantics action is rebuilt only if the measurer instance changes.
            val semanticsAction: SemanticsPropertyReceiver.() -> Unit = composer.cache(composer.changedInstance(measurer)) {
                ConstraintSemanticsAction(measurer)
            }
            sourceInformationMarkerEnd(composer)
            // mergeDescendants = false keeps the children's semantics separate, and the body
            // lambda gets the shared inner objects along with every piece of screen state.
            MultiMeasureLayout(
                modifier = modifier.semantics(mergeDescendants = false, properties = semanticsAction),
                content = rememberComposableLambda(1200550679, true, ConstraintLayoutBody(
                    remeasureRequesterState,
                    layoutScope,
                    onConstraintSetReset,
                    isLargeScreen,
                    mDefaultColor,
                    dimensionsAvailable,
                    onImageSequencingComplete,
                    mediaPlayer,
                    currentQuestion,
                    gridWidth,
                    gridHeight,
                    isLandscape,
                    shuffledChoices,
                    draggedItemIndex,
                    soundResources,
                    context,
                    wrongResources,
                    configuration,
                    dragOffset,
                    allCardsMatched,
                    mSize,
                    selectedCardNumber,
                    imageSequencing,
                    imageSequencingViewModel,
                    navController,
                    hasPlayedAudio, shuffledQuestions
                ), composer, 54),
                measurePolicy = measurePolicy,
                composer,
                0b00110000,
                0,
            )
            // Closes the two replace groups opened before the modifier, innermost first.
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Seeds start/end with the first constraint set, afterwards sends every new one to the channel
            val sideEffect: () -> Unit = composer.cache(composer.changedInstance(scope) or composer.changedInstance(channel)) {
                {
                    // Each snapshot is built from clone() of the outer scope's container object,
                    // taken after this composition has been applied.
                    val cset = RawConstraintSet(scope.containerObject.clone())
                    // For example, on the first run start is null, so both ends are set to the
                    // first snapshot; on the second run both are non-null, so the new snapshot is
                    // sent instead. trySend does not suspend, so it can run inside this plain
                    // lambda.
                    if (start.value != null && end.value != null) {
                        channel.trySend(cset)
                    }
                    else {
                        start.value = cset
                        // end is assigned from start.value, so both hold the same set object.
                        end.value = start.value
                    }
                }
            }
            sourceInformationMarkerEnd(composer)
            // SideEffect runs the lambda after each successful composition, so the snapshot sees
            // the constraints recorded during this run.
            SideEffect(sideEffect, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        else {
            composer.skipToGroupEnd()
        }
    }
}
