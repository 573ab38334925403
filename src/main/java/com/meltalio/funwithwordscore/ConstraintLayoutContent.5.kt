/*
 * Builds the word game's start screen inside an existing ConstraintLayout scope: a back arrow, a
 * title drawn over an image, a picker for 5, 10 or 20 questions, and a start control, all placed
 * against two guidelines at 70%. ConstraintLayoutContent takes the scope, the layout flags, the
 * shared state and the callbacks. Its invoke resets the scope, creates fresh refs and guidelines,
 * emits each child with its constraints, then compares the helper hash and schedules
 * onHelpersChanged if it changed. selectedCardDelegate is the shared state: the cards read it to
 * choose their highlight and whether they can be clicked, and it is passed to every click and
 * start handler. isPortrait and mSize decide which of the picker and start blocks appear. The
 * Suppress annotation lets the file compile where it uses scope members that are not visible
 * outside their module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.funwithwordscore

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import com.meltalio.funwithwordsscore.R

/**
 * Holds everything one pass of the start screen needs and is called like a function through
 * invoke, so it must be invoked from composable code. The scope is reset and refilled on each
 * call, so one instance can be run again on every recomposition. isFoldableDelegate is a State
 * read during composition, so a change to it recomposes the title. selectedCardDelegate is read
 * and passed on, never replaced.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onFunWithWordsImageStartBack: OnFunWithWordsImageStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val isFoldableDelegate: State<Boolean>,
    private val selectedCardDelegate: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) {
    /**
     * Runs in a fixed order: write the tracker, save the old helper hash, reset the scope, create
     * refs and guidelines, emit the children, then compare hashes. Saving the hash before reset is
     * what lets the final check tell whether this pass changed the helpers.
     */
    @Composable
    operator fun invoke() {
        // Writes the tracker first, on every run of this content, before any layout work.
        contentTracker.value = Unit
        // Read before reset(): the value compared at the end must describe the helpers from the
        // previous pass, not the ones created below.
        val helpersHashCode = scope.helpersHashCode
        // Clears refs and helpers from the previous pass, so the createRefs and guideline calls
        // below start from a clean scope rather than adding to it.
        scope.reset()
        // Sets up references (refs) to UI elements for constraints
        val refs = scope.createRefs()
        // Destructures refs object into individual references for easier use
        val (backArrowRef, titleRef, buttonRowRef, cardref) = refs
        // Defines a guideline at 70% of the screen width from the start
        val guideline = scope.createGuidelineFromStart(0.7f)
        // Horizontal guideline placed 70% of the layout height down from the top. The title and
        // the portrait card block are positioned against it, and guideline (the vertical one at
        // 70% width) is used by the landscape constraints.
        val guideline2 = scope.createGuidelineFromTop(0.7f)
        // Defines a custom font family using a resource ID
        val vaGrounded = FontFamily(
            Font(R.font.va_grounded_bt)
        )
        // The back arrow is pinned to the parent's top-start corner. Its tap goes only to
        // onFunWithWordsImageStartBack.onBackClick, with no ripple because indication is null.
        Image(
            painter = painterResource(
                R.drawable.backarrow
            ),
            contentDescription = null,
            modifier = with(scope) {
                // The size is applied before the padding, so the padding eats into the fixed box.
                // On a large screen that gives 70dp minus 20dp, a 50×50dp image; otherwise 40 − 10
                // = 30dp. Because clickable comes after padding, only that inner area responds to
                // taps.
                Modifier
                    .size((if (isLargeScreen) 70 else 40).dp)
                    .constrainAs(backArrowRef) {
                        // Only top and start are linked, so the arrow keeps its own size and is
                        // not stretched by the parent.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
            }
                .padding(
                    start = (if(isLargeScreen)20 else 10).dp,
                    top = (if(isLargeScreen)20 else 10).dp
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onFunWithWordsImageStartBack.onBackClick() }
                ),
            contentScale = ContentScale.Crop
        )

        // Title block. Its placement comes entirely from TitleConstraint, which receives
        // isPortrait and both guidelines, so the block can use different anchors in each
        // orientation.
        Box(
            contentAlignment = Alignment.Center,
            modifier = with(scope) {
                // constrainAs is a ConstraintLayoutScope extension, which is why the modifier is
                // built inside with(scope).
                Modifier.constrainAs(titleRef, TitleConstraint(isPortrait, guideline2, guideline))
            }
        ) {
            // This block introduces a new scope to handle nested UI elements

            Image(
                painter = painterResource(id = R.drawable.startpage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),// Ensures image fills the whole box
                contentScale = ContentScale.Fit,
            )
            // Two lines with the same style, the first word, a newline, then the second word. Both
            // lines use one shared font family and one colour, set on the Text below.
            Text(
                text = buildAnnotatedString {
                    // The size check tests the foldable flag first. A foldable that is also a
                    // large screen gets 60sp, not 90sp. A large non-foldable gets 90sp, and
                    // anything else gets 42sp.
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isFoldableDelegate.value) 60.sp else if(isLargeScreen)90.sp else 42.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // stringResource is composable, which is why it can be called inside
                        // buildAnnotatedString here: the builder runs inline during composition.
                        append(stringResource(R.string.FunWith))
                    }
                    // The newline sits outside both styled spans, so it carries no span style of
                    // its own.
                    append("\n")
                    // Must match the first span's size so both title lines render at the same
                    // height.
                    withStyle(
                        SpanStyle(
                            fontSize = if (isFoldableDelegate.value) 60.sp else if(isLargeScreen) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // Resolved fresh on each composition, so a configuration or locale change
                        // is picked up on recomposition.
                        append(stringResource(R.string.Words))
                    }

                },
                color = colorResource(R.color.start_And_End_Text_Color), // Sets text color
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp) // Adds padding around the title
                ,
                fontFamily = vaGrounded // Applies the custom font
            )
        }
        // When mSize is false, this whole picker row is left out. In portrait the nested card
        // block below still appears, and in landscape that block is shown instead of this one.
        if (mSize) {
            // In portrait, the box is a fixed height: 70dp on large screens and 90dp otherwise. In
            // landscape it fills the available height. Both cases are then placed by
            // ButtonRowConstraint, which receives cardref and the vertical guideline.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = with(scope) {
                    // Horizontal padding is applied before the height choice and before
                    // constrainAs, so the constrained size includes the 15dp (portrait) or 5dp
                    // (landscape) inset on each side.
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if (isPortrait) 15.dp else 5.dp).let{
                            // The let keeps a single modifier chain while choosing between a fixed
                            // height and fillMaxHeight by orientation.
                            if (isPortrait)
                                // Large screens get the smaller value here, 70dp versus 90dp, so
                                // this row is shorter on large screens.
                                it.height((if(isLargeScreen)70 else 90).dp)
                            else it.fillMaxHeight()
                        }
                        .constrainAs(
                            buttonRowRef,
                            ButtonRowConstraint(isPortrait, cardref, isLargeScreen, guideline)
                        )
                }
            ) {
                // Portrait puts the question text and the cards side by side. Landscape stacks the
                // text, the cards and a start button with its animation.
                if (isPortrait) {
                    // The 8dp spacer is a fixed width; the 0.6 and 0.4 weights then split the
                    // remaining width 60/40 between the text and the card row.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        //Title
                        Text(
                            text = stringResource(id = R.string.numberQuestion),
                            color = Color.DarkGray,
                            fontSize = if(isLargeScreen)28.sp else 18.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .weight(0.6f)
                                .padding(start = 8.dp),
                            textAlign = TextAlign.Center
                        )
                        // A fixed gap that is not weighted, so it is taken out before the weights
                        // share the width.
                        Spacer(modifier = Modifier.width(8.dp))

                        // SpaceEvenly spreads the three cards across the 40% share. The cards have
                        // fixed sizes, so a narrow share can crowd them.
                        Row(
                            modifier = Modifier.weight(0.4f),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The labels are both what is displayed and the values compared with
                            // selectedCardDelegate.value. A stored value of "10" highlights the
                            // middle card. A value that matches none of the labels leaves every
                            // card unhighlighted and every card clickable. The list is constant,
                            // so each card keeps its own remembered interaction source across
                            // recompositions.
                            listOf("5", "10", "20").forEach { label ->
                                //Number Iteration
                                Card(
                                    modifier = Modifier
                                        .size(if(isLargeScreen)60.dp else 40.dp)
                                        .border(
                                            width = if(isLargeScreen)6.dp else 3.dp,
                                            color = if (selectedCardDelegate.value == label
                                            ) colorResource(
                                                R.color.Fun_With_Words_base_color
                                            ) else colorResource(R.color.no_of_qsn__border_color),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = selectedCardDelegate.value != label,
                                            onClick = SelectedCardClickRow(label, selectedCardDelegate)
                                        ),
                                    elevation = 4.dp,
                                    backgroundColor = colorResource(id = R.color.no_of_qsn_background_color)
                                ) {
                                    // Centres the label in the fixed-size card. The card has no
                                    // padding, so a wide label can reach the 3dp or 6dp border.
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // The label text is the same string that is compared with
                                        // the selection and handed to the click handler.
                                        Text(
                                            text = label,
                                            fontSize = if(isLargeScreen)30.sp else 20.sp,
                                            fontWeight = FontWeight.Bold,
                                            color = Color.DarkGray
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {

                    // Landscape layout with mSize true. The start button lives here, which is why
                    // the separate landscape card block further down is skipped in this case.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) { // Layout 1: Question to be displayed in each fun with words play
                        // The size check tests landscape width first. A landscape screen wider
                        // than 700dp gets 22sp even if it is also a large screen; for example, at
                        // 800dp wide it gets 22sp, not 28sp. Otherwise large screens get 28sp and
                        // the rest 18sp.
                        Text(
                            text = stringResource(id = R.string.numberQuestion),
                            fontSize = if(isLandscape && screenWidthDp > 700) 22.sp else if(isLargeScreen)28.sp else 18.sp,
                            color = Color.DarkGray,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(8.dp),
                            textAlign = TextAlign.Center
                        )
                        // Vertical gap between the question text and the card row.
                        Spacer(
                            modifier = Modifier.height(10.dp),
                        )
                        // Unlike the portrait row, this row has no weights. The cards keep their
                        // fixed size plus 5dp of padding on each side, and the row is centred in
                        // the column.
                        Row(
                            modifier = Modifier.wrapContentHeight(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Layout 2 : To pick the number of questions (5,10 or 20) that are to be displayed in each fun with words play
                            listOf("5", "10", "20").forEach { label ->
                                Card(
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .size(if(isLargeScreen)60.dp else 40.dp)
                                        .border(
                                            width = if(isLargeScreen)6.dp else 3.dp,
                                            color = if (selectedCardDelegate.value == label
                                            ) colorResource(
                                                R.color.Fun_With_Words_base_color
                                            ) else colorResource(R.color.no_of_qsn__border_color),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = selectedCardDelegate.value != label,
                                            onClick = SelectedCardClickColumn(label, selectedCardDelegate)
                                        ),
                                    elevation = 4.dp,
                                    backgroundColor = colorResource(id = R.color.no_of_qsn_background_color)
                                ) {
                                    // Same centred label layout as the portrait cards, so both
                                    // orientations render the numbers identically.
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // Sizes follow the card: 30sp inside the 60dp card and
                                        // 20sp inside the 40dp one.
                                        Text(
                                            text = label,
                                            fontSize = if(isLargeScreen)30.sp else 20.sp,
                                            fontWeight = FontWeight.Bold,
                                            color = Color.DarkGray
                                        )
                                    }
                                }
                            }
                        }
                        // Vertical gap between the card row and the start control.
                        Spacer(modifier = Modifier.height(12.dp))
                        //Layout 3: Button to navigate to fun with words game page
                        Box(
                            contentAlignment = Alignment.Center,

                            ) {

                            // The start handler receives onStartTap, the NavController and the
                            // shared selection, so what it does can depend on the chosen count.
                            // The size is 160×85dp on large screens and 100×50dp otherwise,
                            // clipped to 4dp corners.
                            Button(
                                onClick = StartButtonClick(onStartTap, navController, selectedCardDelegate),
                                modifier = Modifier
                                    .height((if(isLargeScreen)85 else 50).dp)
                                    .width((if(isLargeScreen)160 else 100).dp)
                                    .clip(RoundedCornerShape(4.dp)),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(R.color.Fun_With_Words_button_color)
                                )
                            ) {
                                // Icon and label centred together inside the button.
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The end padding is 6dp or 3dp and comes before the size, so
                                    // it adds to the 30dp or 25dp icon rather than shrinking it.
                                    Image(
                                        painter = painterResource(id = R.drawable.anagram_startbutton),
                                        contentDescription = "Home page image",
                                        modifier = Modifier
                                            .padding(end = (if(isLargeScreen)6 else 3).dp)
                                            .size(if(isLargeScreen)30.dp else 25.dp),
                                        contentScale = ContentScale.Crop
                                    )
                                    // The label is a fixed string with a trailing space, not a
                                    // string resource, so it does not follow the app's
                                    // localisation.
                                    Text(
                                        text = "Start ",
                                        fontSize = if(isLargeScreen)24.sp else 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = Color.Black
                                    )
                                }
                            }
                            // The composition loads asynchronously and is null until it is ready,
                            // during which LottieAnimation draws nothing. remember keeps the load
                            // across recompositions.
                            val composition by rememberLottieComposition(
                                LottieCompositionSpec.RawRes(R.raw.avatar_click)
                            )

                            // Aligned to the top-end corner of the wrapping Box and then shifted
                            // 16dp right, so it overhangs the button's right edge. It loops
                            // without stopping. The 70dp size can also make the Box taller than a
                            // 50dp button.
                            LottieAnimation(
                                composition = composition,
                                modifier = Modifier
                                    .size(70.dp)
                                    .align(Alignment.TopEnd)
                                    .offset(x = 16.dp, y = 0.dp),
                                iterations = LottieConstants.IterateForever,
                            )
                        }
                    }

                }

            }
        }
        // The portrait card block is added whatever the value of mSize, so in portrait with mSize
        // true both the picker row and this block are shown.
        if(isPortrait) {

            // A nested ConstraintLayout gets its own scope, so the refs inside
            // PortraitStartContent do not collide with the ones created here. Only its outer box
            // is placed, through TitleTopConstraint against the 70% horizontal guideline.
            ConstraintLayout(
                modifier = with(scope) { Modifier.constrainAs(cardref, TitleTopConstraint(guideline2)) }
            ) {
                // Receives the same selection state as the cards above, so a choice made in either
                // place shows up in both.
                PortraitStartContent(isLargeScreen, isPortrait, onStartTap, navController, selectedCardDelegate)
            }
        }else{
            // In landscape with mSize true, the picker column already holds the start button, so
            // this block is skipped and nothing is constrained to cardref.
            if(!mSize) {
                // Placed through TitleTopConstraintElse against the vertical 70% guideline rather
                // than the horizontal one.
                ConstraintLayout(
                    modifier = with(scope) { Modifier.constrainAs(cardref, TitleTopConstraintElse(guideline)) }
                ) {
                    // Does not receive isPortrait, since this branch only runs in landscape.
                    LandscapeStartContent(isLargeScreen, onStartTap, navController, selectedCardDelegate)
                }
            }
        }
        // Compares the hash taken before reset with the one left after this pass has created its
        // helpers; equal hashes mean the helper set did not change.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs onHelpersChanged after the composition is applied, not in the middle
            // of building the layout.
            SideEffect(onHelpersChanged)
        }
    }
}
