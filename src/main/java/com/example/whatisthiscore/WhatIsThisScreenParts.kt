/*
 * Compose pieces of the What-is-this game's start and end screens, plus a helper that tears down a
 * MediaPlayer. DialogContent shows Back, the title and a Start button. Start's click handler is a
 * NavigateToQuestion built from onStartTap, the NavController and a state holding selectedCard.
 * WhatIsThisEndDialog shows a fixed column of end buttons. Each button gets its own click object
 * built from onUserSelect and smartCoins. The card composables draw only text.
 */
package com.example.whatisthiscore

import Model.WhatIsThisQuestion
import Screen.WhatIsThisScreenClassifier
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.meltalio.whatisthisscore.R
import util.WhatIsThisScreens

/** Routes the end screen's play button leads to. */
object WhatIsThisDestination {
    /**
     * PLAY and END are read from the WhatIsThisScreens routes, while QUIZ is a fixed string and so
     * can be const.
     */
    val PLAY = WhatIsThisScreens.StartScreen.route
    val END = WhatIsThisScreens.EndScreen.route
    const val QUIZ = "quiz"
}

/** Stops and releases the player held in [player], and clears it. */
internal fun stopAudio(player: MutableState<MediaPlayer?>) {
    // stop runs only while the player is playing, but release always runs. A null player skips
    // both calls, and only the clearing on the next line happens.
    player.value?.apply { if (isPlaying) stop(); release() }
    // A released player cannot be used again, so the state is cleared and does not keep pointing
    // at it.
    player.value = null
}

/** The start screen's content: the title, back to the book, and Start with the chosen card count. */
@Composable
fun DialogContent(
    isLargeScreen: Boolean, onWhatIsThisStartBack: OnWhatIsThisStartBack, isPortrait: Boolean, mSize: Boolean,
    isFoldable: Boolean, selectedCard: String, onSelectedCard: (String) -> Unit, isLandscape: Boolean,
    screenWidthDp: Int, onStartTap: () -> Unit, navController: NavController
) {
    // Padding is 48 dp on large screens and 24 dp otherwise, around a column centred horizontally.
    Column(Modifier.fillMaxSize().padding(if (isLargeScreen) 48.dp else 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Back is aligned to the start edge, and clicking it calls WhatIsThisStartBack on the
        // handler passed in.
        Text("Back", Modifier.align(Alignment.Start).clickable { onWhatIsThisStartBack.WhatIsThisStartBack() })
        Text(stringResource(R.string.what_is_this), Modifier.padding(24.dp))
        // Because clickable follows padding(16.dp), clicks register only inside the padded area,
        // not on the 16 dp ring around the label. A new state holding selectedCard is made on each
        // recomposition, so the handler holds the value from the latest call.
        Text(stringResource(R.string.start), Modifier.background(Color.White, RoundedCornerShape(12.dp)).padding(16.dp)
            .clickable(onClick = NavigateToQuestion(onStartTap, navController, mutableStateOf(selectedCard))))
    }
}

/** One answer card showing [cardValue]. */
@Composable
fun WhatIsThisCardEnvelope_Template(
    openedSize: Dp, openedWidth: Dp, mHeightPercent: Float, cardValue: String, backgroundColor: Color, textColor: Color,
    elevation: Dp, cornerRadius: Dp, onClickableTrue: Boolean, onCentreColumnExpanded: Boolean, mediaPlayer: MediaPlayer?,
    inSettingDialogBox: Boolean
) {
    // The shadow and the background use the same rounded shape, so both follow the corners, and
    // the trailing padding insets only the text.
    Text(cardValue, Modifier.fillMaxWidth().shadow(elevation, RoundedCornerShape(cornerRadius))
        .background(backgroundColor, RoundedCornerShape(cornerRadius)).padding(8.dp), color = textColor)
}

/** The question's text card. */
@Composable
fun WhatIsThisBuildCard(mPath: String, styleModifier: Modifier, question: WhatIsThisQuestion, mediaPlayer: MediaPlayer?, mDefaultSize: Int, onCardComplete: () -> Unit) {
    // The caller's styleModifier comes first, so the 8 dp padding is added inside whatever spacing
    // it already sets.
    Text(question.qst.text, styleModifier.padding(8.dp))
}

/**
 * The end screen's buttons, each reported through [onUserSelect] with the end points as the other
 * games' end screens do: Play again, Read again (with [readAgain]), All done, Quiz again (with
 * [hasQuiz]).
 */
@Composable
fun WhatIsThisEndDialog(
    modifier: Modifier, isLargeScreen: Boolean, readAgain: Boolean, hasQuiz: Boolean, isFlexibleConfig: Boolean,
    isSmallDevice: Boolean, isFoldableDevice: Boolean, showDialog: Boolean, screenClassifier: WhatIsThisScreenClassifier,
    selectedButtonPosition: Int, onSelectedButtonPositionChange: (Int) -> Unit,
    getVisibleButtonPosition: (List<String>, String) -> Int?, onPlayImageClick: () -> Unit,
    onUserSelect: (String, Int) -> Unit, smartCoins: Int
) {
    // Play again and All done always show, while Read again and Quiz again depend on their flags,
    // so two to four buttons appear in that fixed order.
    Column(modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Each button builds its own click object from onUserSelect and smartCoins, and that
        // object decides what choice it reports.
        Text(stringResource(R.string.play_again), Modifier.padding(16.dp).clickable(onClick = PlayAgainClick(onUserSelect, smartCoins)))
        if (readAgain) Text(stringResource(R.string.read_again), Modifier.padding(16.dp).clickable(onClick = ReadAgainClick(onUserSelect, smartCoins)))
        Text(stringResource(R.string.all_done), Modifier.padding(16.dp).clickable(onClick = AllDoneClick(onUserSelect, smartCoins)))
        if (hasQuiz) Text(stringResource(R.string.quiz_again), Modifier.padding(16.dp).clickable(onClick = QuizAgainClick(onUserSelect, smartCoins)))
    }
}
