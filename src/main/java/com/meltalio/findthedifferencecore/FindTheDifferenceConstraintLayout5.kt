/*
 * Composes the children of a constraint layout whose scope, tracker state and helper-change
 * callback come from the caller. When invoked, it resets the scope and creates five references. It
 * then places a bottom bar, a section given the audio path and media player, a question card, an
 * area given both bitmaps, and a bar given the nav controller. Afterwards it compares the scope's
 * helpers hash with the value read before the reset and schedules onHelpersChanged if the two
 * differ.
 */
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

/**
 * Hands the caller's state holders and lists to the children as the same instances, so they all
 * share one set of click, playback and size state.
 */
private class FindTheDifferenceConstraintLayout5(
    private val contentTracker:MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    val onHelpersChanged:()->Unit,
    val isLargeScreen: Boolean,
    val mDefaultColor: Color,
    val isLandscape: Boolean,
    val onFindTheDifferenceComplete: OnFindTheDifferenceComplete,
    val isPlayingDelegate: MutableState<Boolean>,
    val findTheDifference: FindTheDifferencesFindTheDifference,
    val audioFilePath: String?,
    val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    val currentQuestion: ImageData,
    val clickedCountDelegate: MutableState<Int>,
    val dimensionsAvailable: MutableState<Boolean>,
    val cardWidthDelegate: MutableState<Dp>,
    val cardHeightDelegate: MutableState<Dp>,
    val imageBitmapTop: Bitmap,
    val context: Context,
    val clickedObjects: SnapshotStateList<Cords?>,
    val clickedCardIndices: SnapshotStateList<Int>,
    val findTheDifferenceModel: FindTheDifferenceViewModel,
    val soundResources: List<Int>,
    val wrongResources: List<Int>,
    val imageBitmapBottom: Bitmap,
    val mSize: Boolean,
    val selectedCardNumber: Int,
    val shuffledQuestions: List<ImageData>,
    val navController: NavController,
    val hasPlayedAudio:MutableState<Boolean>
) {
/**
 * Must run inside the layout that owns scope, because it resets that scope before declaring
 * children again.
 */
@Composable
operator fun invoke() {
contentTracker.value = Unit
// Saved before the reset so the final check can tell whether this pass declared different helpers.
val previousHelperHashCode = scope.helpersHashCode
scope.reset()

with(scope) {
// The refs come back in call order on every pass, so after the reset each child gets the same ref
// it had before.
val (top, bottom, end, optionRef, cardRef) = createRefs()
val modifier = Modifier.height(
if (isLargeScreen) 70.dp else 50.dp)
// The bar's height depends on isLargeScreen: 70dp on large screens, 50dp otherwise.
val constrainAs = modifier.constrainAs(bottom, FindTheDifferenceQuestionScreenLayout1)
            .background(color = mDefaultColor)
ConstraintLayout(constrainAs) {
    FindTheDifferenceConstraintContent6(onFindTheDifferenceComplete, isLargeScreen)
}
val modifier1 = Modifier
// remember reuses this block until a key changes, so flipping isLandscape builds a new block while
// ordinary recompositions keep the old one.
val block1 = remember(isLandscape, bottom, top) {
    FindTheDifferenceQuestionScreenLayout3(isLandscape, bottom, top)
}
val padding =
    modifier1.constrainAs(end, block1)
        .background(
        color = mDefaultColor
    )
        .padding(start = if (isLargeScreen)12.dp else 8.dp)

ConstraintLayout(padding) {
    FindThedifferentbaseOptionscreen14(isLargeScreen, isPlayingDelegate, findTheDifference,
        audioFilePath, mediaPlayerDelegate)
}
val modifier2 = Modifier
val block2 = remember(isLandscape, end, isLargeScreen, optionRef) {
    FindTheDifferenceQuestionScreenLayout5(isLandscape, end, isLargeScreen, optionRef)
}
// Because the fixed width comes first, fillMaxWidth cannot stretch past it, so the card stays 150
// by 75dp on large screens and 90 by 45dp otherwise, with padding inset inside that size.
val constrainAs2 = modifier2.constrainAs(top, block2)
    .width(if (isLargeScreen) 150.dp else 90.dp)
    .height(if (isLargeScreen) 75.dp else 45.dp)
    .fillMaxWidth()
    .padding(if (isLargeScreen) 8.dp else 4.dp)
Card(constrainAs2,
shape = RoundedCornerShape(8.dp),
elevation = 4.dp
) {
    FindTheDifferenceQuestionScreenCard6(isLargeScreen,currentQuestion,clickedCountDelegate)
}
val modifier3 = Modifier
val block3 = remember(isLandscape, top, end, isLargeScreen, cardRef) {
    FindTheDifferenceQuestionScreenLayout7(isLandscape, top, end, isLargeScreen, cardRef)
}
val constrainAs3 = modifier3.constrainAs(optionRef, block3)

ConstraintLayout(constrainAs3) {
    FindThedifferentbaseOptionscreen18(isLandscape, dimensionsAvailable, isLargeScreen,
        cardWidthDelegate, cardHeightDelegate, imageBitmapTop, context, clickedObjects, currentQuestion,
        clickedCardIndices, isPlayingDelegate, clickedCountDelegate, findTheDifferenceModel, soundResources,
        wrongResources, mediaPlayerDelegate, imageBitmapBottom)
}
val modifier4 = Modifier.height(if (isLargeScreen) 70.dp else 50.dp)
// Keyed only on optionRef, so this bar's constraints ignore isLandscape and isLargeScreen.
val block5 = remember(optionRef) {
    FindTheDifferenceQuestionScreenLayout16(optionRef)
}
val constrainAs5 = modifier4.constrainAs(cardRef, block5)
            .background(color = mDefaultColor)

ConstraintLayout(constrainAs5) {
    FindThedifferentbaseOptionscreen6(mSize, selectedCardNumber, shuffledQuestions, findTheDifferenceModel,
        isPlayingDelegate, clickedCardIndices, currentQuestion, navController, clickedObjects,
        clickedCountDelegate, hasPlayedAudio, context, mDefaultColor, isLargeScreen, mediaPlayerDelegate)
}
}
// Helpers added or removed during this composition need the constraints rebuilt
if (scope.helpersHashCode != previousHelperHashCode) {
// SideEffect runs the callback only after this composition is applied, not while children are
// still being declared.
SideEffect(onHelpersChanged)
}

}
}
