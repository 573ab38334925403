/*
 * Builds a vertical stack of five constrained slots inside a ConstraintLayoutScope that the caller
 * supplies: a fixed-height top bar, two sections below it, a middle area stretched to fill the
 * remaining height, and a fixed-height bottom bar. The caller owns the scope and every mutable
 * state passed in. Content resets the scope and recreates its references on each composition, then
 * writes the middle area's measured pixel size into the two grid-size states. When the scope's
 * helper hash changes, it notifies the caller through onHelpersChanged. The mMatchTheFollowing
 * flag chooses between an empty nested layout and a clipped box that holds a canvas and a two-line
 * lazy grid, whose direction follows the device orientation. The file-wide suppression lets the
 * file compile against library members that visibility rules would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController

/**
 * Receives everything Content needs as constructor values. The MutableState, SnapshotStateList and
 * SnapshotStateMap parameters are shared with the caller, so writes made here, such as the grid
 * size, are seen by whoever created those objects.
 */
class ConstraintLayoutContent5(
    private val contentTracker: MutableState<Unit?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val mMatchTheFollowing: Boolean,
    private val onMatchTheFollowingComplete: OnMatchTheFollowingComplete?,
    private val matchTheFollowing: MatchTheFollowingsQuizMaster?,
    private val currentQuestion: Question,
    private val isSmallHeight: Boolean,
    private val gridHeightDelegate: MutableState<Int>,
    private val gridWidthDelegate: MutableState<Int>,
    private val configuration: Configuration,
    private val isPortrait: Boolean,
    private val shuffledImagePathWithIndex: List<Pair<String?, Int>>?,
    private val questionViewModel: MatchTheFollowingsViewModel?,
    private val mPath: String,
    private val soundResources: List<Int?>?,
    private val context: Context?,
    private val wrongResources: List<Int?>?,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val shuffledChoicePathWithIndex: List<Pair<String?, Int>>?,
    private val connections: SnapshotStateList<Connection>,
    private val leftCardBounds: SnapshotStateMap<Int, Rect>,
    private val rightCardBounds: SnapshotStateMap<Int, Rect>,
    private val draggedLeftIndex: MutableState<Int?>,
    private val draggedRightIndex: MutableState<Int?>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val navController: NavController?,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val shuffledQuestions: List<Question?>?
    ){
    // Must run during composition inside the layout that owns scope. The order is: write the
    // tracker, read the hash, reset, create refs, declare the children, then compare the hash
    // again.
    @Composable
    fun Content() {
        // Writes the caller's tracker state at the start of every composition of this content.
        contentTracker.value = Unit
        // Captured before reset so it can be compared at the end with the hash that this run's
        // constraints produce.
        val mPrevHashcode = scope.helpersHashCode
        // Clears the previous run's references and helpers, so the refs and the final hash reflect
        // only the children declared below.
        scope.reset()
        // Creates five references. progressBar constrains the stretched middle area and txtSubmit
        // constrains the bottom bar.
        val (mtfTopDisplay, bgImageDisplay, mtfBottomUserInput, progressBar, txtSubmit) = scope.createRefs()
        with(scope) {
            // Fixed at 70 dp on large screens or 50 dp otherwise, and pinned to the parent's top.
            ConstraintLayout(
                modifier = Modifier
                    .height((if (isLargeScreen) 70 else 50).dp)
                    .constrainAs(mtfTopDisplay) {
                        top.linkTo(parent.top)
                    }
                    .background(mDefaultColor)
            ) {
            }

            // Has only a top link, so it sits directly under the top bar and its height comes from
            // its own content.
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(bgImageDisplay) {
                        top.linkTo(mtfTopDisplay.bottom)
                    }
                    .background(mDefaultColor)
            ) {
            }

            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(mtfBottomUserInput) {
                        top.linkTo(bgImageDisplay.bottom)
                    }
                    .background(mDefaultColor)
            ) {
            }

            // Both branches link progressBar between the third slot and the bottom bar with
            // fillToConstraints, so it takes all leftover height. For example, a 800 px parent
            // whose other slots use 300 px leaves 500 px. Because onGloballyPositioned comes after
            // padding, it reports that size minus the padding on both sides.
            if (mMatchTheFollowing) {
                ConstraintLayout(
                    modifier = Modifier
                        .constrainAs(progressBar) {
                            top.linkTo(mtfBottomUserInput.bottom)
                            bottom.linkTo(txtSubmit.top)
                            height = Dimension.fillToConstraints
                        }
                        .padding(if (isLargeScreen) 3.dp else 1.dp)
                        .onGloballyPositioned { coordinates ->
                            gridHeightDelegate.value = coordinates.size.height
                            gridWidthDelegate.value = coordinates.size.width
                        }
                ) {
                }
            } else {
                // Clipping keeps the canvas drawing and the grid items inside the area whose size
                // is reported to the grid-size states.
                Box(
                    modifier = Modifier
                        .constrainAs(progressBar) {
                            top.linkTo(mtfBottomUserInput.bottom)
                            bottom.linkTo(txtSubmit.top)
                            height = Dimension.fillToConstraints
                        }
                        .padding(if (isLargeScreen) 3.dp else 1.dp)
                        .clipToBounds()
                        .onGloballyPositioned { coordinates ->
                            gridHeightDelegate.value = coordinates.size.height
                            gridWidthDelegate.value = coordinates.size.width
                        }
                ) {
                    // Declared before the grid and filling the whole box, so its drawing sits
                    // beneath the grid items.
                    Canvas(modifier = Modifier.fillMaxSize()) {
                    }
                    // Side padding narrows the grid in portrait when the question has four matches
                    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Uses two fixed columns. The side padding needs both the device
                        // orientation and isPortrait to say portrait. For example, two choices
                        // with two matches each total 4, giving 60 dp (120 dp on large screens) on
                        // each side, while 5 matches give no padding.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(
                                    start = if (isPortrait && currentQuestion.choices.flatMap { it.matches }.size == 4) {
                                        (if (isLargeScreen) 120 else 60).dp
                                    } else {
                                        0.dp
                                    },
                                    end = if (isPortrait && currentQuestion.choices.flatMap { it.matches }.size == 4) {
                                        (if (isLargeScreen) 120 else 60).dp
                                    } else {
                                        0.dp
                                    }
                                ),
                            horizontalArrangement = Arrangement.Center
                        ) {
                        }
                    } else {
                        // In any other orientation, items flow in two fixed rows and scroll
                        // sideways. Only start padding is set, so the 4-match case shifts the grid
                        // right without narrowing its end.
                        LazyHorizontalGrid(
                            rows = GridCells.Fixed(2),
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(
                                    start = if (isPortrait && currentQuestion.choices.flatMap { it.matches }.size == 4) {
                                        (if (isLargeScreen) 120 else 60).dp
                                    } else {
                                        0.dp
                                    }
                                ),
                            horizontalArrangement = Arrangement.Center
                        ) {
                        }
                    }
                }
            }

            // Same fixed height as the top bar. The middle area's bottom link to this bar closes
            // the chain that fillToConstraints needs to size it.
            ConstraintLayout(
                modifier = Modifier
                    .height((if (isLargeScreen) 70 else 50).dp)
                    .constrainAs(txtSubmit) {
                        top.linkTo(progressBar.bottom)
                    }
                    .background(mDefaultColor)
            ) {
            }
        }

        // A hash that differs from the one captured before reset means the scope's helper setup
        // changed during this run.
        if (scope.helpersHashCode != mPrevHashcode) {
            // SideEffect defers the callback until this composition has been applied, so the
            // caller reacts only to a committed layout.
            SideEffect(onHelpersChanged)
        }
    }
}
