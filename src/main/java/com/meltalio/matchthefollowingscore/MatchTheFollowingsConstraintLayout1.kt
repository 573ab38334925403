/*
 * Builds one match-the-following quiz screen inside a given ConstraintLayout scope, with a top
 * bar, the question text, the instructions, a match area and a bottom button row stacked from top
 * to bottom. The match area depends on matchTheFollowing: either MatchTheFollowingGrid, or a Box
 * where a Canvas draws connection lines under a two-column or two-row card grid. The caller owns
 * the state this code writes: the grid size delegates are set after layout, and matchCards and
 * drawConnections share the connections list and the two card-bound maps. Each composition pass
 * resets the scope, creates fresh references, sets the links, then hands the resulting constraints
 * to start/end or the channel.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.MatchTheFollowingsQuizMaster
import LorvaLin.Question
import LanmeNex.MatchTheFollowingsViewModel
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Takes all its inputs through the constructor, so it never creates state itself. The
 * MutableState, SnapshotStateList and SnapshotStateMap parameters are the caller's objects, and
 * writes made here reach everyone else who holds them.
 */
class MatchTheFollowingsConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,

    private val isLargeScreen: Boolean,
    private val defaultColor: Color,
    private val matchTheFollowing: Boolean,
    private val onMatchTheFollowingComplete: OnMatchTheFollowingComplete,
    private val matchTheFollowingsQuizMaster: MatchTheFollowingsQuizMaster,
    private val currentQuestion: Question,
    private val isSmallHeight: Boolean,
    private val gridHeightDelegate: MutableState<Int>,
    private val gridWidthDelegate: MutableState<Int>,
    private val configuration: Configuration,
    private val isPortrait: Boolean,
    private val shuffledImagePathWithIndex: List<Pair<String, Int>>,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val mPath: String,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val shuffledChoicePathWithIndex: List<Pair<String, Pair<Int, Int>>>,
    private val connections: SnapshotStateList<Pair<Pair<Int, Int>, Pair<Int, Int>>>,
    private val leftCardBounds: SnapshotStateMap<Int, Rect>,
    private val rightCardBounds: SnapshotStateMap<Int, Rect>,
    private val draggedLeftIndex: MutableState<Int>,
    private val draggedRightIndex: MutableState<Int>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val shuffledQuestions: List<Question>,
) {
    // Only vertical links are set on the five blocks, and the match area's height is whatever
    // space remains between the instructions and the bottom buttons.
    @Composable
    fun Content() {
        // Reading the tracker ties this content to the layout's recomposition
        contentTracker.value = Unit
        // The source is changed only while it is still Unknown, so a value that was already set is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clear the constraints left over from the previous composition
        scope.reset()
        // Create references for each composable to be laid out in the ConstraintLayout block
        val (mCircularProgressIndicator, mRow, mLazyColumn, abcd, xyz) = scope.createRefs()
        // The top bar is pinned to the parent's top, with a height of 70dp on large screens and
        // 50dp otherwise.
        ConstraintLayout(
            modifier = with(scope) {
                Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .constrainAs(mCircularProgressIndicator) {
                        top.linkTo(parent.top)
                    }
            }
                .background(defaultColor),
        ) {
            TopBar(onMatchTheFollowingComplete, isLargeScreen, matchTheFollowingsQuizMaster)
        }
        // The question text sits right below the top bar.
        ConstraintLayout(
            modifier = with(scope) {
                Modifier
                    .constrainAs(mRow) {
                        top.linkTo(mCircularProgressIndicator.bottom)
                    }
            }
                .background(defaultColor),
        ) {
            TopText(currentQuestion, isLargeScreen, isSmallHeight)
        }
        // The instructions follow the question text, and the match area links its top to them.
        ConstraintLayout(
            modifier = with(scope) {
                Modifier
                    .constrainAs(mLazyColumn) {
                        top.linkTo(mRow.bottom)
                    }
            }
                .background(defaultColor),
        ) {
            QuestionInstructions(isSmallHeight, isLargeScreen)
        }
        // Both branches give reference abcd the same links and padding, so the match area fills
        // the same space whichever content it shows.
        if (matchTheFollowing) {
            ConstraintLayout(
                modifier = with(scope) {
                    Modifier
                        .constrainAs(abcd) {
                            top.linkTo(mLazyColumn.bottom)
                            bottom.linkTo(xyz.top)
                            // With fillToConstraints, the height comes from the gap between the
                            // instructions' bottom and the buttons' top, not from the content.
                            height = Dimension.fillToConstraints
                        }
                }
                    .padding(if (isLargeScreen) 3.dp else 1.dp)
                    .onGloballyPositioned { coordinates ->
                        gridHeightDelegate.value = coordinates.size.height
                        // Pixel sizes from the last layout pass go into the shared delegates,
                        // which MatchTheFollowingGrid and matchCards receive. The values can be
                        // read before they are first set.
                        gridWidthDelegate.value = coordinates.size.width
                    },
            ) {
                MatchTheFollowingGrid(
                    configuration,
                    isPortrait,
                    currentQuestion,
                    isLargeScreen,
                    shuffledImagePathWithIndex,
                    questionViewModel,
                    mPath,
                    soundResources,
                    context,
                    wrongResources,
                    matchTheFollowing,
                    mediaPlayerDelegate,
                    gridWidthDelegate,
                    gridHeightDelegate,
                    shuffledChoicePathWithIndex,
                )
            }
        } else {
            // clipToBounds keeps the canvas lines and the cards from drawing outside the padded
            // area.
            Box(modifier = with(scope) {
                Modifier
                    .constrainAs(abcd) {
                        top.linkTo(mLazyColumn.bottom)
                        bottom.linkTo(xyz.top)
                        height = Dimension.fillToConstraints
                    }
            }
                .padding(if (isLargeScreen) 3.dp else 1.dp)
                .clipToBounds()
                .onGloballyPositioned { coordinates ->
                    gridHeightDelegate.value = coordinates.size.height
                    gridWidthDelegate.value = coordinates.size.width
                },
                contentAlignment = Alignment.TopStart
            ) {
                // Lines between the matched cards are drawn behind the grid
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // It reads connections and both bound maps, the same objects matchCards gets,
                    // so the lines follow the card positions matchCards records.
                    drawConnections(
                        context,
                        currentQuestion,
                        isPortrait,
                        isLargeScreen,
                        connections,
                        leftCardBounds,
                        rightCardBounds,
                        configuration,
                        isSmallHeight,
                        defaultColor,
                    )
                }
                // The grid type follows configuration.orientation, while the padding rules below
                // use isPortrait, so the two checks are separate.
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Two fixed columns lay the cards out as left and right sides and scroll
                    // vertically.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                start = if (isPortrait && currentQuestion.choices.flatMap { it.matches }.size == 4) {
                                    (if (isLargeScreen) 120 else 60).dp
                                } else {
                                    // The side padding is used only in portrait when the matches
                                    // of all choices total exactly 4. For example, two choices
                                    // with two matches each give 4, so each side gets 60dp, or
                                    // 120dp on a large screen, which narrows both columns. Any
                                    // other total gives 0dp.
                                    0.dp
                                },
                                end = if (isPortrait && currentQuestion.choices.flatMap { it.matches }.size == 4) {
                                    (if (isLargeScreen) 120 else 60).dp
                                } else {
                                    // The end padding uses the same rule as start, so the narrowed
                                    // columns stay centred.
                                    0.dp
                                },
                            ),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        matchCards(
                            shuffledChoicePathWithIndex,
                            shuffledImagePathWithIndex,
                            currentQuestion,
                            questionViewModel,
                            draggedLeftIndex,
                            draggedRightIndex,
                            connections,
                            soundResources,
                            context,
                            wrongResources,
                            leftCardBounds,
                            rightCardBounds,
                            mediaPlayerDelegate,
                            mPath,
                            matchTheFollowing,
                            gridWidthDelegate,
                            gridHeightDelegate,
                        )
                    }
                } else {
                    // Two fixed rows scroll horizontally. Only start padding is set, and it needs
                    // isPortrait even though this branch runs when configuration.orientation is
                    // not portrait.
                    LazyHorizontalGrid(
                        rows = GridCells.Fixed(2),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                start = if (isPortrait && currentQuestion.choices.flatMap { it.matches }.size == 4) {
                                    (if (isLargeScreen) 120 else 60).dp
                                } else {
                                    0.dp
                                },
                            ),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // The arguments match the portrait call, so both grids write to the same
                        // connections and bound maps.
                        matchCards(
                            shuffledChoicePathWithIndex,
                            shuffledImagePathWithIndex,
                            currentQuestion,
                            questionViewModel,
                            draggedLeftIndex,
                            draggedRightIndex,
                            connections,
                            soundResources,
                            context,
                            wrongResources,
                            leftCardBounds,
                            rightCardBounds,
                            mediaPlayerDelegate,
                            mPath,
                            matchTheFollowing,
                            gridWidthDelegate,
                            gridHeightDelegate,
                        )
                    }
                }
            }
        }
        // The button row has the same height rule as the top bar, 70dp or 50dp.
        ConstraintLayout(
            modifier = with(scope) {
                Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .constrainAs(xyz) {
                        // The buttons are pinned to the parent's bottom, and abcd's bottom links
                        // to them, so the match area fills the space above.
                        bottom.linkTo(parent.bottom)
                    }
            }
                .background(defaultColor),
        ) {
           // LogicButtons gets the quiz master, the view model, the shuffled lists and the nav
           // controller, so the next-question and finish steps happen there and not in this code.
           LogicButtons(
                mSize,
                selectedCardNumber,
                matchTheFollowingsQuizMaster,
                questionViewModel,
                shuffledImagePathWithIndex,
                shuffledChoicePathWithIndex,
                navController,
                hasPlayedAudio,
                context,
                defaultColor,
                shuffledQuestions,
                isLargeScreen,
                mediaPlayerDelegate,
            )
        }
        // SideEffect runs only after a composition has been applied, so the constraint set it
        // captures reflects the links made in this pass.
        SideEffect {
            // Hands the constraints of this pass on as the next layout target
            val constraintSet = ConstraintSetForInlineDsl(scope)
            // On the first pass both start and end are null, so both get the same set and the
            // first layout has nothing to animate between. On later passes the set goes to the
            // channel.
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                end.value = constraintSet
            } else {
                // trySend does not suspend, so it can be called from the non-suspending SideEffect
                // block. Its result is not checked.
                channel.trySend(constraintSet)
            }
        }
    }
}
