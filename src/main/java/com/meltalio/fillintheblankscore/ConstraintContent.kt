/*
 * Proxies a ConstraintLayout's content through a multi-measure layout and passes the quiz screen's
 * state and callbacks into the inner ConstraintContent composable. Each time it composes, it marks
 * the tracker and composition source, clears the outer scope, and builds remembered measuring
 * objects. These objects link the inner content's scope to the measure policy. After composition
 * commits, it snapshots the outer scope's constraints. The first snapshot seeds both the start and
 * end states, and every later one goes out through the channel.
 */
package com.meltalio.fillintheblankscore

import MivaVan.FillInTheBlanksQuizMaster
import MivaVan.Question
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel
import util.FillInTheBlanksViewModel

/**
 * A proxied primary content.
 */
internal class ConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val isAudioPlayingState: MutableState<Boolean>,
    private val onFillInTheBlanksComplete: OnFillInTheBlanksComplete,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val fillInTheBlanks: FillInTheBlanksQuizMaster,
    private val screenHeight: Float,
    private val modifiedTextParts: MutableState<List<Pair<String, Boolean>>>,
    private val shuffledChoices: List<ShuffledChoiceInfo>,
    private val currentQuestion: Question,
    private val isSelectionLocked: MutableState<Boolean>,
    private val questionViewModel: FillInTheBlanksViewModel,
    private val soundResources: List<SoundResource>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean?>,
    private val wrongResources: List<WrongResource>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
   private val shuffledQuestions : MutableList<Question>
) : @Composable () -> Unit {
    /**
     * Every composition rebuilds the layout tree, but the remembered helpers below keep their
     * identity across recompositions.
     */
    @Composable
    override fun invoke() {
        // Assigns the shared tracker state on each composition, so anything reading it sees that
        // this content has run.
        contentTracker.value = Unit
        // The source is only set when it is still Unknown, so any value already recorded is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        val scope =
            this.scope
        // Clears the outer scope before this pass, so the constraint snapshot taken in SideEffect
        // reflects only this composition.
        scope.reset()
        val modifier =
            Modifier.fillMaxSize().background( Color.White)
        val constraintSetForInlineDsl: ConstraintSetForInlineDsl
        val density = LocalDensity.current
        val measurer: Measurer
            // Remembered without keys, so the Measurer keeps the density read on first composition
            // even if LocalDensity later changes.
            measurer = remember {
                Measurer(density)
            }
        // A separate scope from the constructor's: the inner content declares its constraints
        // here, and the inline-DSL constraint set reads them.
        val measurePolicy0 =
            remember {
                ConstraintLayoutScope()
            }
        // Boolean state handed to both the measure policy and the composed callback, so the two
        // can signal each other between composition and measurement.
        val measureHelper =
            remember {
                mutableStateOf(false)
            }
        constraintSetForInlineDsl =
            remember { ConstraintSetForInlineDsl(measurePolicy0) }
        // neverEqualPolicy makes every write count as a change, even writing Unit again, so
        // readers are invalidated each time it is set.
        val forceRecompositionAtEnd: MutableState<Unit> = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // 257 is the optimization level handed to the measure policy
        val measurePolicy1 = remember(measurer, 257) {
            ConstraintMeasurePolicy(
                forceRecompositionAtEnd,
                measurer,
                constraintSetForInlineDsl,
                257,
                measureHelper,
            )
        }
        // Callback the inner content receives as onComposed; it shares measureHelper and the
        // inline constraint set with the measure policy.
        val constraintLayoutContent = remember {
            ConstraintSetCallback(
                measureHelper,
                constraintSetForInlineDsl,
            )
        }
        // Rebuilt whenever the measurer changes, so the semantics properties follow the Measurer
        // currently in use.
        val constraintLayoutContent0 = remember(measurer) {
            MeasurerSemantics(measurer)
        }

            // MultiMeasureLayout lets the constraint measure policy measure the children more than
            // once in a single pass.
            MultiMeasureLayout(
                modifier = modifier
                    .semantics(mergeDescendants = false, properties = constraintLayoutContent0),
                content = {
                    ConstraintContent(
                        scope = measurePolicy0,
                        forceRecompositionAtEnd = forceRecompositionAtEnd,
                        onComposed = constraintLayoutContent,
                        isLargeScreen = isLargeScreen,
                        mDefaultColor=mDefaultColor,
                        isAudioPlayingState=isAudioPlayingState,
                        onFillInTheBlanksComplete=onFillInTheBlanksComplete,
                        mediaPlayerState=mediaPlayerState,
                        fillInTheBlanks=fillInTheBlanks,
                        screenHeight=screenHeight,
                        modifiedTextParts = modifiedTextParts,
                        shuffledChoices = shuffledChoices,
                        currentQuestion = currentQuestion,
                        isSelectionLocked = isSelectionLocked,
                        questionViewModel = questionViewModel,
                        soundResources = soundResources,
                        context = context,
                        isCorrectCardSelected = isCorrectCardSelected,
                        wrongResources = wrongResources,
                        mSize = mSize ,
                        selectedCardNumber = selectedCardNumber ,
                        navController = navController,
                        hasPlayedAudio=hasPlayedAudio ,
                        shuffledQuestions = shuffledQuestions
                        )

                },
                measurePolicy = measurePolicy1
            )

        // Runs only after composition succeeds, so no snapshot is published from a composition
        // that is discarded.
        SideEffect {
            // Clones the container, so later resets of the scope do not alter a snapshot already
            // stored or sent.
            val set = RawConstraintSet(scope.containerObject.clone())
            // Once start and end both hold a set, each new snapshot goes to the channel.
            if (start.value != null && end.value != null) {
                channel.trySend(set)
            } else {
                // On the first run, end takes the same instance as start, so both states point to
                // one snapshot.
                start.value = set
                end.value = start.value
            }
        }
    }
}
