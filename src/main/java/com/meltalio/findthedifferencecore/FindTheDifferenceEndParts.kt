/*
 * Lays out the find-the-difference end screen inside a ConstraintLayout scope, splitting a banner
 * and a column of action cards with two guidelines whose roles flip with orientation. Each card is
 * its own nested ConstraintLayout; one match on the action string picks its click handler, button
 * constraints and animation constraints together. Only the card at currentVisibleLottieIndex
 * composes the animation, and a reward dialog is centered over everything while dialog holds true.
 */
package com.meltalio.findthedifferencecore

import Screen.FindTheDifferencesScreenClassifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.findthedifferencescore.R

// End screen body, as Fun with Words' surviving one: the end-page art with "Well done" (top part in
// portrait, start part in landscape) and one card per visible action, built from the action's own
// click, label and constraint pieces; the card whose turn it is carries the avatar animation.
@Composable
internal fun ConstraintLayoutScope.endScreenContent(
    large: Boolean,
    isPortrait: Boolean,
    endPlayActivity: String,
    hasQuiz: Boolean,
    readAgain: Boolean,
    small: Boolean,
    endReadAgain: String,
    endGoToAllDone: String,
    endQuizAgain: String,
    visibleButtons: List<String>,
    getFoldableState: State<Boolean>,
    onUserSelect: (action: String, points: Int) -> Unit,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>,
    dialog: State<Boolean>,
    navController: NavController,
    defaultColor: Color,
    screenClassifier: FindTheDifferencesScreenClassifier
) {
    val (banner, cards) = createRefs()
    // A vertical guideline at 60 percent of the width from the start, or 70 on large screens. In
    // landscape it divides banner from cards: a 1000 px wide large screen puts it at 700 px,
    // leaving 300 px for the cards.
    val guidelineEnd = createGuidelineFromStart(if (large) 0.7f else 0.6f)
    // A horizontal guideline at 60 percent of the height, used only in portrait, where the banner
    // takes the top 60 percent and the cards the rest.
    val guidelineBottom = createGuidelineFromTop(0.6f)
    Box(
        Modifier.constrainAs(banner) {
            top.linkTo(parent.top); start.linkTo(parent.start)
            // In portrait the banner runs the full width down to the horizontal guideline; in
            // landscape it runs the full height up to the vertical guideline.
            end.linkTo(if (isPortrait) parent.end else guidelineEnd); bottom.linkTo(if (isPortrait) guidelineBottom else parent.bottom)
            // fillToConstraints sizes the box from the anchors above rather than from its content,
            // and the inset padding keeps the art clear of the system bars.
            width = Dimension.fillToConstraints; height = Dimension.fillToConstraints
        }.windowInsetsPadding(WindowInsets.systemBars).padding(if (large) 30.dp else 5.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(painterResource(R.drawable.endpage), null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        Text(stringResource(R.string.well_done), color = colorResource(R.color.start_And_End_Text_Color), fontSize = if (large) 60.sp else 32.sp,
            fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.va_grounded_bt)))
    }
    Column(
        Modifier.constrainAs(cards) {
            // The card column mirrors the banner: it sits below the horizontal guideline in
            // portrait and past the vertical guideline in landscape, and always reaches the
            // parent's bottom and end.
            top.linkTo(if (isPortrait) guidelineBottom else parent.top); start.linkTo(if (isPortrait) parent.start else guidelineEnd)
            bottom.linkTo(parent.bottom); end.linkTo(parent.end)
            width = Dimension.fillToConstraints; height = Dimension.fillToConstraints
        }.windowInsetsPadding(WindowInsets.systemBars)
    ) {
        // weight(1f) on every card splits the column's height equally, so three visible actions
        // get a third each.
        visibleButtons.forEachIndexed { index, button ->
            ConstraintLayout(Modifier.weight(1f).fillMaxWidth()) {
                // These references live in the card's own nested layout, so every card places its
                // button and animation independently of the others.
                val (buttonRef, lottieRef) = createRefs()
                // The click handler and both constraint pieces are chosen in one match, so a card
                // cannot mix pieces of two actions. A string that matches none of the three end
                // labels gets the play-again pieces.
                val parts: Triple<() -> Unit, (ConstrainScope) -> Unit, (ConstrainScope) -> Unit> = when (button) {
                    endReadAgain -> Triple(ReadAgainClick(onUserSelect, smartCoins), ReadAgainButtonConstraints(large), ReadAgainCenterConstraint)
                    endGoToAllDone -> Triple(AllDoneClick(onUserSelect, smartCoins), AllDoneLayoutConstraint(large), AllDoneCenterConstraint)
                    endQuizAgain -> Triple(QuizAgainClick(onUserSelect, smartCoins), QuizAgainButtonConstraints(large), QuizAgainCenterConstraint)
                    else -> Triple(PlayAgainClick(onUserSelect, smartCoins), PlayAgainButtonConstraints(large), PlayAgainCenterConstraint)
                }
                Button(
                    parts.first,
                    Modifier.constrainAs(buttonRef, parts.second).height(if (large) 70.dp else 48.dp)
                        .width(if (large) 160.dp else 125.dp).clip(RoundedCornerShape(8.dp)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.FindTheDifference_button_color))
                ) {
                    // The label match repeats the order above, and each label piece is invoked
                    // with the button's RowScope as its receiver.
                    when (button) {
                        endReadAgain -> ReadAgainLabel(large)(this)
                        endGoToAllDone -> AllDoneLabel(large)(this)
                        endQuizAgain -> QuizAgainLabel(large)(this)
                        else -> PlayAgainLabel(large)(this)
                    }
                }
                // Reading currentVisibleLottieIndex.value here recomposes the cards when it
                // changes, which moves the animation to the new card. Other cards compose no
                // animation at all, and lottieCompositions must have an entry at the current
                // index.
                if (index == currentVisibleLottieIndex.value) {
                    LottieAnimation(lottieCompositions[index].value, Modifier.size(if (large) 200.dp else 100.dp).constrainAs(lottieRef, parts.third),
                        iterations = LottieConstants.IterateForever)
                }
            }
        }
    }
    // The reward dialog slides in over the buttons while the view model shows it.
    AnimatedVisibility(visible = dialog.value, modifier = Modifier.constrainAs(createRef()) { centerTo(parent) }) {
        // The dialog piece is invoked with the AnimatedVisibilityScope as its receiver, so it
        // appears and leaves with the visibility animation.
        DialogContent(navController, defaultColor, screenClassifier)(this)
    }
}
