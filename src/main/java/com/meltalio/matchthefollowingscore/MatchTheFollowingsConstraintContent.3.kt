/*
 * Builds the match-the-following start screen inside a caller-supplied ConstraintLayout scope. It
 * shows a back arrow, a title banner, an optional picker for 5, 10 or 20 questions, and a nested
 * layout holding ConstraintContentBlock. invoke first writes the tracker, saves the helpers hash
 * and resets the scope. It then places the children against two 70% guidelines and reports a
 * changed hash through onHelpersChanged. The chosen count lives in selectedCard, which the picker
 * shares with ConstraintContentBlock, and the screen-shape flags decide which of the picker, start
 * button and nested block appear.
 */
package com.meltalio.matchthefollowingscore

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
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Holds every layout flag and callback the screen needs, so invoke takes no arguments. invoke
 * writes only to contentTracker, selectedCard and the scope itself.
 */
class MatchTheFollowingsConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onImageStartBack: OnMatchTheFollowingImageStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String?>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) {
    /**
     * Each call rebuilds all refs and constraints from scratch, so it is meant to run on every
     * recomposition of the owning layout's content.
     */
    @Composable
    operator fun invoke() {
        // Writing the tracker invalidates anything that reads contentTracker during measurement,
        // so the layout runs again after this content recomposes.
        contentTracker.value = Unit
        // The hash must be read before reset() clears the helpers. It is compared at the end to
        // see whether the guidelines created below differ from the previous pass.
        val helpersHashCode = scope.helpersHashCode
        // reset drops the refs and helpers from the previous composition, so createRefs and the
        // guideline calls start from an empty scope instead of piling up.
        scope.reset()
        with(scope) {
            // createRefs hands back references that are destructured by position. The four names
            // take the first four, one each for the arrow, banner, picker section and bottom
            // block.
            val (back, text, section, bottom) = createRefs()

            // Both guidelines sit at 70% of the layout, e.g. on a 400dp by 800dp layout
            // startGuideline falls 280dp from the start and topGuideline 560dp from the top. The
            // portrait bottom block hangs off topGuideline and the landscape one off
            // startGuideline.
            val startGuideline = createGuidelineFromStart(0.7f)
            val topGuideline = createGuidelineFromTop(0.7f)

            val vaGroundedBTFamily = FontFamily(Font(R.font.va_grounded_bt))

            // Modifier order matters here. size fixes the outer box at 40dp (70dp on large
            // screens) and the later padding insets the drawing inside it, so on a small screen
            // the arrow is cropped into 30dp by 30dp at the box's bottom end.
            Image(
                painter = painterResource(id = R.drawable.backarrow),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(if (isLargeScreen) 70.dp else 40.dp)
                    .constrainAs(back, matchTheFollowingsBackArrowConstraints)
                    .then(
                        Modifier
                            .padding(
                                start = if (isLargeScreen) 20.dp else 10.dp,
                                top = if (isLargeScreen) 20.dp else 10.dp
                            )
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // No ripple is shown because indication is null; the tap just forwards to
                        // the back callback.
                        onImageStartBack.onBack()
                    }
            )

            // The banner stacks the title over the start-page artwork. ContentScale.Fit keeps the
            // whole picture visible within whatever size the text constraints give the box.
            Box(
                modifier = Modifier.constrainAs(text, matchTheFollowingsTextConstraints(isPortrait, topGuideline, startGuideline)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.startpage),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )

                // Both lines get the same size, checked in order: foldable wins over large screen.
                // A large foldable gets 70sp, a large non-foldable 90sp, and anything else 42sp.
                // Reading isFoldable.value here means a change to that State recomposes this
                // content.
                val annotatedString = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isFoldable.value) 70.sp
                            else if (isLargeScreen) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(stringResource(id = R.string.MatchThe))
                    }
                    append("\n")
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isFoldable.value) 70.sp
                            else if (isLargeScreen) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(stringResource(id = R.string.Following))
                    }
                }

                // Colour, font family and centring apply to the whole string, while the spans only
                // override size and weight.
                Text(
                    text = annotatedString,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp),
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    fontFamily = vaGroundedBTFamily,
                    textAlign = TextAlign.Center
                )
            }

            // The question-count picker exists only when mSize is true. In landscape, that also
            // puts the start button in this section and drops the nested bottom block further
            // down.
            if (mSize) {
                val outBaseColor = colorResource(id = R.color.Matchthefollowing_out_base_color)
                val numberQuestionBorderColor = colorResource(id = R.color.no_of_qsn__border_color)
                val numberQuestionBackgroundColor = colorResource(id = R.color.no_of_qsn_background_color)

                // Portrait gets a fixed-height strip across the width, with large screens getting
                // 70dp and others 90dp. Landscape fills the constrained height so the column
                // inside can centre the picker and button vertically.
                val horizontalPadding = if (isPortrait) 15.dp else 5.dp
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding)
                        .then(
                            if (isPortrait) {
                                Modifier.height(if (isLargeScreen) 70.dp else 90.dp)
                            } else {
                                Modifier.fillMaxHeight()
                            }
                        )
                        .constrainAs(section, matchTheFollowingsSectionConstraints(isPortrait, bottom, isLargeScreen, startGuideline)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Portrait shows the label and cards side by side, while landscape stacks the
                    // label, cards and start button.
                    if (isPortrait) {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The weights share out what is left after the spacer. In a 330dp-wide
                            // box, the 15dp side paddings leave 300dp and the spacer takes 8dp, so
                            // the label gets about 175dp and the card row about 117dp.
                            Text(
                                text = stringResource(id = R.string.numberQuestion),
                                modifier = Modifier
                                    .weight(0.6f)
                                    .padding(start = 8.dp),
                                color = Color.DarkGray,
                                textAlign = TextAlign.Center,
                                fontWeight = FontWeight.Bold,
                                fontSize = if (isLargeScreen) 28.sp else 18.sp
                            )

                            Spacer(modifier = Modifier.width(8.dp))

                            Row(
                                modifier = Modifier.weight(0.4f),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The choices are compared as strings, so selectedCard must hold
                                // exactly "5", "10" or "20" for a card to show as selected. While
                                // it is null, no card is highlighted.
                                listOf("5", "10", "20").forEach { number ->
                                    val isSelected = selectedCard.value == number
                                    val borderColor = if (isSelected) outBaseColor else numberQuestionBorderColor
                                    // The selected card's border uses the outer base colour and
                                    // every other card uses the regular border colour. The border
                                    // is 6dp on large screens and 3dp otherwise.
                                    Card(
                                        modifier = Modifier
                                            .size(if (isLargeScreen) 60.dp else 40.dp)
                                            .border((if (isLargeScreen) 6.dp else 3.dp), borderColor, shape = RoundedCornerShape(4.dp))
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = !isSelected
                                            ) {
                                                // Clicking is disabled on the already-selected card,
                                                // so a tap there does nothing and the value is set
                                                // only when the choice changes.
                                                selectedCard.value = number
                                            },
                                        backgroundColor = numberQuestionBackgroundColor,
                                        elevation = 4.dp
                                    ) {
                                        QuestionCardContent(isLargeScreen, number)
                                    }
                                }
                            }
                        }
                    } else {

                        // Landscape centres the same picker in a column and adds the start button
                        // below it.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The wide-landscape case is checked first. With isLandscape set and a
                            // width over 700dp, the label is 22sp even on a large screen, e.g.
                            // 800dp gives 22sp rather than 28sp. Otherwise it is 28sp on large
                            // screens and 18sp elsewhere.
                            Text(
                                text = stringResource(id = R.string.numberQuestion),
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .padding(8.dp),
                                color = Color.DarkGray,
                                textAlign = TextAlign.Center,
                                fontWeight = FontWeight.Bold,
                                fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else if (isLargeScreen) 28.sp else 18.sp
                            )

                            Spacer(modifier = Modifier.height(10.dp))

                            Row(
                                modifier = Modifier.wrapContentHeight(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Same selection rule as the portrait cards. Here the 5dp side
                                // padding comes before size and border in the chain, so it spaces
                                // the cards outside their borders.
                                listOf("5", "10", "20").forEach { number ->
                                    val isSelected = selectedCard.value == number
                                    val borderColor = if (isSelected) outBaseColor else numberQuestionBorderColor
                                    Card(
                                        modifier = Modifier
                                            .padding(horizontal = 5.dp)
                                            .size(if (isLargeScreen) 60.dp else 40.dp)
                                            .border((if (isLargeScreen) 6.dp else 3.dp), borderColor, shape = RoundedCornerShape(4.dp))
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = !isSelected
                                            ) {
                                                selectedCard.value = number
                                            },
                                        backgroundColor = numberQuestionBackgroundColor,
                                        elevation = 4.dp
                                    ) {
                                        QuestionCardContent(isLargeScreen, number)
                                    }
                                }
                            }

                            Spacer(modifier = Modifier.height(12.dp))

                            Box(
                                modifier = Modifier,
                                contentAlignment = Alignment.Center
                            ) {
                                // The button is 160dp by 85dp on large screens and 100dp by 50dp
                                // elsewhere, clipped to 4dp corners. A tap goes straight to
                                // onStartTap.
                                Button(
                                    onClick = onStartTap,
                                    modifier = Modifier
                                        .height(if (isLargeScreen) 85.dp else 50.dp)
                                        .width(if (isLargeScreen) 160.dp else 100.dp)
                                        .clip(RoundedCornerShape(4.dp)),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = colorResource(id = R.color.MatchTheFollowing_button_color)
                                    )
                                ) {
                                    ButtonContent(isLargeScreen)
                                }
                                // Lottie animation on top of the button, shifted to the right
                                val composition by rememberLottieComposition(
                                    LottieCompositionSpec.RawRes(R.raw.avatar_click)
                                )
                                // Drawn after the Button, so it stacks above it in the Box. The
                                // composition loads asynchronously and nothing is drawn until it
                                // arrives. Aligned top end and offset 16dp right, the 70dp
                                // animation extends past the box's end edge, and it loops forever.
                                LottieAnimation(
                                    composition,
                                    modifier = Modifier
                                        .size(70.dp)
                                        .align(Alignment.TopEnd)
                                        .offset(x = 16.dp),
                                    iterations = LottieConstants.IterateForever
                                )
                            }
                        }
                    }
                }
            }

            // Portrait always adds the nested layout against topGuideline. Landscape adds it
            // against startGuideline only when mSize is false, since otherwise the section above
            // already supplies the picker and start button.
            if (isPortrait) {
                ConstraintLayout(
                    modifier = Modifier.constrainAs(bottom, matchTheFollowingsBottomConstraints(topGuideline)),
                ) {
                    // ConstraintContentBlock gets the same selectedCard state as the picker above,
                    // so both read and write one value.
                    ConstraintContentBlock(selectedCard, isLargeScreen, onStartTap, navController)
                }
            } else {
                if (!mSize) {
                    ConstraintLayout(
                        modifier = Modifier.constrainAs(bottom, matchTheFollowingsBottomConstraints(startGuideline)),
                    ) {
                        ConstraintContentBlock(selectedCard, isLargeScreen, onStartTap, navController)
                    }
                }
            }

            // The guidelines created in this pass count toward helpersHashCode, so a hash
            // different from the saved one means the helper set changed.
            if (helpersHashCode != scope.helpersHashCode) {
                // SideEffect defers the callback until this composition is applied, so
                // onHelpersChanged runs after the new constraints are in place rather than while
                // they are being built.
                SideEffect(onHelpersChanged)
            }
        }
    }
}
