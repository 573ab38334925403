/*
 * Draws the start screen of the match-the-following game in Jetpack Compose: a back arrow, a
 * two-line title over a background image, a picker offering 5, 10 or 20 and a START button. The
 * screen width picks the layout. Below 600dp the pieces stack against a guideline at 70% of the
 * height; at 600dp or more the title and button are placed against a guideline at 70% of the
 * width. The picker writes one remembered string, selectedCard, and every START button reads it to
 * build the navigation route, after first calling onStartTap. The back arrow navigates to the home
 * route and removes the old home entry from the back stack.
 */
package com.meltalio.matchthefollowingscore

import android.content.res.Configuration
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
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * isFoldable only changes the title font size, where it takes priority over the tablet size.
 * navController serves both the back arrow and the START buttons. onStartTap is always called
 * before navigation starts, so the caller's work runs while this screen is still current.
 */
@Composable
fun MatchTheFollowingsStartScreen(
    isFoldable:Boolean,
    onStartTap:()->Unit,
    navController: NavController,
    menuNameList: State<ArrayList<String>>
) {
    // Most layout flags below come from this context's resource configuration; only isTablet reads
    // LocalConfiguration.
    val context = LocalContext.current
     // Width in dp, for example 411 on a typical phone or 800 on a tablet, which drives every
     // branch below.
     var screenWidthDp = context.resources.configuration.screenWidthDp
    // This tests the screen size class (large or bigger), not the orientation; it only matters for
    // the question label's font size in the Column branch.
    val isLandscape = (context.resources.configuration.screenLayout and
            Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
    // With a 411dp width this is true and the stacked layout is used; with 800dp it is false.
    val isPortrait = screenWidthDp < 600
    // The same 600dp threshold as isPortrait, inverted, so a 411dp screen gets the small sizes
    // (40dp arrow, 42sp title) and an 800dp screen gets the large ones (70dp arrow, 90sp title).
    val isTablet = LocalConfiguration.current.screenWidthDp >= 600
    // Uses the same width < 600 test as isPortrait, so it decides whether the question picker is
    // composed at all.
    val mSize = screenWidthDp < 600

    // remember per-composable state
    var selectedCard by remember { mutableStateOf("5") }
    // Wraps the back action in an OnMatchTheFollowingImageStartBack object; the back arrow's click
    // handler calls its lambda.
    val onMatchTheFollowingImageStartBack = OnMatchTheFollowingImageStartBack(
        onMatchTheFollowingStartBack = {
            navController.navigate(MatchScoreNavigationData.HOMESCREEN) {
                // popUpTo with inclusive = true pops the existing home entry and everything above
                // it before the new home entry is pushed, so repeated trips do not stack extra
                // home screens.
                popUpTo(MatchScoreNavigationData.HOMESCREEN) {
                    inclusive = true
                }
            }
        }
    )
    // Builds the title font family from a bundled font resource; only the title Text uses it.
    val family = FontFamily(Font(R.font.va_grounded_bt))

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {

        // Four references for the constrained children. backArrowRef gets an empty constraint
        // block, so the arrow carries no links, and its size comes before its padding, so the 10dp
        // or 20dp padding is taken out of the 40dp or 70dp box instead of being added to it.
        val (
            backArrowRef,
            mTextRef,
            contentRef,
            buttonRef
        ) = createRefs()

        // Guide lines used for anchoring
        val horizontalGuideLine = createGuidelineFromStart(0.70f)
        val verticalGuideLine = createGuidelineFromTop(0.70f)

        // BACK ARROW (top-left)
                Image(
                    painter = painterResource(id = R.drawable.backarrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(if (isTablet) 70.dp else 40.dp)
                        .constrainAs(backArrowRef) {
                        }
                        .padding(
                            start = if (isTablet) 20.dp else 10.dp,
                            top = if (isTablet) 20.dp else 10.dp
                        )
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() },
                            enabled = true,
                            onClick = {onMatchTheFollowingImageStartBack.onMatchTheFollowingStartBack()
                            })
                        ,

            contentScale = ContentScale.Crop
        )

        // MAIN TITLE BOX
        Box(
            modifier = Modifier
                .constrainAs(mTextRef) {

                    // In the wide layout both start and end link to the same guideline, so the
                    // title box is centred on the 70% width line instead of spanning a strip.
                    end.linkTo(if (isPortrait) parent.end else horizontalGuideLine)
                    start.linkTo(if (isPortrait) parent.start else  horizontalGuideLine)
                    // In the stacked layout the title box sits between the 70% height guideline
                    // and the bottom of the parent. In the wide layout it spans the full height.
                    top.linkTo(if (isPortrait) verticalGuideLine else parent.top)
                    // Both branches of this choice give parent.bottom, so the bottom link is the
                    // same in every layout.
                    bottom.linkTo(if (isPortrait) parent.bottom else  parent.bottom)
                },
            contentAlignment = Alignment.Center
        ) {
            // background image
            Image(
                painter = painterResource(id = R.drawable.startpage),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            // actual content text inside the Box
            Text(
                text = buildAnnotatedString {
                    // Both lines of the title share one size rule. Foldable gives 70sp, otherwise
                    // a tablet gives 90sp, otherwise 42sp. A foldable reported as a tablet
                    // therefore still gets 70sp.
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isFoldable) 70.sp else if (isTablet) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) { append(stringResource(R.string.MatchThe)) }
                    // The newline splits the two string resources onto separate lines inside one
                    // centred Text.
                    append("\n")
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isFoldable) 70.sp else if (isTablet) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) { append(stringResource(R.string.Following)) }
                },
                color = colorResource(R.color.start_And_End_Text_Color),
                textAlign = TextAlign.Center,
                fontFamily = family,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp)
            )
        }

        // CONTENT (number of questions)
        if (mSize) {
                // The question picker only exists below 600dp wide. At wider sizes contentRef is
                // never constrained and selectedCard keeps its initial "5".
                Box(
                    modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (isPortrait) 15.dp else 5.dp)
                    .then(
                        if (isPortrait) Modifier.height(if (isTablet) 70.dp else 90.dp)
                        else Modifier.fillMaxHeight()
                    )
                    .constrainAs(contentRef) {
            // In the stacked layout the picker's top follows the top of the START button's
            // container, so the picker is positioned relative to that container and not to the
            // title.
            top.linkTo(if (isPortrait) buttonRef.top else parent.top)
            // The bottom margin is 10dp on phones and 20dp on tablets; together with the fixed
            // 90dp or 70dp height it sets where the picker rests.
            bottom.linkTo(parent.bottom, margin = if (isTablet) 20.dp else 10.dp)
            start.linkTo(if (isPortrait) parent.start else  horizontalGuideLine)
            end.linkTo(if (isPortrait) parent.end else  parent.end)
            // fillToConstraints lets the width come from the start and end links; the fillMaxWidth
            // and horizontal padding earlier in the chain also apply.
            width = Dimension.fillToConstraints
        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The stacked branch puts the label and the picker side by side in a Row. The
                    // else branch stacks the label, picker, a START button and an animation in a
                    // Column.
                    if (isPortrait) {
                            Row(
                                modifier = Modifier.fillMaxSize(),
                                verticalAlignment = Alignment.CenterVertically) {
                                // Left Text (No of Questions)
                                Text(
                                    text = stringResource(R.string.numberQuestion),
                                    fontSize = if (isTablet) 28.sp else 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = Color.DarkGray,
                                    modifier = Modifier
                                        .weight(0.6f)
                                        .padding(start = 8.dp),
                                    textAlign = TextAlign.Center
                                )

                                // The label takes 60% and the picker 40% of the width left after
                                // this fixed 8dp gap, because weights share only the space left
                                // over once fixed-size children are measured.
                                Spacer(modifier = Modifier.width(8.dp))

                                // Right Options Row
                                Row(
                                    modifier = Modifier.weight(0.4f),
                                    horizontalArrangement = Arrangement.SpaceEvenly,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The choices are fixed strings, and each one is both shown on
                                    // its card and passed on unchanged as the question count.
                                    listOf("5", "10", "20").forEach { number ->

                                        val borderColor =
                                            if (selectedCard == number)
                                                // Only the card whose label equals selectedCard gets
                                                // the highlight border; the other two use the plain
                                                // border colour.
                                                colorResource(R.color.Matchthefollowing_out_base_color)
                                            else
                                                colorResource(R.color.no_of_qsn__border_color)


                                        // Clicking is disabled on the card that is already
                                        // selected, so a tap there causes no state write or
                                        // recomposition, while a tap on another card sets
                                        // selectedCard and recolours all three borders.
                                        Card(
                                            modifier = Modifier
                                                .size(if (isTablet) 60.dp else 40.dp)
                                                .border(
                                                    width = if (isTablet) 6.dp else 3.dp, color = borderColor,
                                                    shape = RoundedCornerShape(4.dp)
                                                )
                                                .clickable(
                                                    indication = null,
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    enabled = selectedCard != number,
                                                    onClick = {
                                                        selectedCard = number
                                                    }
                                                ),
                                            backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                            elevation = 4.dp,

                                            ) {
                                            // Fills the card so the number is centred both ways
                                            // inside the 40dp or 60dp square.
                                            Box(
                                                contentAlignment = Alignment.Center,
                                                modifier = Modifier.fillMaxSize()
                                            ) {
                                                Text(
                                                    text = number,
                                                    fontSize = if (isTablet) 22.sp else 16.sp,
                                                    fontWeight = FontWeight.SemiBold,
                                                    color = Color.Black
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                    } else {
                            // Column version of the picker. It also holds its own START button,
                            // because the separate wide-layout button is only composed when mSize
                            // is false.
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {

                                Text(
                                    text = stringResource(R.string.numberQuestion),
                                    fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else if (isTablet) 28.sp else 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = Color.DarkGray,
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .padding(8.dp),
                                    textAlign = TextAlign.Center
                                )

                                // Fixed 10dp gap between the label and the row of choice cards.
                                Spacer(modifier = Modifier.height(10.dp))

                                // Right Options Row
                                Row(
                                    modifier = Modifier.wrapContentHeight(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Same three choices as the Row version, with identical
                                    // selection and border logic, so both layouts update the same
                                    // selectedCard.
                                    listOf("5", "10", "20").forEach { number ->

                                        val borderColor =
                                            if (selectedCard == number)
                                                colorResource(R.color.Matchthefollowing_out_base_color)
                                            else
                                                colorResource(R.color.no_of_qsn__border_color)


                                        // Unlike the Row version, which spaces cards with
                                        // SpaceEvenly, this row centres them and adds 5dp of
                                        // padding on each side of each card.
                                        Card(
                                            modifier = Modifier
                                                .padding(horizontal = 5.dp)
                                                .size(if (isTablet) 60.dp else 40.dp)
                                                .border(
                                                    width = if (isTablet) 6.dp else 3.dp, color = borderColor,
                                                    shape = RoundedCornerShape(4.dp)
                                                )
                                                .clickable(
                                                    indication = null,
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    enabled = selectedCard != number,
                                                    onClick = {
                                                        selectedCard = number
                                                    }
                                                ),
                                            backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                            elevation = 4.dp,

                                        ) {
                                            Box(
                                                contentAlignment = Alignment.Center,
                                                modifier = Modifier.fillMaxSize()
                                            ) {
                                                Text(
                                                    text = number,
                                                    fontSize = if (isTablet) 22.sp else 16.sp,
                                                    fontWeight = FontWeight.SemiBold,
                                                    color = Color.Black
                                                )
                                            }
                                        }
                                    }
                                }

                                // Separates the choice cards from the START button below.
                                Spacer(modifier = Modifier.height(12.dp))

                                // The Box lets the animation be drawn over the button, aligned to
                                // the Box's top-end corner.
                                Box(
                                    modifier = Modifier,
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Same action as the other START buttons: run onStartTap, then
                                    // navigate to the attempt route built from the selected count,
                                    // for example "10".
                                    Button(
                                        onClick = {
                                            onStartTap()
                                            navController.navigate(
                                                Screen.MatchTheFollowingAttemptQuestion.withNoOfQsn(
                                                    selectedCard
                                                )
                                            )

                                        },
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = colorResource(R.color.MatchTheFollowing_button_color)
                                        ),
                                        modifier = Modifier
                                            .height(if (isTablet) 85.dp else 50.dp)
                                            .width(if (isTablet) 160.dp else 100.dp)
                                            .clip(RoundedCornerShape(4.dp))
                                    ) {
                                        // Label text is hard-coded here rather than taken from a
                                        // string resource, unlike the title and question label.
                                        Text(
                                            "START",
                                            fontSize = if (isTablet) 20.sp else 16.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            color = Color.White,
                                            overflow = TextOverflow.Visible,
                                            modifier = Modifier.padding(4.dp)
                                        )
                                    }
                                    // The composition is read from the remembered load result on
                                    // each recomposition, so the looping animation appears once
                                    // the raw resource has been parsed. The 16dp x offset pushes
                                    // it partly past the Box's end edge.
                                    LottieAnimation(
                                        composition = rememberLottieComposition(
                                            LottieCompositionSpec.RawRes(R.raw.avatar_click)
                                        ).value,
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

        // START BUTTON
        if (isPortrait) {
            // The stacked layout's button container spans the full width between the 70% height
            // guideline and the bottom. The Button inside has no constraints of its own.
            ConstraintLayout(
                modifier = Modifier.constrainAs(buttonRef) {
                    // This is the same guideline the title box uses as its top, so both occupy the
                    // lower 30% of the height.
                    top.linkTo(verticalGuideLine)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
            ) {
                // Calls onStartTap first, then navigates with selectedCard. After a tap on "20"
                // the route is built from "20"; without any tap it is built from "5".
                Button(
                    onClick = {
                        onStartTap()
                        navController.navigate(
                            Screen.MatchTheFollowingAttemptQuestion.withNoOfQsn(
                                selectedCard
                            )
                        )

                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.MatchTheFollowing_button_color)
                    ),
                    modifier = Modifier
                        .height(if (isTablet) 85.dp else 50.dp)
                        .width(if (isTablet) 160.dp else 100.dp)
                        .clip(RoundedCornerShape(4.dp))
                ) {
                    Text(
                        "START",
                        fontSize = if (isTablet) 20.sp else 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color.White,
                        overflow = TextOverflow.Visible,
                        modifier = Modifier.padding(4.dp)
                    )
                }
            }
        } else if (!mSize) {
            // In the wide layout the button container spans the full height of the strip from the
            // 70% width guideline to the end edge.
            ConstraintLayout(
                modifier = Modifier.constrainAs(buttonRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Starting at the same guideline the title box is centred on places the button
                    // in the right-hand 30% strip, for example from 560dp to 800dp on an 800dp
                    // screen.
                    start.linkTo(horizontalGuideLine)
                    end.linkTo(parent.end)
                }
            ) {
                // Same action as the other START buttons. Since this layout has no picker,
                // selectedCard is still "5" when the route is built here.
                Button(
                    onClick = {
                        onStartTap()
                        navController.navigate(
                            Screen.MatchTheFollowingAttemptQuestion.withNoOfQsn(
                                selectedCard
                            )
                        )

                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.MatchTheFollowing_button_color)
                    ),
                    modifier = Modifier
                        .height(if (isTablet) 85.dp else 50.dp)
                        .width(if (isTablet) 160.dp else 100.dp)
                        .clip(RoundedCornerShape(4.dp))
                ) {
                    Text(
                        "START",
                        fontSize = if (isTablet) 20.sp else 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color.White,
                        overflow = TextOverflow.Visible,
                        modifier = Modifier.padding(4.dp)
                    )
                }
            }
        }
    }
}
