/*
 * Builds a screen from four nested ConstraintLayouts inside the caller's ConstraintLayoutScope,
 * each bound to one of four references and filled by its own content composable. The first and
 * last sections are fixed-height bars, and the third is constrained between the second and the
 * fourth. The long parameter list is split across the sections. Several holders are passed as the
 * same instances to more than one section: mediaPlayerDelegate goes to the first, third and fourth
 * sections, and underscoresDelegate and currentIndexDelegate go to both the third and fourth.
 */
package com.meltalio.spellitoutscore

import ZenvoVia.SpellItOutQuestion
import Util.SpellItOutViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

/** Content of the question screen's ConstraintLayout.
 * Each of the four sections is laid out in its own nested ConstraintLayout.*/
@Composable
internal fun ConstraintLayoutScope.SpellItOutConstraintLayoutContent(isLargeScreen: Boolean,
                                                                     mDefaultColor: Color,
                                                                     onSpellItOutComplete: OnSpellItOutComplete,
                                                                     mediaPlayerDelegate: MutableState<MediaPlayer?>,
                                                                     currentQuestion: SpellItOutQuestion,
                                                                     isLandscape: Boolean,
                                                                     context: Context,
                                                                     imageBitmap: ImageBitmap?,
                                                                     underscoresDelegate: MutableState<List<String?>>,
                                                                     screenWidthDp: Int,
                                                                     shuffledChoices: List<String>,
                                                                     clickedPositions: SnapshotStateList<Int>,
                                                                     buttonColor: Color,
                                                                     backgroundColors: SnapshotStateList<Long>,
                                                                     currentIndexDelegate: MutableState<Int>,
                                                                     soundResources: List<Int>,
                                                                     wrongResources: List<Int>,
                                                                     mSize: Boolean,
                                                                     selectedCardNumber: Int,
                                                                     question: List<String>,
                                                                     questionViewModel: SpellItOutViewModel,
                                                                     navController: NavController,
                                                                     hasPlayedAudio: MutableState<Boolean>
) {
    // All four references are created together before any layout is declared. This lets the third
    // section's constraint block point at scoreBottom even though the bottom layout is declared
    // after it.
    val (scoreTop, scoreStart, scoreEnd, scoreBottom) = createRefs()

    // The height is 70.dp on large screens and 50.dp otherwise. The background comes after
    // constrainAs in the modifier chain, so it paints the constrained box.
    ConstraintLayout(
        modifier = Modifier
            .height(if (isLargeScreen) 70.dp else 50.dp)
            .constrainAs(
                ref = scoreTop,
                constrainBlock = DefaultConstraint
            ).background(mDefaultColor),
    ) {
        // This section receives only the completion callback, the shared media player holder and
        // the screen-size flag.
        ConstraintContentOne(onSpellItOutComplete, mediaPlayerDelegate, isLargeScreen)
    }
    // Unlike the top and bottom sections, this one sets no fixed height. Its constraint block is
    // built from the scoreTop reference.
    ConstraintLayout(
        modifier = Modifier.constrainAs(
            ref = scoreStart,
            constrainBlock = ConstrainToReference(scoreTop)
        ).background(mDefaultColor),
    ) {
        // Only the screen-size flag and the current question are passed here, with no state
        // holders.
        ConstraintContentTwo(isLargeScreen, currentQuestion)
    }
        // This is the only section with padding and no background. Its padding is 8.dp on large
        // screens and 4.dp otherwise, so a large screen loses 16.dp of width across both sides.
        ConstraintLayout(
            modifier = Modifier.constrainAs(
                ref = scoreEnd,
                constrainBlock = ConstrainBetween(scoreStart, scoreBottom)
            ).padding(if (isLargeScreen) 8.dp else 4.dp),
        ) {
            // The third section receives the same underscoresDelegate and currentIndexDelegate
            // instances as the fourth, so both work on one shared pair of state holders.
            ConstraintContentThree(
                isLandscape,
                isLargeScreen,
                currentQuestion,
                context,
                mediaPlayerDelegate,
                imageBitmap,
                mDefaultColor,
                underscoresDelegate,
                screenWidthDp,
                shuffledChoices,
                clickedPositions,
                buttonColor,
                backgroundColors,
                currentIndexDelegate,
                soundResources,
                wrongResources)
        }

    // This uses the same height rule as the top section. On a non-large screen the two bars
    // together take 100.dp, and the middle sections get the rest.
    ConstraintLayout(
        modifier = Modifier
            .height(if (isLargeScreen) 70.dp else 50.dp)
            .constrainAs(
                ref = scoreBottom,
                constrainBlock = ConstrainToReference(scoreEnd)
            ).background(mDefaultColor),
    ) {
        // The fourth section receives the view model and NavController, which no other section
        // gets, along with hasPlayedAudio and the holders it shares with the third section.
        ConstraintContentFour(
            mSize,
            selectedCardNumber,
            question,
            questionViewModel,
            underscoresDelegate, context,
            navController,
            hasPlayedAudio,
            currentIndexDelegate,
            currentQuestion,
            mDefaultColor,
            isLargeScreen,
            mediaPlayerDelegate)
    }
}
