/*
 * Lays out one spelling question inside a ConstraintLayout scope: a clickable picture card, the
 * row of underscores for the word, and a fixed-column grid of letter choices. Everything arrives
 * through the constructor, and invoke must run as a composable inside the scope it was given. Each
 * pass resets the scope, creates three refs and two guidelines, and hands them to constraint
 * builders whose results are remembered per orientation and screen size. The grid's items come
 * from gridItems, which receives the shared counts, colors, click states and view model. At the
 * end, the scope's helper hash is compared with its value from before the reset to decide whether
 * onHelpersChanged runs.
 */
package com.meltalio.spellingmastercore

import SpellingmasterModel.SpellingMasterQuestion
import Util.SpellingMasterViewModel
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemGestures
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Holds every input of one question screen as constructor values; the MutableState,
 * SnapshotStateMap and State fields are shared with the caller, so any writes made through them
 * are seen there too.
 */
class SpellingMasterQuestionConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val currentQuestion: SpellingMasterQuestion,
    private val context: Context,
    private val imageBitmap: ImageBitmap,
    private val mDefaultColor: Color,
    private val underscores: MutableState<String>,
    private val screenWidthDp: Int,
    private val isPortrait: Boolean,
    private val alphabetChoices: List<String>,
    private val currentIndex: MutableState<Int?>,
    private val filledCounts: SnapshotStateMap<String, Int>,
    private val totalCounts: Map<String, Int>,
    private val backgroundColors: MutableState<MutableMap<String, Color>>,
    private val correctColor: Color,
    private val clickedPositions: Set<String>,
    private val soundResources: List<Int>,
    private val wrongColor: Color,
    private val wrongResources: List<Int>,
    private val questionViewModel: SpellingMasterViewModel,
    private val clickedStates: State<MutableMap<String, Boolean>>
) {
    /**
     * Declared as operator invoke so an instance is called like a composable function; it adds
     * refs and guidelines to scope, so it belongs in the composition of the layout that owns that
     * scope.
     */
    @Composable
    operator fun invoke() {
        // Mark the content as read, then start the constraint scope afresh for this pass
        contentTracker.value = Unit
        // Taken before reset so the end of this pass can tell whether the helpers built here
        // differ from the previous ones.
        val contentChanged0 = scope.helpersHashCode
        // Drops the previous pass's helpers so the guidelines below are built anew on each
        // recomposition.
        scope.reset()
        // Three refs, one each for the picture card, the underscores box and the letter grid.
        val (imageRef, underscoresRef, gridRef) = scope.createRefs()

        // Whatever the names suggest, topGuideline is a vertical line at 30% of the width from the
        // start edge, and startGuideline is a horizontal line at 30% of the height from the top;
        // both go unchanged to the constraint builders.
        val topGuideline = scope.createGuidelineFromStart(0.3f)
        val startGuideline = scope.createGuidelineFromTop(0.3f)
        val imageModifier = with(scope) {
            // Remembered per orientation, size class and guideline pair, so the constraint lambda
            // is rebuilt only when one of these changes.
            val topConstraints = remember(
                isLandscape,
                isLargeScreen,
                topGuideline,
                startGuideline
            ) {
                topConstraints(
                    isLandscape,
                    isLargeScreen,
                    topGuideline,
                    startGuideline
                )
            }
            Modifier.constrainAs(
                imageRef,
                topConstraints
            )
        }
            .padding(
                if (isLandscape) {
                    // Card padding is 8 dp on large screens and 30 dp on phones in landscape, and
                    // 20 dp and 10 dp in portrait.
                    if (isLargeScreen) 8.dp else 30.dp
                } else {
                    if (isLargeScreen) 20.dp else 10.dp
                }
            )
        val interactionSource = MutableInteractionSource()
        // The click handler is built once per question and context rather than on every
        // recomposition.
        val onClick = remember(currentQuestion, context) {
            onQuestionClick(currentQuestion, context)
        }
        // With indication null, tapping the picture shows no press feedback; the corner radius is
        // 10 dp on large screens and 8 dp otherwise.
        Card(
            modifier = imageModifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                ),
            shape = RoundedCornerShape(
                if (isLargeScreen) {
                    10.dp
                } else {
                    8.dp
                }
            ),
            elevation = 10.dp,
            content = ImageContent(isLargeScreen, imageBitmap),
        )
        Box(
            modifier = with(scope) {
                val centerConstraints = remember(
                    isLandscape,
                    isLargeScreen,
                    topGuideline,
                    startGuideline
                ) {
                    centerConstraints(
                        isLandscape,
                        isLargeScreen,
                        topGuideline,
                        startGuideline
                    )
                }
                Modifier.constrainAs(
                    underscoresRef,
                    centerConstraints
                )
            },
            contentAlignment = Alignment.TopCenter
        ) {
            // Reading underscores.value here subscribes this composition to it, so the Text
            // updates whenever the caller changes the masked word.
            underscores.value.also { text ->
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(
                            if (isLargeScreen) {
                                // Large screens get 12 dp padding and 50 sp text; others get 6 dp
                                // and 30 sp.
                                12.dp
                            } else {
                                6.dp
                            }
                        ),
                    color = mDefaultColor,
                    fontSize = if (isLargeScreen) {
                        50.sp
                    } else {
                        30.sp
                    },
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
        Box(
            modifier = with(scope) {
                // Unlike the other two builders, this one gets underscoresRef in place of
                // startGuideline, so the grid's constraints can refer to the underscores box.
                val bottomConstraints = remember(
                    isLandscape,
                    isLargeScreen,
                    topGuideline,
                    underscoresRef
                ) {
                    bottomConstraints(
                        isLandscape,
                        isLargeScreen,
                        topGuideline,
                        underscoresRef
                    )
                }
                Modifier.constrainAs(
                    gridRef,
                    bottomConstraints
                )
            },
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = 10.dp,
                        vertical = 0.dp,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Large screens use 9 columns in landscape and 7 otherwise; phones use 10 in
                // landscape and 7 otherwise, so every non-landscape case gets 7.
                val columnCount = if (isLargeScreen) {
                    if (isLandscape) {
                        9
                    } else {
                        7
                    }
                } else {
                    if (isLandscape) {
                        10
                    } else {
                        7
                    }
                }

                // Bottom inset heights for the navigation bar and the system gesture area, read
                // from the current window insets.
                val navigationBarsBottom =
                    WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                val systemGesturesBottom =
                    WindowInsets.systemGestures.asPaddingValues().calculateBottomPadding()

                // Cell width per letter; on phones in landscape with gesture insets larger than the
                // navigation bar, leave extra room
                val targetWidth = if (
                    (
                            systemGesturesBottom > 0.dp
                    ) && (
                            navigationBarsBottom < systemGesturesBottom
                    ) && isLandscape && !isLargeScreen
                ) {
                    (0.55 * screenWidthDp / columnCount).toFloat().dp - 10.dp
                } else {
                    // For example, a 360 dp phone in portrait with 7 columns gets 360 / 7 = 51 dp
                    // by integer division, minus 10, giving 41 dp. An 800 dp phone in landscape
                    // with 10 columns gets 0.55 × 800 / 10 = 44 dp, or 34 dp when the gesture
                    // condition holds. An 800 dp large screen in portrait gets 114 − 35 = 79 dp.
                    // The portrait branches truncate, while the landscape branches keep the
                    // fraction.
                    if (isLargeScreen && isLandscape) {
                        (0.55 * screenWidthDp / (columnCount)).toFloat().dp
                    } else if (isLargeScreen && isPortrait) {
                        (screenWidthDp / (columnCount)).dp - 35.dp
                    } else if (isLandscape) {
                        (0.55 * screenWidthDp / columnCount).toFloat().dp
                    } else if (isPortrait) {
                        (screenWidthDp / (columnCount)).dp - 10.dp
                    } else {
                        (screenWidthDp / (columnCount)).dp - 40.dp
                    }
                }
                // The column count stays fixed whatever the cell width; targetWidth is derived
                // from the screen width, not from the grid's measured width.
                val columns = GridCells.Fixed(columnCount)
                val modifier = Modifier.fillMaxWidth()
                val arrangement = Arrangement.Center
                // The state holders act as keys as objects, so a change in their values alone does
                // not rebuild the items; a new targetWidth after a rotation or an inset change
                // does.
                val items = remember(
                    alphabetChoices,
                    underscores,
                    isLargeScreen,
                    targetWidth,
                    currentQuestion,
                    currentIndex,
                    filledCounts,
                    totalCounts,
                    backgroundColors,
                    correctColor,
                    clickedPositions,
                    soundResources,
                    context,
                    wrongColor,
                    wrongResources,
                    questionViewModel,
                    mDefaultColor,
                    clickedStates
                ) {
                    // The shared state holders and the view model go to gridItems, so whatever a
                    // letter tap changes lives outside this class.
                    gridItems(
                        alphabetChoices,
                        isLargeScreen,
                        targetWidth,
                        currentQuestion,
                        currentIndex,
                        underscores,
                        filledCounts,
                        totalCounts,
                        backgroundColors,
                        correctColor,
                        clickedPositions,
                        soundResources,
                        context,
                        wrongColor,
                        wrongResources,
                        questionViewModel,
                        mDefaultColor,
                        clickedStates
                    )
                }
                // fillMaxWidth with centered horizontal arrangement centers the rows within the
                // padded box.
                LazyVerticalGrid(
                    columns = columns,
                    modifier = modifier,
                    horizontalArrangement = arrangement,
                    content = items
                )
            }
        }
        // A different hash means this pass built different helpers; SideEffect runs
        // onHelpersChanged only after the composition has been applied.
        if (scope.helpersHashCode != contentChanged0)
            SideEffect(onHelpersChanged)
    }
}
