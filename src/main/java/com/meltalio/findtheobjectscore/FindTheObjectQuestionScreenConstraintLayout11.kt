/*
 * Lays out one question screen as two halves of a ConstraintLayoutScope, split by guidelines at
 * 50%. One half stacks tappable object cards from the bottom up, and the other hosts
 * CreateOverlayCanvasBorder over the question bitmap. Tapping a card appends its index to
 * clickedCardIndices, which turns that card's border yellow and is passed to the canvas as
 * cardIndex. Both halves can size the cards from their own measured size while dimensionsAvailable
 * is true, and the first to do so clears the flag, so the shared cardWidth and cardHeight are
 * written by one callback each time the flag is raised. After each composition the scope is sent
 * on channel once both start and end hold values.
 */
package com.meltalio.findtheobjectscore

import LorveLia.ImageData
import Util.FindTheObjectViewModel
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.channels.Channel

/**
 * Holds the layout scope, the shared Compose state holders and the question data that invoke
 * reads. The holders are passed in and written here (card size, clicked indices,
 * dimensionsAvailable), so other readers of those states see the changes.
 */
class FindTheObjectQuestionScreenConstraintLayout11(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintLayoutScope>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isLandscape: Boolean,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val cardWidth: MutableState<androidx.compose.ui.unit.Dp>,
    private val cardHeight: MutableState<androidx.compose.ui.unit.Dp>,
    private val cardImages: List<@JvmSuppressWildcards Int>,
    private val clickedCardIndices: SnapshotStateList<@JvmSuppressWildcards Int>,
    private val imageBitmap: Bitmap,
    private val context: Context,
    private val clickedObjects: SnapshotStateList<@JvmSuppressWildcards Float?>,
    private val currentQuestion: ImageData,
    private val isPlaying: MutableState<Boolean>,
    private val model: FindTheObjectViewModel,
    private val soundResources: List<@JvmSuppressWildcards Any?>,
    private val wrongResources: List<@JvmSuppressWildcards Any?>,
    private val mediaPlayer: MutableState<Any?>
) {
    /**
     * Must run inside composition. Each call resets the scope, rebuilds every reference and
     * guideline, composes the two halves and registers a SideEffect last.
     */
    @Composable
    operator fun invoke() {
        // Written on every run of this content; the value itself carries no data.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source recorded earlier is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before createRefs and the guidelines below are made, so each run starts
        // from an empty set of helpers instead of adding to the previous run's.
        scope.reset()
        // reference places the card half and reference1 places the canvas half.
        val (reference, reference1) = scope.createRefs()
        // The vertical guideline sits at 50% of the parent's width and the horizontal one at 50%
        // of its height; together they form the seam between the two halves.
        val verticalAnchor = scope.createGuidelineFromStart(.5f)
        val horizontalAnchor = scope.createGuidelineFromTop(.5f)
        ConstraintLayout(
            modifier = with(scope) {
                Modifier
                    .constrainAs(reference) {
                        // In landscape this spans from parent start to the vertical guideline at
                        // full height, the left half. In portrait (else branch) it spans full
                        // width from parent top to the horizontal guideline, the top half.
                        if (isLandscape) {
                            centerAround(horizontalAnchor)
                            start.linkTo(parent.start, 0.dp)
                            end.linkTo(verticalAnchor, 0.dp)
                            top.linkTo(parent.top, 0.dp)
                            bottom.linkTo(parent.bottom, 0.dp)
                            // fillToConstraints makes the size follow the links above rather than
                            // the content.
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        } else {
                            centerAround(verticalAnchor)
                            start.linkTo(parent.start, 0.dp)
                            end.linkTo(parent.end, 0.dp)
                            top.linkTo(parent.top, 0.dp)
                            bottom.linkTo(horizontalAnchor, 0.dp)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                    }
            }
                .onGloballyPositioned {
                    // Only a callback that runs while the flag is true computes sizes, and it
                    // clears the flag, so later callbacks from either half skip this block until
                    // the flag is set true again. This modifier sits before padding in the chain,
                    // so the size it reports includes that padding.
                    if (dimensionsAvailable.value) {
                        // Calculate the constrained width and height of the parent
                        val constrainedParentWidth = it.size.width.toFloat()
                        val constrainedParentHeight = it.size.height.toFloat()

                        // Calculate the preliminary card dimensions while maintaining the aspect ratio
                        var calculatedCardWidth: Float = constrainedParentWidth
                        // Cards keep width = 0.7 × height. For example, a 350×400 px area gives
                        // 350 / 0.7 = 500 px, which is too tall, so the branch below yields
                        // 280×400. A 210×400 area gives 210×300, and that is kept.
                        var calculatedCardHeight: Float = calculatedCardWidth / 0.7f

                        // If the calculated card height exceeds the parent's height, recalculate the dimensions
                        if (calculatedCardHeight > constrainedParentHeight) {
                            calculatedCardHeight = constrainedParentHeight
                            calculatedCardWidth = 0.7f * calculatedCardHeight
                        }

                        // Update the card width and height in dp
                        cardWidth.value = calculatedCardWidth.pxToDp()
                        // Both values go through pxToDp and are then stored in the shared states
                        // that set every card's size and are also handed to the canvas.
                        cardHeight.value = calculatedCardHeight.pxToDp()

                        // Stop further measurements by setting dimensionsAvailable to false
                        dimensionsAvailable.value = false
                    }
                }
                .padding(
                    // Apply padding to the content inside the ConstraintLayout
                    if (isLargeScreen)
                        if (isLandscape) 4.dp else 8.dp
                    else
                        if (isLandscape) 2.dp else 4.dp
                )
        ) {
            // A single box fills the card half, and the cards are placed inside its inner
            // ConstraintLayout.
            val box1Ref = createRef()

            // Box n°1
            Box(modifier = Modifier
                .constrainAs(box1Ref) {
                    left.linkTo(parent.start, margin = 0.dp)
                }
                .fillMaxWidth()
                .fillMaxHeight()
                .background(shape = RoundedCornerShape(5.dp), color = Color.Cyan)
                .border(
                    width = 3.dp,
                    color = Color.Gray,
                    shape = RoundedCornerShape(10.dp)
                )) {
                ConstraintLayout(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Holds one reference per entry of cardImages, in the same order, so refs[i]
                    // is the slot for cardImages[i]. An empty list creates no cards.
                    val refs = mutableListOf<ConstrainedLayoutReference>()

                    // Serves both as the gap from the box's start and bottom and as the gap
                    // between stacked cards.
                    val spacerWidth = 10.dp

                    // Create references for the objects
                    repeat(cardImages.size) {
                        refs.add(createRef())
                    }

                    // Create a bottom chain
                    var previousCardRef: ConstrainedLayoutReference? = null
                    // index walks alongside refs. It is the card's position in cardImages and the
                    // value stored in clickedCardIndices.
                    var index = 0
                    for (thisCardRef in refs) {
                        // Read at composition time. Because clickedCardIndices is a snapshot list,
                        // adding to it recomposes this code and refreshes both the flag and the
                        // border color.
                        val isCardClicked = index in clickedCardIndices

                        // Copied into a val so the click lambda keeps this card's index rather
                        // than the index var, which has moved on by the time the lambda runs.
                        val currentCardIndex = index
                        val objectDrawable = cardImages[index]

                        // A local val lets the smart cast to non-null hold inside the constrainAs
                        // lambda below, since previousCardRef is a captured var.
                        val previousRef = previousCardRef
                        // The first card (index 0) anchors to the box's bottom, and every later
                        // card sits above the one before it, so the stack grows upward with index
                        // 0 lowest.
                        if (previousRef == null) {

                            Image(
                                modifier = Modifier
                                    .constrainAs(thisCardRef) {
                                        // Sets the card 10 dp in from the start and 10 dp up from
                                        // the bottom of the box.
                                        start.linkTo(parent.start, margin = spacerWidth)
                                        bottom.linkTo(parent.bottom, margin = spacerWidth)
                                    }
                                    .width(cardWidth.value)
                                    .height(cardHeight.value)
                                    .wrapContentHeight(align = Alignment.Bottom)
                                    .graphicsLayer {
                                        // Gives each card white shadows at 8 dp elevation.
                                        shadowElevation = 8.dp.toPx()
                                        spotShadowColor = Color.White
                                        ambientShadowColor = Color.White
                                    }
                                    .border(
                                        width = 2.dp,
                                        color = if (isCardClicked) Color.Yellow else Color.Gray,
                                        shape = RoundedCornerShape(10.dp)
                                    )
                                    .clip(shape = RoundedCornerShape(10.dp))
                                    .clickable {
                                        // Adds the index only if it was absent at the last
                                        // composition, so once the list has recomposed a card as
                                        // clicked, further taps on it add nothing.
                                        if (!isCardClicked) {
                                            clickedCardIndices.add(currentCardIndex)
                                        }
                                    },
                                painter = painterResource(id = objectDrawable),
                                contentDescription = currentCardIndex.toString(),  // card image
                            )

                        } else {

                            Image(
                                modifier = Modifier
                                    .constrainAs(thisCardRef) {
                                        start.linkTo(parent.start, margin = spacerWidth)
                                        // The bottom of this card sits 10 dp above the top of the
                                        // previous card. Start still links to the parent, so all
                                        // cards share one left edge.
                                        bottom.linkTo(previousRef.top, margin = spacerWidth)
                                    }
                                    .width(cardWidth.value)
                                    .height(cardHeight.value)
                                    .clickable {
                                        if (!isCardClicked) {
                                            clickedCardIndices.add(currentCardIndex)
                                        }
                                    }
                                    .wrapContentHeight(align = Alignment.Bottom)
                                    .graphicsLayer {
                                        shadowElevation = 8.dp.toPx()
                                        spotShadowColor = Color.White
                                        ambientShadowColor = Color.White
                                    }
                                    .border(
                                        width = 2.dp,
                                        color = if (isCardClicked) Color.Yellow else Color.Gray,
                                        shape = RoundedCornerShape(10.dp)
                                    )
                                    .clip(shape = RoundedCornerShape(10.dp)),
                                painter = painterResource(id = objectDrawable),
                                contentDescription = currentCardIndex.toString(),  // card image
                            )
                        }
                        // Remembers this card so the next one can link to its top.
                        previousCardRef = thisCardRef
                        index++
                    }
                }
            }
        }

        // The canvas half takes whichever half the card layout leaves free.
        ConstraintLayout(
            modifier = with(scope) {
                Modifier
                    .fillMaxSize()
                    .constrainAs(reference1) {
                        // In landscape this spans from the vertical guideline to parent end at
                        // full height, the right half. In portrait it spans full width from the
                        // horizontal guideline to the bottom, the bottom half.
                        if (isLandscape) {
                            centerAround(horizontalAnchor)
                            start.linkTo(verticalAnchor, 0.dp)
                            end.linkTo(parent.end, 0.dp)
                            top.linkTo(parent.top, 0.dp)
                            bottom.linkTo(parent.bottom, 0.dp)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        } else {
                            centerAround(verticalAnchor)
                            start.linkTo(parent.start, 0.dp)
                            end.linkTo(parent.end, 0.dp)
                            top.linkTo(horizontalAnchor, 0.dp)
                            bottom.linkTo(parent.bottom, 0.dp)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                    }
            }
                .onGloballyPositioned {
                    // Uses the same sizing as the card half and shares the same
                    // dimensionsAvailable flag. No padding follows this layout, so the size here
                    // is this half's full size.
                    if (dimensionsAvailable.value) {
                        // Calculate the constrained width and height of the parent
                        val constrainedParentWidth = it.size.width.toFloat()
                        val constrainedParentHeight = it.size.height.toFloat()

                        // Calculate the preliminary card dimensions while maintaining the aspect ratio
                        var calculatedCardWidth: Float = constrainedParentWidth
                        var calculatedCardHeight: Float = calculatedCardWidth / 0.7f

                        // If the calculated card height exceeds the parent's height, recalculate the dimensions
                        if (calculatedCardHeight > constrainedParentHeight) {
                            calculatedCardHeight = constrainedParentHeight
                            calculatedCardWidth = 0.7f * calculatedCardHeight
                        }

                        // Update the card width and height in dp
                        cardWidth.value = calculatedCardWidth.pxToDp()
                        cardHeight.value = calculatedCardHeight.pxToDp()

                        // Stop further measurements by setting dimensionsAvailable to false
                        dimensionsAvailable.value = false
                    }
                }
        ) {
            val box2Ref = createRef()

            Box(modifier = Modifier
                .constrainAs(box2Ref) {
                    left.linkTo(parent.start, margin = 0.dp)
                }
                .fillMaxWidth()
                .fillMaxHeight()
                .background(shape = RoundedCornerShape(10.dp), color = Color.Cyan)
                .border(
                    width = 3.dp,
                    color = Color.Gray,
                    shape = RoundedCornerShape(10.dp)
                )) {

                // isPlaying and dimensionsAvailable are passed as their current values, so the
                // canvas only sees new ones when this code recomposes. mediaPlayer, cardWidth and
                // cardHeight are passed as state holders. clickedCardIndices is passed as
                // cardIndex, and onFinished does nothing.
                CreateOverlayCanvasBorder(
                    scrollingImage = imageBitmap,
                    context = context,
                    clickedObjects = clickedObjects,
                    currentQuestion = currentQuestion,
                    isPlaying = isPlaying.value,
                    onFinished = { },
                    dimensionsAvailable = dimensionsAvailable.value,
                    cardIndex = clickedCardIndices,
                    model = model,
                    soundResources = soundResources,
                    wrongResources = wrongResources,
                    mediaPlayer = mediaPlayer,
                    cardWidth = cardWidth,
                    cardHeight = cardHeight,
                    isLargeScreen = isLargeScreen
                )
            }
        }

        // Runs after each composition that completes. Until both start and end hold non-null
        // values, no scope is sent.
        SideEffect {
            // Hand the scope on once both layout states are known
            if (start.value != null && end.value != null) {
                // trySend does not suspend. If the channel cannot accept the scope right now, the
                // failed result is ignored and this run sends nothing.
                channel.trySend(scope)
            }
        }
    }
}
