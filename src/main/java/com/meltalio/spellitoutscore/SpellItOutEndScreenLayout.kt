/*
 * Builds the end screen inside a caller's ConstraintLayout. It places a decorative image with a
 * bold greeting, a column of action cells, and a dialog that slides up from the bottom.
 * Orientation decides the split: in portrait the banner sits above a horizontal guideline at 60%
 * of the height and the cells sit below it; in landscape the banner sits left of a vertical
 * guideline and the cells sit to its right. Every cell gets its buttonIndex from
 * getVisibleButtonPosition over visibleButtons and shares onUserSelect, lottieCompositions,
 * smartCoins and currentVisibleLottieIndex. Reading isFoldable.value and showDialog.value here
 * makes this composable recompose whenever either state changes.
 */
package com.meltalio.spellitoutscore

import Screen.ScreenClassifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition

/**
 * Content of the end screen's ConstraintLayout: the "well done" banner, the column of
 * action buttons and the sliding dialog at the bottom.
 */
@Composable
fun ConstraintLayoutScope.SpellItOutEndScreenLayout(
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    playActivitys: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    isSmallDevice: Boolean,
    readAgains: String,
    allDones: String,
    quizAgains: String,
    visibleButtons: List<String>,
    isFoldable: State<Boolean>,
    onUserSelect: (String, Int) -> Unit,
    lottieCompositions: List<LottieComposition?>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>,
    showDialog: State<Boolean>,
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: ScreenClassifier
) {
    // Three references, one for each of the three children below; each constrainAs call binds one
    // of them.
    val (backgroundCardBoxEndPage, contentColumn, dialogBoxEndPage) = createRefs()
    // A vertical guideline used only in landscape as the boundary between banner and cells. For
    // example, on a 1000px-wide non-large screen the banner spans 0–600px and the cell column
    // spans 600–1000px; a large screen moves the boundary to 700px.
    val endGuideline = createGuidelineFromStart(
        if (isLargeScreen) 0.7f else 0.6f
    )
    // A horizontal guideline used only in portrait; the banner takes the top 60% of the height and
    // the cells take the remaining 40%.
    val topGuideline = createGuidelineFromTop(0.6f)
    // The greeting text below is the only user of this font family.
    val verdana_font = FontFamily(Font(R.font.va_grounded_bt))
    // The banner region, inset by the system bars so the image and greeting stay clear of the
    // status and navigation bars.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .constrainAs(backgroundCardBoxEndPage) {
                // Portrait runs from the parent's top down to the horizontal guideline and across
                // the full width.
                if (isPortrait) {
                    top.linkTo(parent.top)
                    bottom.linkTo(topGuideline)
                    end.linkTo(parent.end)
                } else {
                    // Landscape spans the full height and stops at the vertical guideline, leaving
                    // the rest of the width to the cell column.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(endGuideline)
                }
                // The start edge is linked to the parent in both orientations, so the banner
                // always hugs the leading edge.
                start.linkTo(parent.start)
                // fillToConstraints sizes the row to the span between its linked anchors rather
                // than to its content; without it, the guideline split would not bound the banner.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            .windowInsetsPadding(WindowInsets.systemBars),
        horizontalArrangement = Arrangement.Start
    ) {
        // Both the image and the text are centred in this Box. The text is declared after the
        // image, so it is drawn on top of it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(if (isLargeScreen) 30.dp else 5.dp),
            contentAlignment = Alignment.Center
        ) {
            // The image is scaled with ContentScale.Fit, so it keeps its aspect ratio inside the
            // padded area and can leave empty margins.
            val image = painterResource(id = R.drawable.endpage)
            Image(
                painter = image,
                contentDescription = null, // Decorative image
                modifier = Modifier
                    .fillMaxSize()
                    .padding(if (isLargeScreen) 14.dp else 6.dp),
                contentScale = ContentScale.Fit
            )
            // The whole greeting is wrapped in one span style: 60sp on large screens and 32sp
            // otherwise, always bold.
            val cta_buttons =
                buildAnnotatedString {
                    pushStyle(
                        SpanStyle(
                            fontSize = if (isLargeScreen) 60.sp else 32.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    append(stringResource(id = R.string.well_done))
                    pop() // Reset the style after finishing
                }
            // Colour and font are set on the Text itself, while size and weight come from the span
            // in the annotated string.
            Text(
                text = cta_buttons,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(if (isLargeScreen) 16.dp else 8.dp),
                color = colorResource(R.color.start_And_End_Text_Color),
                fontFamily = verdana_font,
                textAlign = TextAlign.Center
            )
        }
    }
    // The cell column fills whatever the banner leaves free, with horizontal padding of 32dp or
    // 16dp and system-bar insets applied inside that area.
    Column(
        modifier = Modifier
            .constrainAs(contentColumn) {
                // Portrait starts at the guideline and spans the full width; landscape starts at
                // the vertical guideline and spans the full height. Bottom and end are always the
                // parent's.
                if (isPortrait) {
                    top.linkTo(topGuideline)
                    start.linkTo(parent.start)
                } else {
                    top.linkTo(parent.top)
                    start.linkTo(endGuideline)
                }
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Cells are placed in a fixed order: play activity, read again (optional), all done, then
        // quiz (optional). Each cell has weight 1f, so the visible cells share the height left
        // after any spacers equally. For example, with only mReadAgain true, three cells each get
        // a third of that height.
        if (isPortrait) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The play-activity cell's position among the visible buttons is looked up before
                // any spacer is emitted.
                val text12 = getVisibleButtonPosition(visibleButtons, playActivitys)
                // The spacers are added only when neither optional cell is shown, so the two
                // remaining cells are pushed toward the middle. The top gap is 40dp on a foldable,
                // otherwise 120dp on large screens, otherwise 30dp on small devices and 70dp on
                // the rest.
                if (!mHasQuiz && !mReadAgain) {
                    Spacer(
                        modifier = Modifier.height(
                            if (isFoldable.value) {
                                40.dp // Top space when in foldable mode
                            } else {
                                if (isLargeScreen) {
                                    120.dp // Extra space for large screens not in foldable mode
                                } else {
                                    if (isSmallDevice) 30.dp else 70.dp
                                }
                            }
                        )
                    )
                }
                // Each cell gets its own ConstraintLayout, so SpellItOutEndScreenCellComposable
                // can place its parts relative to that box.
                ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    SpellItOutEndScreenCellComposable(
                        id = playActivitys,
                        buttonIndex = text12,
                        onUserSelect = onUserSelect,
                        isLargeScreen = isLargeScreen,
                        lottieCompositions = lottieCompositions,
                        smartCoins = smartCoins,
                        currentVisibleLottieIndex = currentVisibleLottieIndex
                    )
                }
                // The read-again cell appears only when mReadAgain is set, between the
                // play-activity and all-done cells.
                if (mReadAgain) {
                    val readAgainIndex = getVisibleButtonPosition(visibleButtons, readAgains)
                    ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        SpellItOutEndScreenCellComposable(
                            id = readAgains,
                            buttonIndex = readAgainIndex,
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex
                        )
                    }
                }
                // The all-done cell is always shown in both orientations.
                val allDoneIndex = getVisibleButtonPosition(visibleButtons, allDones)
                ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    SpellItOutEndScreenCellComposable(
                        id = allDones,
                        buttonIndex = allDoneIndex,
                        onUserSelect = onUserSelect,
                        isLargeScreen = isLargeScreen,
                        lottieCompositions = lottieCompositions,
                        smartCoins = smartCoins,
                        currentVisibleLottieIndex = currentVisibleLottieIndex
                    )
                }
                // The bottom gap does not check isSmallDevice, so a small non-foldable, non-large
                // device gets 30dp above the cells and 70dp below them.
                if (!mHasQuiz && !mReadAgain) {
                    Spacer(
                        modifier = Modifier.height(
                            if (isFoldable.value) {
                                40.dp // Bottom space when in foldable mode
                            } else {
                                if (isLargeScreen) {
                                    120.dp // Larger screen
                                } else {
                                    70.dp // Regular space
                                }
                            }
                        )
                    )
                }
                // When present, the quiz cell comes after all-done, so it is always last in the
                // stack.
                if (mHasQuiz) {
                    val quizAgainIndex = getVisibleButtonPosition(visibleButtons, quizAgains)
                    ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        SpellItOutEndScreenCellComposable(
                            id = quizAgains,
                            buttonIndex = quizAgainIndex,
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex
                        )
                    }
                }
            }
        } else {
            // Landscape layout
            Column(
                modifier = Modifier.fillMaxWidth().padding(
                    top = if (isLargeScreen) 80.dp else 40.dp
                ),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // In landscape the column is also padded at the top by 80dp on large screens or
                // 40dp otherwise, before any spacers.
                val text8 = getVisibleButtonPosition(visibleButtons, playActivitys)
                // Both this spacer and the next apply when neither optional cell is shown. That
                // adds 100+70 = 170dp above the first cell on large screens and 50+20 = 70dp
                // otherwise.
                if (!mHasQuiz && !mReadAgain) {
                    Spacer(
                        modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp)
                    )
                }
                // With read-again shown but no quiz, only this spacer applies, adding 70dp or
                // 20dp. With a quiz present, neither spacer is added.
                if (!mHasQuiz) {
                    Spacer(
                        modifier = Modifier.height(if (isLargeScreen) 70.dp else 20.dp)
                    )
                }
                // As in portrait, every cell here has weight 1f, so the visible cells split the
                // remaining height evenly.
                ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    SpellItOutEndScreenCellComposable(
                        id = playActivitys,
                        buttonIndex = text8,
                        onUserSelect = onUserSelect,
                        isLargeScreen = isLargeScreen,
                        lottieCompositions = lottieCompositions,
                        smartCoins = smartCoins,
                        currentVisibleLottieIndex = currentVisibleLottieIndex
                    )
                }
                // The read-again cell again sits between the play-activity and all-done cells.
                if (mReadAgain) {
                    val readAgainIndex = getVisibleButtonPosition(visibleButtons, readAgains)
                    ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        SpellItOutEndScreenCellComposable(
                            id = readAgains,
                            buttonIndex = readAgainIndex,
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex
                        )
                    }
                }
                // The all-done cell is always present, in the same position as in portrait.
                val allDoneIndex = getVisibleButtonPosition(visibleButtons, allDones)
                ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    SpellItOutEndScreenCellComposable(
                        id = allDones,
                        buttonIndex = allDoneIndex,
                        onUserSelect = onUserSelect,
                        isLargeScreen = isLargeScreen,
                        lottieCompositions = lottieCompositions,
                        smartCoins = smartCoins,
                        currentVisibleLottieIndex = currentVisibleLottieIndex
                    )
                }
                // The bottom spacer mirrors the 100dp/50dp top spacer, but only when neither
                // optional cell is shown; unlike portrait, there is no foldable case here.
                if (!mHasQuiz && !mReadAgain) {
                    Spacer(
                        modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp)
                    )
                }
                // When present, the quiz cell is again last in the stack.
                if (mHasQuiz) {
                    val quizAgainIndex = getVisibleButtonPosition(visibleButtons, quizAgains)
                    ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        SpellItOutEndScreenCellComposable(
                            id = quizAgains,
                            buttonIndex = quizAgainIndex,
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex
                        )
                    }
                }
            }
        }
    }
    // The dialog is pinned to the parent's bottom at full parent width. On entry it slides up over
    // 500ms from an offset of its own full height (just out of view) to its resting place, and on
    // exit it slides back down the same way.
    AnimatedVisibility(
        visible = showDialog.value,
        modifier = Modifier.constrainAs(dialogBoxEndPage) {
            width = Dimension.matchParent
            bottom.linkTo(parent.bottom)
        },
        enter = slideInVertically(
            animationSpec = tween(durationMillis = 500),
            initialOffsetY = { fullHeight -> fullHeight }
        ),
        exit = slideOutVertically(
            animationSpec = tween(durationMillis = 500),
            targetOffsetY = { fullHeight -> fullHeight }
        )
    ) {
        // The message joins the emoji string and the lobby message with a single space. The
        // navController, default colour and screenClassifier are passed through unchanged.
        DialogBoxForEndPage(
            modifier = Modifier,
            message = stringResource(id = R.string.emoji_ch) +
                    " " + stringResource(id = R.string.you_went_to_the_lobby_message),
            navController = navController,
            onDismissRequest = { },
            defaultColor = mDefaultColor,
            screenClassifier = screenClassifier
        )
    }
}
