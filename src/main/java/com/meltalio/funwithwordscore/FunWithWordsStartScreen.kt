/*
 * Builds the game's start screen in Jetpack Compose, with a title, tagline, two looping Lottie
 * animations, a Start button and a field for the number of rows. Screen size, foldable state and
 * orientation choose font sizes and where a guideline puts the Start button. The row count lives
 * in one saveable string state, `selectedCard`, which the text field edits and the button's click
 * handler reads. A click navigates to the question route only after that string parses to a number
 * in 4..10. On each successful composition a side effect colours the system bars and turns on
 * edge-to-edge drawing for the hosting Activity's window.
 */
package com.meltalio.funwithwordscore

import WelsaRen.FunWithWordsQuizMaster
import LanleZa.getFullyOpenedFoldableState
import Screen.FunWithWordsScreenClassifier
import android.app.Activity
import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.funwithwordsscore.R

/**
 * Start screen. It navigates to "question_screen/<rows>" only when the entered row count parses
 * to an integer in 4..10.
 */
@Composable
fun FunWithWordsStartScreen(
    navController: NavController,
    funWithWords: FunWithWordsQuizMaster,
    onFunWithWordsImageStartBack: OnFunWithWordsImageStartBack,
    value: Color,
    screenClassifier: FunWithWordsScreenClassifier,
    mSize: Boolean,
    onStartTap: () -> Unit = {}
) {
    val configuration: Configuration = LocalConfiguration.current
    // Portrait here means strictly narrower than tall, so a square window counts as not portrait;
    // `isLandscape` below reads the orientation flag instead, and the two tests can disagree.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    // The layout bounds come from the classifier's reported height and width, turned into dp, not
    // from the configuration.
    val (maxHeight, maxWidth) = when (screenClassifier) {
        is FunWithWordsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    val isFoldable by getFullyOpenedFoldableState()
    val screenWidthDp = configuration.screenWidthDp
    // Both bounds must hold: for example, 500×550 dp is not large because its height is under 600.
    val isLargeScreen: Boolean = maxWidth >= 450.dp && maxHeight >= 600.dp
    // Starts at "5" and is saved across recreation, so a rotation keeps the typed row count; both
    // text fields and the Start button share this one value.
    var selectedCard by rememberSaveable { mutableStateOf("5") }
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val view: View = LocalView.current
    val transparent_color = colorResource(id = R.color.transparent_color)
    val start_And_End_Background = colorResource(id = R.color.start_And_End_Background)
    // Skipped in edit mode, where the view's context is not cast to an Activity, so layout
    // previews still render.
    if (!view.isInEditMode) {
        // Runs after every successful composition, so the bar colours are set again after each
        // recomposition.
        SideEffect {
            val window = (view.context as Activity).window
            // Passing false lets content draw behind the system bars; the outer layout's
            // systemBarsPadding then keeps it clear of them.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = start_And_End_Background.toArgb()
            // The navigation bar gets the transparent colour resource, so the background shows
            // through beneath it.
            window.navigationBarColor = transparent_color.toArgb()

        }
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))
            .systemBarsPadding()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
        ) {

            // One reference per constrained child; the row-input Column below takes no reference
            // and is not constrained.
            val (lottieAnimation, titleConstraint, subTitleTextView, middleLottieAnimation, startButton) = createRefs()
            // The horizontal midline of the screen: the top animation ends above it and the title
            // starts on it.
            val guideLineTop = createGuidelineFromTop(0.5f)
            // Fraction of the height, from the top, where the Start button's guideline goes. The
            // first matching branch wins. For example, a foldable in landscape at 600 dp wide that
            // is not large matches 351..600 before 600..800 and gets 0.4. A non-foldable portrait
            // screen 400 dp wide that is not large gets 0.6.
            val guideLineEnd: Float = if (isFoldable) {
                if (isPortrait) {
                    when {
                        isLargeScreen -> 0.45f
                        // Widths of 350 dp or less, and over 800, fall through to 0.6.
                        screenWidthDp in 351..800 -> 0.52f
                        else -> 0.6f
                    }
                } else {
                    when {
                        isLargeScreen -> 0.25f
                        screenWidthDp in 351..600 -> 0.4f
                        screenWidthDp in 600..800 -> 0.45f
                        else -> 0.6f
                    }
                }

            } else {
                when {
                    isPortrait && isLargeScreen -> 0.52f
                    isPortrait && screenWidthDp in 351..600 -> 0.6f
                    isPortrait -> 0.58f
                    // From here on, only landscape non-foldable screens remain; every non-large
                    // one gets 0.6 from either branch.
                    isLargeScreen -> 0.43f
                    screenWidthDp in 351..600 -> 0.6f
                    else -> 0.6f
                }

            }
            // The composition loads from the raw resource and is null until loaded, so the
            // animation draws nothing at first.
            val lottieTopAnimationComposition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(
                    R.raw.start_top_lottie
                )
            )
            LottieAnimation(
                composition = lottieTopAnimationComposition,
                iterations = LottieConstants.IterateForever,
                modifier = Modifier
                    .constrainAs(lottieAnimation) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The margin keeps the animation's bottom 50 dp above the midline, leaving
                        // room for the title that starts on it.
                        bottom.linkTo(guideLineTop, margin = 50.dp)
                    }
            )
            Text(
                text = "Fun With Words",
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = with(LocalDensity.current) { if (isLargeScreen) 28.sp else 24.sp },
                    fontFamily = FontFamily.Default,
                    shadow = Shadow(
                        color = colorResource(id = R.color.shadow_color),
                        offset = Offset(2f, 2f),
                        blurRadius = 9f
                    ),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                ),
                color = if (isFoldable) White else DeepGreen,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .constrainAs(titleConstraint) {
                        // The top padding of 20 dp is inside the constrained box, so the title
                        // text begins 20 dp below the midline.
                        top.linkTo(guideLineTop)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )
            // The whole quote sits inside the pushed span, so the span's colour, headlineSmall
            // size and shadow apply to every character, over the base style passed to Text.
            val annotatedString = buildAnnotatedString {
                pushStyle(
                    style = SpanStyle(
                        color = if (isFoldable) White else DeepGreen,
                        fontSize = MaterialTheme.typography.headlineSmall.fontSize,
                        fontFamily = Poppins,
                        fontWeight = FontWeight.Bold,
                        shadow = Shadow(
                            color = colorResource(id = R.color.shadow_color),
                            offset = Offset(2f, 2f),
                            blurRadius = 9f
                        )
                    )
                )
                append("\"Jumble letters into humorous words and accumulate scores for funny tales! Let the giggles commence!\"")
                // Closes the span opened by pushStyle; each push needs a matching pop.
                pop()
            }
            Text(
                text = annotatedString,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontFamily = Poppins,
                    fontSize = with(LocalDensity.current) { if (isLargeScreen) 20.sp else 16.sp },
                    lineHeight = 21.sp,
                    shadow = Shadow(
                        color = colorResource(id = R.color.shadow_color),
                        offset = Offset(2f, 2f),
                        blurRadius = 9f
                    ),
                    fontWeight = FontWeight.Bold
                ),
                color = if (isFoldable) White else DeepGreen,
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .wrapContentWidth()
                    .constrainAs(subTitleTextView) {
                        // Chained under the title, so the tagline moves with the title when the
                        // title's size changes.
                        top.linkTo(titleConstraint.bottom, margin = 36.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )
            val startScoreBoardAnimationComposition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(
                    R.raw.score_keeper
                )
            )
            LottieAnimation(
                composition = startScoreBoardAnimationComposition,
                iterations = LottieConstants.IterateForever,
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .constrainAs(middleLottieAnimation) {
                        // Sits directly under the tagline; a longer wrapped tagline pushes this
                        // animation down.
                        top.linkTo(subTitleTextView.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )
            // Turns the screen-dependent fraction into a guideline. At 0.52 on a 700 dp tall
            // layout it sits about 364 dp from the top.
            val guideLineBottom = createGuidelineFromTop(guideLineEnd)
            Button(
                shape = RoundedCornerShape(16),
                colors = ButtonColors(
                    contentColor = White,
                    containerColor = DeepGreen,
                    disabledContentColor = Color.LightGray,
                    disabledContainerColor = Color.DarkGray
                ),
                modifier = Modifier
                    .padding(vertical = 60.dp)
                    .constrainAs(startButton) {
                        // Tied to the guideline, not to the animation above, so a tall tagline can
                        // make the two overlap.
                        top.linkTo(guideLineBottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                onClick = {
                    if (selectedCard.toIntOrNull() != null) {
                        val rowNumber = selectedCard.toInt()
                        if (rowNumber in 4..10) {
                            // The callback runs before navigation, and only for a row count that
                            // will be navigated with.
                            onStartTap()
                            // The row count goes into the route as a path segment, for example
                            // "question_screen/6".
                            navController.navigate("question_screen/$rowNumber")
                        }
                    }
                }) {
                Text(
                    text = "START",
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontFamily = Poppins,
                        letterSpacing = 0.50.sp,
                        lineHeight = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            // Fills the whole layout on top of the constrained children. Bottom arrangement drops
            // the input near the bottom edge; below 320 dp wide, SpaceBetween and a 150 dp spacer
            // lay it out differently.
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = if (screenWidthDp < 320) Arrangement.SpaceBetween else Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (screenWidthDp < 320) {
                    Spacer(modifier = Modifier.height(150.dp))
                }
                // Portrait stacks the label over a filtered field; landscape puts them in a row
                // with an unfiltered field.
                if (!isLandscape) {
                    Text(
                        text = "Enter Row number for Game (4-10)",
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.Bold,
                            fontFamily = Poppins,
                            color = White,
                            fontSize = with(LocalDensity.current) { if (isLargeScreen) 18.sp else 14.sp },
                            shadow = Shadow(
                                color = Color.Black,
                                blurRadius = 8f,
                                offset = Offset(2f, 2f)
                            )
                        )
                    )
                    Spacer(modifier = Modifier.height(17.dp))
                    // When focus leaves an emptied field, the value goes back to "5", so the Start
                    // button never reads an empty value in portrait.
                    val onFocusChanged: (Boolean) -> Unit = { isFocused ->
                        if (!isFocused && selectedCard.isEmpty()) {
                            selectedCard = "5"
                        }
                    }
                    // The focus listener sits on the wrapping Box and reports the focus of the
                    // text field inside it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minWidth = 200.dp)
                            .onFocusChanged { onFocusChanged(it.isFocused) },
                        contentAlignment = Alignment.Center
                    ) {
                        OutlinedTextField(
                            value = selectedCard,
                            onValueChange = { newText ->
                                // Update the text state only if the new value is empty or an integer between 4 and 10
                                if (newText.isEmpty() ||
                                    (newText.toIntOrNull() != null &&
                                            newText.toInt() in 4..10)
                                ) {
                                    // Keeps only empty text or whole numbers 4..10: typing "7"
                                    // into an empty field is kept, while "3", "12" or "a" leaves
                                    // the old text in place.
                                    selectedCard = newText
                                }
                            },
                            keyboardOptions = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Number
                            ),
                            singleLine = true,
                            modifier = Modifier.align(Alignment.Center),
                            textStyle = MaterialTheme.typography.headlineSmall.copy(
                                color = Black,
                                fontSize =  with(LocalDensity.current) { if (isLargeScreen) 30.sp else 22.sp },
                                textAlign = TextAlign.Center,
                                fontFamily = Poppins
                            )
                        )
                    }
                    // Narrow screens use 30 dp instead of 100 dp under the field, since the 150 dp
                    // top spacer already takes room.
                    Spacer(modifier = Modifier.height(if (screenWidthDp < 320) 30.dp else 100.dp))
                } else {
                    Row {
                        Text(
                            text = "Enter Row number for Game (4-10)",
                            style = MaterialTheme.typography.titleLarge.copy(
                                fontWeight = FontWeight.Bold,
                                fontFamily = Poppins,
                                color = White,
                                fontSize = with(LocalDensity.current) { if (isLargeScreen) 18.sp else 14.sp },
                                shadow = Shadow(
                                    color = Color.Black,
                                    blurRadius = 8f,
                                    offset = Offset(2f, 2f)
                                )
                            )
                        )
                        Spacer(modifier = Modifier.width(17.dp))
                        // Takes any text with no filter and no focus reset, so the Start button's
                        // parse and range check is the only guard in landscape.
                        OutlinedTextField(
                            value = selectedCard,
                            onValueChange = { newText ->
                                selectedCard = newText
                            },
                            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                            singleLine = true,
                            textStyle = MaterialTheme.typography.headlineSmall.copy(
                                color = Black,
                                fontSize = with(LocalDensity.current) { if (isLargeScreen) 30.sp else 22.sp },
                                textAlign = TextAlign.Center,
                                fontFamily = Poppins,
                            ),
                        )
                    }
                    // Keeps the row 100 dp above the bottom, matching the portrait spacing on
                    // screens 320 dp or wider.
                    Spacer(modifier = Modifier.height(100.dp))
                }
            }
        }
    }
}
