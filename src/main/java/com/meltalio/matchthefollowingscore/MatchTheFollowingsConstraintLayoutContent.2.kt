/*
 * Lays out one match-the-following question as two constrained boxes in a ConstraintLayout scope.
 * The first box holds the shuffled image list and the second holds the shuffled choice list. They
 * stack vertically in portrait and sit side by side otherwise, and each box picks a LazyColumn or
 * LazyRow to match. List content comes from MatchTheFollowingsContentLazyColumn or
 * MatchTheFollowingsContentLazyRow and is remembered against the question data. Each invocation
 * first writes contentTracker, resets the scope and creates fresh refs, then places both boxes,
 * and finally schedules onHelpersChanged if the scope's helper hash moved.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.Question
import LanmeNex.MatchTheFollowingsViewModel
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class MatchTheFollowingsConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val configuration: Configuration,
    private val isPortrait: Boolean,
    private val currentQuestion: Question,
    private val isLargeScreen: Boolean,
    private val shuffledImagePathWithIndex: List<Pair<String, Int>>,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val mPath: String,
    private val soundResources: List<Pair<String, Int>>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val mMatchTheFollowing: Boolean,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val gridWidth: MutableState<Dp?>,
    private val gridHeight: MutableState<Dp?>,
    private val shuffledChoicePathWithIndex: List<Pair<String, Int>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The value carries no data; only the write made on each composition matters to whatever
        // reads contentTracker.
        contentTracker.value = Unit
        // Read before reset so the check at the end can tell whether the helpers declared in this
        // pass differ from the previous pass.
        val helpersHashCode = scope.helpersHashCode
        // Clears what the previous composition declared, so the refs created below start from a
        // clean scope each time this runs.
        scope.reset()
        // Both refs are created together because each box's constraints link to the other one.
        val (topBox, bottomBox) = scope.createRefs()
        Box(
            modifier = with(scope) {
                // constrainAs exists only inside ConstraintLayoutScope, hence the with(scope)
                // wrapper around this modifier.
                Modifier
                    .constrainAs(topBox) {
                        // Stacked above the other box in portrait, placed before it in landscape
                        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            top.linkTo(parent.top)
                            bottom.linkTo(bottomBox.top)
                        } else {
                            start.linkTo(parent.start)
                            end.linkTo(bottomBox.start)
                        }
                    }
            }
                .padding(
                    start = if (isPortrait) { // Show 60dp (120dp on large screens) padding if no of matches is exactly 4 or return 0.dp otherwise
                        val choices =
                            currentQuestion.choices.flatMap { choice -> choice.matches }
                        // Matches are flattened across all choices before counting, so two choices
                        // with two matches each give 4 and thus 60dp (120dp when large); 3 or 5
                        // matches give 0dp. Padding follows isPortrait while constraints follow
                        // configuration.orientation.
                        if (4 == choices.size) if (isLargeScreen) 120.dp else 60.dp else 0.dp
                    } else 0.dp
                )
                .fillMaxSize(), // Fill entire space available to it
            contentAlignment = Alignment.Center
        ) {
            // Provide items as scrollable lists based on the orientation
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the image list scrolls vertically and is centred both ways inside
                // the top box.
                LazyColumn(
                    // Fill entire space available to it
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = remember( // rebuild the list content only when its inputs change
                        shuffledImagePathWithIndex,
                        questionViewModel,
                        mPath,
                        currentQuestion,
                        soundResources,
                        context,
                        wrongResources,
                        mMatchTheFollowing,
                    ) {
                        // Builds the LazyListScope content for the image side and passes the
                        // string "imagePath" where the choice side passes "choicePath".
                        // mediaPlayer, gridWidth and gridHeight are not remember keys, so the
                        // cached lambda keeps the state objects it first captured.
                        MatchTheFollowingsContentLazyColumn.imagePathColumnContent(
                            shuffledImagePathWithIndex,
                            questionViewModel,
                            "imagePath",
                            mPath,
                            currentQuestion,
                            soundResources,
                            context,
                            wrongResources,
                            mMatchTheFollowing,
                            mediaPlayer,
                            gridWidth,
                            gridHeight
                        )
                    }
                )
            } else {
                // In landscape the image items scroll horizontally in the start-side box, centred
                // along the row.
                LazyRow(
                    // Fill entire space available to it
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Center,
                    content = remember( // rebuild the list content only when its inputs change
                        shuffledImagePathWithIndex,
                        questionViewModel,
                        mPath,
                        currentQuestion,
                        soundResources,
                        context,
                        wrongResources,
                        mMatchTheFollowing,
                    ) {
                        // Row counterpart of the column builder, given identical arguments, so
                        // switching orientation changes only the scroll direction and the builder
                        // object.
                        MatchTheFollowingsContentLazyRow.imagePathRowContent(
                            shuffledImagePathWithIndex,
                            questionViewModel,
                            "imagePath",
                            mPath,
                            currentQuestion,
                            soundResources,
                            context,
                            wrongResources,
                            mMatchTheFollowing,
                            mediaPlayer,
                            gridWidth,
                            gridHeight
                        )
                    }
                )
            }
        }
        // Holds the choice list; its constraints mirror topBox, filling the space between topBox
        // and the parent's far edge.
        Box(
            modifier = with(scope) {
                Modifier
                    .constrainAs(bottomBox) {
                        // Stacked below the other box in portrait, placed after it in landscape
                        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            top.linkTo(topBox.bottom)
                            bottom.linkTo(parent.bottom)
                        } else {
                            start.linkTo(topBox.end)
                            end.linkTo(parent.end)
                        }
                    }
            }
                .padding(
                    end = if (isPortrait) { // Show 60dp (120dp on large screens) padding if no of choices is exactly 4 or return 0.dp otherwise
                        // Counts options rather than matches. For example, choices holding 1 and 3
                        // options flatten to 4, giving 60dp end padding, or 120dp on a large
                        // screen.
                        val choices =
                            currentQuestion.choices.flatMap { choice -> choice.options }
                        if (4 == choices.size) if (isLargeScreen) 120.dp else 60.dp else 0.dp
                    } else 0.dp
                )
                .fillMaxSize(), // Fill entire space available to it
            contentAlignment = Alignment.Center
        ) {
            // Provide items as scrollable lists based on the orientation
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait choice list, arranged like the image column so the two sides line up.
                LazyColumn(
                    // Fill entire space available to it
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = remember( // rebuild the list content only when its inputs change
                        shuffledChoicePathWithIndex,
                        questionViewModel,
                        mPath,
                        currentQuestion,
                        soundResources,
                        context,
                        wrongResources,
                        mMatchTheFollowing
                    ) {
                        // The only remember key that differs from the image side is
                        // shuffledChoicePathWithIndex, so a new choice shuffle rebuilds just this
                        // list.
                        MatchTheFollowingsContentLazyColumn.choicePathColumnContent(
                            shuffledChoicePathWithIndex,
                            questionViewModel,
                            "choicePath",
                            mPath,
                            currentQuestion,
                            soundResources,
                            context,
                            wrongResources,
                            mMatchTheFollowing,
                            mediaPlayer,
                            gridWidth,
                            gridHeight
                        )
                    }
                )
            } else {
                // Landscape choice list, scrolling horizontally in the end-side box.
                LazyRow(
                    // Fill entire space available to it
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Center,
                    content = remember( // rebuild the list content only when its inputs change
                        shuffledChoicePathWithIndex,
                        questionViewModel,
                        mPath,
                        currentQuestion,
                        soundResources,
                        context,
                        wrongResources,
                        mMatchTheFollowing
                    ) {
                        // Same arguments as the column builder above, routed to the row variant.
                        MatchTheFollowingsContentLazyRow.choicePathRowContent(
                            shuffledChoicePathWithIndex,
                            questionViewModel,
                            "choicePath",
                            mPath,
                            currentQuestion,
                            soundResources,
                            context,
                            wrongResources,
                            mMatchTheFollowing,
                            mediaPlayer,
                            gridWidth,
                            gridHeight
                        )
                    }
                )
            }
        }

        // Compared only after both boxes have declared their constraints; a different hash means
        // the helpers changed since reset.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs onHelpersChanged after this composition is applied, not while it is
            // still being built.
            SideEffect(onHelpersChanged)
        }
    }
}
