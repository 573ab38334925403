/*
 * Fills a trivia end screen's ConstraintLayout with three referenced children: a result card, the
 * options block and the coin dialog. Two guidelines split the space. In portrait the card sits
 * above the top guideline, and in landscape it sits before the start guideline; the options take
 * the remaining region. Each option is its own small ConstraintLayout that centres a button and,
 * when its slot equals currentLottieIndex, places a looping animation with a second constraint
 * block. The dialog slides in only when showDialog holds, notVisibleDialog does not, and coins
 * were earned.
 */
package com.meltalio.triviafuncore

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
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

/**
 * Body of the end screen, written from its compiled pieces (TriviaFunEndScreenConstraintLayout5 and
 * the option layouts ConstraintLayout$11 and kin): the result card (girl, text, score and coins)
 * above a guideline, then the Review, Try again (with a quiz) and All done buttons side by side in
 * portrait or stacked in landscape, each with a looping animation in turn, and the coins dialog.
 */
@Composable
fun ConstraintLayoutScope.ConstraintLayoutContent(
    dimensionsAvailable: Boolean, cardWidth: Int, cardHeight: Int, notVisibleDialog: Boolean, smartCoins: Int,
    isLargeScreen: Boolean, isFoldableScreen: Boolean, isPortraitMode: Boolean, textDisplay: String,
    totalCorrect: Int, totalQuestion: Int, onUserSelect: (String, Int) -> Unit,
    lottieCompositions: List<LottieCompositionResult>, currentLottieIndex: Int, showDialog: Boolean,
    navController: NavController, mHasQuiz: Boolean, defaultColor: Color,
) {
    // The dialog's constrainAs block is left empty, so it has no links to the parent.
    val (cardRef, optionsRef, dialogRef) = createRefs()
    // The start guideline sits at 55% of the width and is used in landscape. The top guideline
    // sits at 80% on a foldable in portrait and at 65% otherwise, so on a 1000px-tall portrait
    // foldable the card ends at 800px.
    val startGuideline = createGuidelineFromStart(0.55f)
    val topGuideline = createGuidelineFromTop(if (isFoldableScreen && isPortraitMode) 0.8f else 0.65f)

    Column(Modifier.fillMaxWidth().constrainAs(cardRef) {
        top.linkTo(parent.top); start.linkTo(parent.start)
        // In landscape the width is fillToConstraints, so the card spans exactly from the parent
        // start to the 55% guideline and stretches from top to bottom.
        if (isPortraitMode) { end.linkTo(parent.end); bottom.linkTo(topGuideline) }
        else { end.linkTo(startGuideline); bottom.linkTo(parent.bottom); width = Dimension.fillToConstraints }
    }.windowInsetsPadding(WindowInsets.systemBars), horizontalAlignment = Alignment.CenterHorizontally) {
        // The girl image is a circle: the background fills it and the border rings it in the card
        // colour, 16dp wide on large screens and 8dp otherwise.
        Image(painterResource(R.drawable.quiz_girl), null, Modifier.size(if (isLargeScreen) 190.dp else 110.dp)
            .background(colorResource(R.color.TriviaFun_complete_linear_layout_background_color), CircleShape)
            .border(if (isLargeScreen) 16.dp else 8.dp, colorResource(R.color.TriviaFun_complete_card_view_background_color), CircleShape))
        // The card comes after the image and is shifted up by 34dp on large screens or 17dp
        // otherwise, so it overlaps the lower edge of the circle.
        Card(Modifier.fillMaxWidth().offset(y = if (isLargeScreen) (-34).dp else (-17).dp).padding(horizontal = if (isLargeScreen) 20.dp else 10.dp),
            backgroundColor = colorResource(R.color.TriviaFun_complete_card_view_background_color), elevation = 2.dp) {
            Column(Modifier.padding(if (isLargeScreen) 16.dp else 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(textDisplay, color = Color.Black, fontSize = if (isLargeScreen) 24.sp else 16.sp, fontWeight = FontWeight.Bold)
                // smart_coins_desc is formatted with the correct count, the question count and the
                // coins, in that order.
                Text(stringResource(R.string.smart_coins_desc, totalCorrect, totalQuestion, smartCoins), color = Color.Black,
                    fontSize = if (isLargeScreen) 20.sp else 14.sp, textAlign = TextAlign.Center)
            }
        }
    }

    // One option: its button centred, and while it is the current one its animation beside it.
    @Composable
    fun Option(modifier: Modifier, index: Int, onClick: () -> Unit, label: @Composable RowScope.() -> Unit, center: (ConstrainScope) -> Unit,
               beside: (ConstrainScope) -> Unit) = ConstraintLayout(modifier) {
        // These refs belong to this option's own layout, so the button and the animation are
        // constrained only inside it, never against the outer screen.
        val (button, lottie) = createRefs()
        Button(onClick = onClick, modifier = Modifier.constrainAs(button, center)
            .height(if (isLargeScreen) 90.dp else 50.dp).width(if (isLargeScreen) 180.dp else 125.dp).clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.TriviaFun_button_color)), content = label)
        // index is the option's fixed slot (0 review, 1 try again, 2 all done), not its position
        // on screen. Without a quiz, slot 1 is skipped, a currentLottieIndex of 1 shows no
        // animation, and lottieCompositions still needs entries at 0 and 2.
        if (currentLottieIndex == index) LottieAnimation(lottieCompositions[index].value,
            Modifier.size(if (isLargeScreen) 150.dp else 100.dp).constrainAs(lottie, beside),
            iterations = LottieConstants.IterateForever)
    }
    @Composable
    fun Options(weighted: (Modifier) -> Modifier) {
        // weighted is called separately for each option, so every option gets weight 1f in the
        // enclosing Row or Column. When mHasQuiz is false, two options share the space instead of
        // three.
        Option(weighted(Modifier), 0, ReviewClick(onUserSelect, smartCoins), { with(ReviewLabel(isLargeScreen)) { invoke() } }, AllDoneConstraints(),
            ReviewButtonConstraints(isLargeScreen))
        if (mHasQuiz) Option(weighted(Modifier), 1, QuizAgainClick(onUserSelect, smartCoins), { with(TryAgainLabel(isLargeScreen)) { invoke() } },
            CenterConstraintTryAgain, TryAgainButtonConstraints(isLargeScreen))
        Option(weighted(Modifier), 2, AllDoneClick(onUserSelect, smartCoins), { with(AllDoneLabel(isLargeScreen)) { invoke() } }, CenterConstraintAllDone,
            AllDoneButtonConstraints(isLargeScreen))
    }
    // This block is shared by both orientations. In portrait the options go below topGuideline
    // across the full width; in landscape they go after startGuideline across the full height.
    // Both sizes fill those constraints.
    val optionsBlock: ConstrainScope.() -> Unit = {
        top.linkTo(if (isPortraitMode) topGuideline else parent.top); bottom.linkTo(parent.bottom)
        start.linkTo(if (isPortraitMode) parent.start else startGuideline); end.linkTo(parent.end)
        width = Dimension.fillToConstraints; height = Dimension.fillToConstraints
    }
    // Portrait puts the options side by side in a Row, and landscape stacks them in a Column. The
    // lambda passed to Options brings that Row or Column scope into reach so weight can be
    // applied.
    if (isPortraitMode) Row(Modifier.constrainAs(optionsRef, optionsBlock).padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
        .fillMaxSize().windowInsetsPadding(WindowInsets.systemBars), Arrangement.SpaceEvenly, Alignment.CenterVertically) {
        Options { with(this@Row) { it.weight(1f).fillMaxWidth() } }
    } else Column(Modifier.constrainAs(optionsRef, optionsBlock).padding(vertical = 20.dp).fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars), Arrangement.SpaceEvenly, Alignment.CenterHorizontally) {
        Options { with(this@Column) { it.weight(1f).fillMaxWidth() } }
    }

    // The dialog appears only when showDialog is on, notVisibleDialog is off and smartCoins is
    // above zero, so a round with no coins never shows it. The offset lambdas return the full
    // height, so the dialog slides in from below and back down over 500 ms with no delay.
    AnimatedVisibility(showDialog && !notVisibleDialog && smartCoins > 0, Modifier.constrainAs(dialogRef) {},
        enter = slideInVertically(tween(500, 0)) { it }, exit = slideOutVertically(tween(500, 0)) { it }) {
        TriviaFunDialogScreen(navController, defaultColor, smartCoins)
    }
}
