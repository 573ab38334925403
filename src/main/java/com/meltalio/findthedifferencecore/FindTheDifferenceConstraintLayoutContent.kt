/*
 * Lays out one screen of a find-the-differences game inside a ConstraintLayout scope: a header, an
 * audio bar, a counter card, the two compared images and a footer, with the counter moved to a
 * left column in landscape. The class takes all the state the child composables need and passes it
 * on unchanged. Each time it is invoked, it marks the content pass, rebuilds the scope's
 * constraints and, after composition, publishes a ConstraintSet. The first set fills both the
 * start and end states, and later sets go through the channel, so the caller must supply start,
 * end and channel together. The suppression lets the file reach constraintlayout members such as
 * ConstraintSetForInlineDsl and CompositionSource.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findthedifferencecore

import BelleVio.FindTheDifferencesFindTheDifference
import BelleVio.ImageData
import Util.FindTheDifferenceViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * The MutableState and SnapshotStateList parameters are handed as-is to several child composables,
 * so they all share one instance of each state and the caller controls its lifetime.
 */
class FindTheDifferenceConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val defaultColor: Color,
    private val isLandscape: Boolean,
    private val onFindTheDifferenceComplete: OnFindTheDifferenceComplete,
    private val isPlayingDelegate: MutableState<Boolean>,
    private val findTheDifference: FindTheDifferencesFindTheDifference,
    private val audioFilePath: String,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val currentQuestion: ImageData,
    private val clickedCountDelegate: MutableState<Int>,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val cardWidthDelegate: MutableState<Dp>,
    private val cardHeightDelegate: MutableState<Dp>,
    private val imageBitmapTop: Bitmap,
    private val context: Context,
    private val clickedObjects: SnapshotStateList<Any>,
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val findTheDifferenceModel: FindTheDifferenceViewModel,
    private val soundResources: List<Int>,
    private val wrongResources: List<Int>,
    private val imageBitmapBottom: Bitmap,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val shuffledQuestions: List<ImageData>,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>
) {

    // Declared as operator invoke so an instance can be called like a composable lambda, for
    // example content().
    @Composable
    operator fun invoke() {
        // Assigned on every content pass, before any constraints are built.
        contentTracker.value = Unit
        // Only a source still at Unknown is changed to Content, so a source already set elsewhere
        // is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears the refs and constraints from the previous pass, so createRefs hands out fresh
        // refs and no old links remain.
        scope.reset()
        with(scope) {
            // Destructuring binds by position, so changing the order of these names changes which
            // ref each child is attached to.
            val (counterCard, header, audioBar, images, footer) = createRefs()

            // The header is 70.dp tall on a large screen and 50.dp otherwise, and it is pinned to
            // the parent's top.
            val headerModifier = Modifier
                .height(if (isLargeScreen) 70.dp else 50.dp)
                .constrainAs(header) {
                    top.linkTo(parent.top)
                }
                .background(defaultColor)

            ConstraintLayout(modifier = headerModifier) {
                FindTheDifferenceHeader(onFindTheDifferenceComplete, isLargeScreen)
            }

            val audioBarModifier = Modifier
                .constrainAs(audioBar) {
                    top.linkTo(header.bottom)
                    // In landscape the audio bar starts at the counter card's end while the card's
                    // top links to the audio bar's bottom, so the two refer to each other across
                    // axes.
                    if (isLandscape) {
                        start.linkTo(counterCard.end)
                    } else {
                        start.linkTo(parent.start)
                    }
                }
                .background(defaultColor)
                .padding(start = if (isLargeScreen) 12.dp else 8.dp)

            ConstraintLayout(modifier = audioBarModifier) {
                FindTheDifferenceAudioBar(
                    isLargeScreen,
                    isPlayingDelegate,
                    findTheDifference,
                    audioFilePath,
                    mediaPlayerDelegate
                )
            }

            // The card is 150x75.dp on a large screen and 90x45.dp otherwise, with 8.dp or 4.dp of
            // inner padding.
            Card(
                modifier = Modifier
                    .constrainAs(counterCard) {
                        top.linkTo(audioBar.bottom, margin = if (isLargeScreen) 8.dp else 4.dp)
                        // In landscape the card sits at the parent's start, left of the images. In
                        // portrait it sits at the parent's start above them.
                        if (isLandscape) {
                            start.linkTo(parent.start)
                        } else {
                            start.linkTo(parent.start)
                        }
                    }
                    .width(if (isLargeScreen) 150.dp else 90.dp)
                    .height(if (isLargeScreen) 75.dp else 45.dp)
                    .fillMaxWidth()
                    .padding(if (isLargeScreen) 8.dp else 4.dp),
                shape = RoundedCornerShape(8.dp),
                elevation = 4.dp
            ) {
                FindTheDifferenceCounter(isLargeScreen, currentQuestion, clickedCountDelegate)
            }

            val imagesModifier = Modifier
                .constrainAs(images) {
                    // In landscape the counter sits beside the images, so they hang from the audio
                    // bar; in portrait the counter is above them, so they hang from the card.
                    top.linkTo(
                        if (isLandscape) audioBar.bottom else counterCard.bottom,
                        margin = if (isLargeScreen) 8.dp else 4.dp
                    )
                    // Together with the footer's top linking to images.bottom, this ties the
                    // images and the footer to each other vertically.
                    bottom.linkTo(footer.top)
                    // Only in landscape is the width stretched from the card's end to the parent's
                    // end; in portrait no horizontal link is set and the width follows the
                    // content.
                    if (isLandscape) {
                        start.linkTo(counterCard.end)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                }

            ConstraintLayout(modifier = imagesModifier) {
                FindTheDifferenceImages(
                    isLandscape,
                    dimensionsAvailable,
                    isLargeScreen,
                    cardWidthDelegate,
                    cardHeightDelegate,
                    imageBitmapTop,
                    context,
                    clickedObjects,
                    currentQuestion,
                    clickedCardIndices,
                    isPlayingDelegate,
                    clickedCountDelegate,
                    findTheDifferenceModel,
                    soundResources,
                    wrongResources,
                    mediaPlayerDelegate,
                    imageBitmapBottom
                )
            }

            // The footer uses the same 70.dp or 50.dp height rule as the header.
            val footerModifier = Modifier
                .height(if (isLargeScreen) 70.dp else 50.dp)
                .constrainAs(footer) {
                    top.linkTo(images.bottom)
                }
                .background(defaultColor)

            ConstraintLayout(modifier = footerModifier) {
                FindTheDifferenceFooter(
                    mSize,
                    selectedCardNumber,
                    shuffledQuestions,
                    findTheDifferenceModel,
                    isPlayingDelegate,
                    clickedCardIndices,
                    currentQuestion,
                    navController,
                    clickedObjects,
                    clickedCountDelegate,
                    hasPlayedAudio,
                    context,
                    defaultColor,
                    isLargeScreen,
                    mediaPlayerDelegate
                )
            }
        }

        // Hands the constraints collected in this composition to the layout
        SideEffect {
            // Wraps the scope so the constraints recorded during this pass become a ConstraintSet.
            val constraintSet = ConstraintSetForInlineDsl(scope)
            // On the first pass both states are null and get the same set, so the layout starts
            // with no difference between start and end.
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                end.value = constraintSet
            } else {
                // trySend does not suspend; if the channel cannot take the set, the result is
                // ignored and this set is not delivered.
                channel.trySend(constraintSet)
            }
        }
    }
}
