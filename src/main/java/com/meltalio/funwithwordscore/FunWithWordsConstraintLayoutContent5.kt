package com.meltalio.funwithwordscore

import WelsaRen.FunWithWordsQuizMaster
import WelsaRen.Question
import Util.FunWithWordsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

/**
 * Content of the FunWithWords question screen's ConstraintLayout.
 * It creates four references and places a nested ConstraintLayout on each:
 * a top bar, a second section, the grid of answer choices and a bottom bar.
 *
 * @param contentTracker Tracks when the content of the layout changes.
 * @param scope The ConstraintLayoutScope used for defining constraints.
 * @param onHelpersChanged Callback triggered when the ConstraintLayout helpers change.
 * @param isLargeScreen State indicating if the screen is large.
 * @param mDefaultColor Default color for background elements.
 * @param isAudioPlaying State indicating if audio is currently playing.
 * @param onFunWithWordsComplete Callback for quiz completion.
 * @param mediaPlayer The MediaPlayer instance for audio playback.
 * @param funWithWords The main quiz data object.
 * @param gridHeight Mutable state holding the measured height of the grid component.
 * @param isLandscape True if the device is in landscape orientation.
 * @param shuffledChoices List of shuffled answer choices.
 * @param currentQuestion The current question object.
 * @param selectedStates Mutable list tracking which choices are selected.
 * @param isSelectionLocked Mutable state locking choice selection.
 * @param questionViewModel The ViewModel of the question screen.
 * @param soundResources List of sound resource IDs.
 * @param context Context required for media operations.
 * @param wrongResources List of sound resource IDs for incorrect answers.
 * @param mSize Size flag passed on to the bottom bar.
 * @param selectedCardNumber The currently selected card index.
 * @param navController Navigation controller for moving to other screens.
 * @param shuffledQuestions List of all shuffled questions for navigation.
 */
class FunWithWordsConstraintLayoutContent5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val isAudioPlaying: MutableState<Boolean>,
    private val onFunWithWordsComplete: OnFunWithWordsComplete,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val funWithWords: FunWithWordsQuizMaster,
    private val gridHeight: MutableState<Int>,
    private val isLandscape: Boolean,
    private val shuffledChoices: List<String>,
    private val currentQuestion: Question,
    private val selectedStates: MutableList<Boolean>,
    private val isSelectionLocked: MutableState<Boolean>,
    private val questionViewModel: FunWithWordsViewModel,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val navController: NavController,
    private val shuffledQuestions: List<Question>
) {

    /**
     * The main invoke function containing the ConstraintLayout structure.
     * Each of the four references gets its own nested ConstraintLayout.
     */
    @Composable
    operator fun invoke() {
        // Written on every composition so that whatever reads contentTracker can see that this
        // content has run again.
        contentTracker.value = Unit
        // Captured before reset() so that the hash after the refs and constraints are rebuilt can
        // be compared with the one from the previous pass.
        val localhelperHashCode = scope.helpersHashCode
        // Clears the scope's references, so createRefs() below rebuilds the same four refs on each
        // recomposition.
        scope.reset()
        val constraintLayoutScope = scope
        val (guide, icon, grid, btnView) = constraintLayoutScope.createRefs()
        val heightModifier = Modifier.height(
            when {
                isLargeScreen -> 70.dp
                else -> 50.dp
            }
        )
        val layoutId1 = with(constraintLayoutScope) {
            // The empty block adds no links, so the top bar stays at the parent's default
            // top-start position.
            heightModifier.constrainAs(guide, { })
        }.background(mDefaultColor)
        ConstraintLayout(modifier = layoutId1) {
            funWithWordsListView(
                isLargeScreen,
                funWithWords,
                isAudioPlaying,
                mediaPlayer,
                onFunWithWordsComplete
            )
        }
        val layoutId2 = with(constraintLayoutScope) {
            Modifier.constrainAs(icon) {
                // No height is set, so this section takes its content's height and sits directly
                // under the top bar.
                top.linkTo(guide.bottom)
            }
        }.background(mDefaultColor)
        ConstraintLayout(modifier = layoutId2) {
            funWithWordsImageViewView(
                isLargeScreen,
                funWithWords
            )
        }

        // =========================================================================================
        // 3. FunWithWordsChoiceGrid (Multiple-Choice Answers)
        // =========================================================================================
        var targetGridHeight by remember { mutableStateOf(0.dp) }
        val layoutId4 = with(constraintLayoutScope) {
            androidx.compose.ui.Modifier
                .constrainAs(grid) {
                    // Grid and btnView link to each other (btnView top to grid bottom), which ties
                    // the grid's bottom edge to the bottom bar.
                    top.linkTo(icon.bottom)
                    bottom.linkTo(btnView.top)
                }
        }.onGloballyPositioned { coordinates ->
            gridHeight.value = coordinates.size.height
        }
        // gridHeight.value is read here and written by onGloballyPositioned above. The first pass
        // uses the initial value, and a changed measured height recomposes the grid with the real
        // size.
        ConstraintLayout(modifier = layoutId4) {
            // isSelectionLocked is passed as a snapshot Boolean, but isAudioPlaying is passed as
            // the state object, so the grid can both read and write it.
            FunWithWordsChoiceGrid(
                isLandscape = isLandscape,
                isLargeSize = isLargeScreen,
                gridHeight = gridHeight.value,
                mDefaultColor = mDefaultColor,
                shuffledChoices = shuffledChoices,
                currentQuestion = currentQuestion,
                selectedStates = selectedStates,
                selectionLocked = isSelectionLocked.value,
                showGrades = isAudioPlaying,
                viewModel = questionViewModel,
                soundResources = soundResources,
                context = context,
                wrongSoundResources = wrongResources,
                mediaPlayer = mediaPlayer
            )
        }

        // =========================================================================================
        // 4. FunWithWordsButtonsView (Navigation Controls)
        // =========================================================================================
        val heightModifier1 = Modifier.height(
            when {
                isLargeScreen -> 70.dp
                else -> 50.dp
            }
        )
        val layoutId5 = with(constraintLayoutScope) {
            heightModifier1.constrainAs(btnView) {
                // Because the grid's bottom is linked to this bar's top, the two are placed as a
                // linked pair below the second section.
                top.linkTo(grid.bottom)
            }
        }.background(mDefaultColor)
        ConstraintLayout(modifier = layoutId5) {
            // The same isAudioPlaying state is passed as both isValidAnswer and isAudioPlaying, so
            // both always hold the same value.
            ButtonsView(
                isODD = mSize,
                posCardNumber = selectedCardNumber,
                funWithWords = funWithWords,
                funWithWordsViewModel = questionViewModel,
                question = currentQuestion,
                isValidAnswer = isAudioPlaying,
                navController = navController,
                context = context,
                defaultColor = mDefaultColor,
                shuffledQuestions = shuffledQuestions,
                isLarge = isLargeScreen,
                selectedStates = selectedStates,
                mediaPlayer = mediaPlayer,
                isAudioPlaying = isAudioPlaying
            )
        }

        // If the helpers changed during this pass, notify the layout once composition is applied.
        if (constraintLayoutScope.helpersHashCode != localhelperHashCode) {
            // Runs only after the composition is applied, and only in passes where the helpers
            // hash changed.
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
