/*
 * Builds the Compose content of a ConstraintLayout for a match-the-following question as two
 * constrained boxes, one listing shuffled image paths and one listing shuffled choice paths. On
 * each invocation it marks contentTracker, records the composition source, resets the scope and
 * creates two fresh references. It then constrains each box through scope helpers, and the choice
 * box helper is given the images box reference. Both lists get the same view model, media player
 * and grid size states, so their items share that state. After composition, SideEffect hands
 * scope, start, end and channel on to constraintLayoutSideEffect.
 */
package com.meltalio.matchthefollowingscore

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel
import LorvaLin.Question
import LanmeNex.MatchTheFollowingsViewModel

/**
 * Implements a composable function type, so an instance can be passed wherever ConstraintLayout
 * expects its content lambda. Plain values such as currentQuestion, isPortrait and the shuffled
 * lists are fixed for each instance. Only the MutableState fields can change between invocations.
 */
private class MatchTheFollowingsConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,

    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: Channel<Unit>,
    private val configuration: Configuration,
    private val isPortrait: Boolean,
    private val currentQuestion: Question,
    private val isLargeScreen: Boolean,
    private val shuffledImagePathWithIndex: List<*>,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val mPath: String,
    private val soundResources: List<*>,
    private val context: Context,
    private val wrongResources: List<*>,
    private val mMatchTheFollowing: Boolean,
    private val mediaPlayerState: MutableState<Any?>,
    private val gridWidthState: MutableState<Any?>,
    private val gridHeightState: MutableState<Any?>,
    private val shuffledChoicePathWithIndex: List<*>
) : @Composable () -> Unit {
    // Content of the ConstraintLayout
    @Composable
    override fun invoke() {
        // Mark the content as recomposed
        contentTracker.value = Unit

        // Only an Unknown source is overwritten, so a source that was already recorded is kept
        // across recompositions.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clear existing resolved references for fresh recomposition
        scope.reset()

        // Create the references
        val (it, img) = scope.createRefs()


        // Constraints for the Images section
        val imagesConstraint = scope.constrainImageBox(configuration, img)
        // Images box
           Box(modifier = with(scope) { Modifier.constrainAs(ref = it, constrainBlock = imagesConstraint) }
               .padding(
                   start = if (isPortrait) { // Only add padding for portrait mode
                       // Pad only when there are exactly four matches
                       if (currentQuestion.choices.map { choice -> choice.matches }
                               .flatten().size == 4) {
                           // Example: in portrait, two choices with two matches each flatten to a
                           // count of 4, so the images box gets 120dp of start padding on a large
                           // screen and 60dp otherwise.
                           if (isLargeScreen) {
                               120.dp // Increased padding value for large screens
                           } else {
                               60.dp // Default padding value for other screens
                           }
                       } else {
                           // Any other total, such as 3 or 5 matches, gets no start padding, even
                           // in portrait.
                           0.dp
                       }
                   } else {
                       // In landscape, padding is 0 whatever the match count.
                       0.dp // No padding in landscape mode
                   }
               )
               .fillMaxSize(),
               contentAlignment = Alignment.Center) {
               // The list direction comes from configuration.orientation, while the padding above
               // depends on the isPortrait flag.
               if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                   // Portrait stacks the image items vertically. imagePathItems builds them from
                   // shuffledImagePathWithIndex, tagged with type "imagePath".
                   LazyColumn(
                       modifier = Modifier
                           .fillMaxSize(),
                       verticalArrangement = Arrangement.Center,
                       horizontalAlignment = Alignment.CenterHorizontally,
                       content = imagePathItems(
                           imagePath = shuffledImagePathWithIndex,
                           questionViewModel = questionViewModel,
                           type = "imagePath",
                           mPath = mPath,
                           currentQuestion = currentQuestion,
                           soundResources = soundResources,
                           context = context,
                           wrongResources = wrongResources,
                           mMatchTheFollowing = mMatchTheFollowing,
                           mediaPlayerState = mediaPlayerState,
                           gridWidthState = gridWidthState,
                           gridHeightState = gridHeightState
                       )
                   )
               } else {
                   // Landscape lays the same image data out horizontally, using the row variant
                   // imagePathRowItems with the same arguments.
                   LazyRow(
                       modifier = Modifier
                           .fillMaxSize(),
                       horizontalArrangement = Arrangement.Center,
                       content = imagePathRowItems(
                           imagePath = shuffledImagePathWithIndex,
                           questionViewModel = questionViewModel,
                           type = "imagePath",
                           mPath = mPath,
                           currentQuestion = currentQuestion,
                           soundResources = soundResources,
                           context = context,
                           wrongResources = wrongResources,
                           mMatchTheFollowing = mMatchTheFollowing,
                           mediaPlayerState = mediaPlayerState,
                           gridWidthState = gridWidthState,
                           gridHeightState = gridHeightState
                       )
                   )
               }
           }


        // Constraints for the Choices section
        val resultsConstraint = scope.constrainChoiceBox(configuration, it)
        // Choices box
        Box(modifier = with(scope) { Modifier.constrainAs(ref = img, constrainBlock = resultsConstraint) }
            .padding(
                end = if (isPortrait) { // Only add padding for portrait mode
                    // Pad only when there are exactly four options
                    if (currentQuestion.choices.map { choice -> choice.options }.flatten().size == 4) {
                        // This mirrors the images box but counts options rather than matches and
                        // pads the end side. For example, four choices with one option each total
                        // 4, which gives 120dp on a large screen and 60dp otherwise.
                        if (isLargeScreen) {
                            120.dp // Increased padding value for large screens
                        } else {
                            60.dp // Default padding value for other screens
                        }
                    } else {
                        // Option totals other than 4 leave the choices box without end padding.
                        0.dp
                    }
                } else {
                    // In landscape the choices box gets no end padding.
                    0.dp // No padding in landscape mode
                }
            )
            .fillMaxSize(),
            contentAlignment = Alignment.Center) {
            // As with the images box, orientation is read from configuration here rather than from
            // isPortrait.
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait stacks the choice items vertically. choicePathItems builds them from
                // shuffledChoicePathWithIndex, tagged with type "choicePath".
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = choicePathItems(
                        choicePath = shuffledChoicePathWithIndex,
                        questionViewModel = questionViewModel,
                        type = "choicePath",
                        mPath = mPath,
                        currentQuestion = currentQuestion,
                        soundResources = soundResources,
                        context = context,
                        wrongResources = wrongResources,
                        mMatchTheFollowing = mMatchTheFollowing,
                        mediaPlayerState = mediaPlayerState,
                        gridWidthState = gridWidthState,
                        gridHeightState = gridHeightState
                    )
                )
            } else {
                // Landscape shows the choices in a horizontal row through choicePathRowItems, with
                // the same arguments as the column variant.
                LazyRow(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.Center,
                    content = choicePathRowItems(
                        choicePath = shuffledChoicePathWithIndex,
                        questionViewModel = questionViewModel,
                        type = "choicePath",
                        mPath = mPath,
                        currentQuestion = currentQuestion,
                        soundResources = soundResources,
                        context = context,
                        wrongResources = wrongResources,
                        mMatchTheFollowing = mMatchTheFollowing,
                        mediaPlayerState = mediaPlayerState,
                        gridWidthState = gridWidthState,
                        gridHeightState = gridHeightState
                    )
                )
            }
        }

        // SideEffect runs after each composition that completes, so the effect built by
        // constraintLayoutSideEffect sees the references created in this invocation, together with
        // the start, end and channel states.
        SideEffect(
            constraintLayoutSideEffect(scope, start, end, channel)
        )
    }
}
