/*
 * Runs as the content of a constraint-based quiz question screen. Each time it is invoked it
 * touches the tracker state, clears the shared layout scope, reuses or builds a measurer and
 * measure policy, and lays out the question UI through a multi-measure layout. All quiz, audio,
 * selection and navigation state from the constructor goes unchanged to quizQuestionScreenLayout.
 * After composition is applied, a side effect copies the scope's constraints into start and end,
 * or sends them on the channel.
 */
package com.meltalio.quizscore

import BeltaRen.Question
import BeltaRen.QuizQuiz
import Util.QuizViewModel
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.snapshots.SnapshotStateList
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
import kotlin.jvm.internal.Ref as KRef

/**
 * The suppressions let this class use library members marked internal and the deprecated
 * MultiMeasureLayout, which the compiler would otherwise reject. It is invoked like a composable
 * function, taking a composer and change flags.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION")
internal class QuizQuestionScreenContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val isLandscape: Boolean,
    private val onQuizComplete: OnQuizComplete?,
    private val quiz: QuizQuiz,
    private val bitmap: Bitmap?,
    private val isReviewMode: Boolean,
    private val totalScore: Int,
    private val shuffledQuestions: List<Question>,
    private val quizViewModel: QuizViewModel,
    private val correctColor: Long,
    private val incorrectColor: Long,
    private val circleColors: SnapshotStateList<Color>,
    private val currentQuestionIndex: MutableState<Int>,
    private val Score: MutableState<Int>,
    private val currentQuestion: Question,
    private val isPlaying: MutableState<Boolean>,
    private val shouldPlay: MutableState<Boolean>,
    private val audioQueue: List<String>,
    private val audioFilePath: String?,
    private val audioFilePathOptions: Map<String, String>,
    private val currentIndex: KRef.IntRef,
    private val context: Context,
    private val mediaPlayer: MutableState<android.media.MediaPlayer?>,
    private val audioHandler: KRef.ObjectRef<Handler?>,
    private val shuffledChoices: List<String>,
    private val selectedCardIndex: MutableState<Int?>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val isFirstQuestion: Boolean,
    private val navController: NavController,
    private val showDialog: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Writes the tracker every time the content runs; whether readers of it are notified
        // depends on the equality policy chosen where that state was created.
        contentTracker.value = Unit
        // The source changes only from Unknown to Content, so a value already set to anything else
        // is left untouched on later runs.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous run registered in the shared scope, so constraints are declared
        // afresh instead of piling up across recompositions.
        scope.reset()
        val modifier: Modifier = Modifier.fillMaxSize().background(Color.White)
        val density = LocalDensity.current
        // Remembered with no key, so the measurer keeps the density seen at first composition even
        // if LocalDensity later changes.
        val measure = remember { Measurer(density) }
        val constraintLayoutScope = remember { ConstraintLayoutScope() }
        val remeasureRequesterArray = remember { mutableStateOf(false) }
        val constraintSetForInlineDsl = remember { ConstraintSetForInlineDsl(constraintLayoutScope) }
        // With neverEqualPolicy, every write counts as a change, even writing the same Unit value
        // again, so this state can serve as a plain trigger shared by the measure policy and the
        // layout content.
        val state = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // Keyed on measure and the constant 257; because 257 never changes and measure is itself
        // remembered without a key, the policy is normally built once per composition.
        val remeasureRequesterArray2 = remember(measure, 257) {
            quizQuestionScreenMeasurePolicy(state, measure, constraintSetForInlineDsl, 257, remeasureRequesterArray)
        }
        // Built once from the remeasure flag and the inline constraint set, then handed to the
        // layout content.
        val function1 = remember { quizQuestionScreenFunction(remeasureRequesterArray, constraintSetForInlineDsl) }
        // Semantics are rebuilt only when the measurer instance changes.
        val arcScaleOnSurface = remember(measure) { quizQuestionScreenSemantics(measure) }
        // MultiMeasureLayout allows children to be measured more than once in a single pass, which
        // a constraint solver may need.
        MultiMeasureLayout(
            modifier = modifier.semantics(properties = arcScaleOnSurface),
            content = {
                quizQuestionScreenLayout(
                    state,
                    constraintLayoutScope,
                    function1,
                    isLargeScreen,
                    mDefaultColor,
                    isLandscape,
                    onQuizComplete,
                    quiz,
                    bitmap,
                    isReviewMode,
                    totalScore,
                    shuffledQuestions,
                    quizViewModel,
                    correctColor,
                    incorrectColor,
                    circleColors,
                    currentQuestionIndex,
                    Score,
                    currentQuestion,
                    isPlaying,
                    shouldPlay,
                    audioQueue,
                    audioFilePath,
                    audioFilePathOptions,
                    currentIndex,
                    context,
                    mediaPlayer,
                    audioHandler,
                    shuffledChoices,
                    selectedCardIndex,
                    mSize,
                    selectedCardNumber,
                    isFirstQuestion,
                    navController,
                    showDialog
                )
            },
            measurePolicy = remeasureRequesterArray2
        )
        // The first layout becomes both start and end; later layouts are sent on for animation.
        SideEffect {
            // The container is cloned so that a later reset or rebuild of the scope cannot alter a
            // set that has already been stored or sent.
            val constraintSet = RawConstraintSet(scope.containerObject.clone())
            // Both non-null means the first set has already been recorded. For example, the first
            // run stores set A in start and end; the second run builds set B and sends it on the
            // channel, leaving start and end as A.
            if (start.value != null && end.value != null) {
                // trySend does not suspend: if the channel cannot accept the set, it returns a
                // failed result, which is ignored here, so that set is lost.
                channel.trySend(constraintSet)
            } else {
                start.value = constraintSet
                // end points to the same object as start, so both hold a single identical set
                // until a later layout arrives through the channel.
                end.value = start.value
            }
        }
    }

}
