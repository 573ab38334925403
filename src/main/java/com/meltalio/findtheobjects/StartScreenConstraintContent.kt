/*
 * Builds the quiz start screen inside a ConstraintLayout whose scope is passed in: a back arrow, a
 * title over a picture, and, depending on orientation and mSize, a picker for 5, 10 or 20
 * questions with a start button. The class only holds the inputs. invoke() runs inside the owning
 * layout's composition: it resets the shared scope, creates four references and two guidelines,
 * and attaches each child through constraint helpers defined elsewhere. The chosen count lives in
 * selectedCardDelegate, which the cards write and the start button reads. At the end it compares
 * the scope's helper hash with its value before the reset and reports a change through
 * onHelpersChanged.
 */
package com.meltalio.findtheobjects

import Model.FindTheObjectsQuizMaster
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
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * The same scope object is reused on every call, so invoke() must reset it before creating
 * references. isPortrait and mSize together decide which of the lowerText and numberQuestion slots
 * get content, and screenWidthDp only affects the landscape label size.
 */
class StartScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onFindTheObjectsStartBack: OnFindTheObjectsStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val findTheObjects: FindTheObjectsQuizMaster,
    private val isFoldableDelegate: State<Boolean>,
    private val selectedCardDelegate: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) {
    /**
     * Marked operator so an instance can be called like a composable lambda; it has to run within
     * the composition of the layout that owns scope, because every constrainAs below registers
     * with that scope.
     */
    @Composable
    operator fun invoke() {
    // Writing the shared tracker notifies its readers that the content block ran again; whether
    // writing an equal Unit counts as a change depends on how the caller created that state.
    contentTracker.value = Unit
    val constraintLayoutScope = scope
    // Captured before reset so the check at the end can tell whether this pass built different
    // helpers than the previous one.
    val contentBlockLastEpoch = constraintLayoutScope.helpersHashCode
    // Clears the previous pass's references and helpers, so createRefs and the guideline calls
    // start from the same state on each recomposition instead of accumulating.
    constraintLayoutScope.reset()
    // Fixed order: back arrow, title, the optional lowerText picker, and the numberQuestion slot
    // for the nested layout.
    val (backArrow, title, lowerText, numberQuestion) = constraintLayoutScope.createRefs()

    // Define guidelines for title positioning
    val horizontalGuideline = constraintLayoutScope.createGuidelineFromStart(0.7f)
    // Guidelines are fractions of the parent: 0.7f from start lies at 70% of the width, e.g. 280dp
    // on a 400dp screen, and 0.7f from top at 70% of the height; the first feeds the title,
    // lowerText and landscape constraints, the second the title and portrait ones.
    val portraitTitleGuideline = constraintLayoutScope.createGuidelineFromTop(0.7f)
    constraintLayoutScope.createGuidelineFromStart(0.6f)
    val font = FontFamily(Font(R.font.va_grounded_bt))

    // Back Arrow with Constraints
    val layoutInvalidationTracker = painterResource(R.drawable.backarrow)
    val backgroundNative = ContentScale.Crop
    // The chain resolves to size, then constrainAs, then padding, so the padding eats into the
    // fixed box: on a small screen 40dp minus 10dp leaves a 30dp square for the arrow, and because
    // clickable follows the padding, the tap target is that 30dp square too; large screens get
    // 70dp minus 20dp, i.e. 50dp.
    val modifier = Modifier.let { layoutInvalidationScope ->
        layoutInvalidationScope.then(
            Modifier.size(
                if (isLargeScreen) 70.dp else 40.dp
            )
        ).let {
            layoutInvalidationScope.then(
                with(constraintLayoutScope) {
                    it.constrainAs(backArrow, backArrowConstraint)
                }
            )
        }
    }.padding(start = if (isLargeScreen) 20.dp else 10.dp, top = if (isLargeScreen) 20.dp else 10.dp)


    // Back Arrow
    Image(
        painter = layoutInvalidationTracker,
        contentDescription = null,
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = backAction(onFindTheObjectsStartBack = onFindTheObjectsStartBack)
        ), contentScale = backgroundNative
    )
    val clippedRoundedCornerShape = Modifier.let { layoutInvalidationScope ->
        layoutInvalidationScope.then(
            with(constraintLayoutScope) {
                layoutInvalidationScope.constrainAs(title, titleConstraint(isPortrait, portraitTitleGuideline, horizontalGuideline))
            }
        )
    }

    // Title Box
    Box(modifier = clippedRoundedCornerShape, contentAlignment = Alignment.Center) {
    val layoutInvalidationTracker = painterResource(R.drawable.startpage)
    Image(
        painter = layoutInvalidationTracker,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit
    )
    // An empty list or a null value falls back to the literal title.
    val text = (findTheObjects.questions.questionType.textList.getOrNull(0))?.value ?: "Default Title"
    val parsedText = parseTextFromHtml(text)
    // limit = 3 stops at three pieces, the last keeping the rest; part1 joins all but the last, so
    // "Find The Hidden Objects" gives "Find The" over "Hidden Objects", "Default Title" gives
    // "Default" over "Title", and a single word leaves part1 empty and the first line blank.
    val words = parsedText.split(" ", limit = 3)
    val part1 = words.subList(0, words.size - 1).joinToString(" ") // All words except the last
    val part2 = words.last() // The last word
    val annotatedString = buildAnnotatedString {
        // A foldable takes 50sp even when isLargeScreen is also true; otherwise large screens get
        // 80sp and others 42sp. Reading isFoldableDelegate.value here recomposes the title when
        // that state changes.
        withStyle(
            style = SpanStyle(
                fontSize = if(isFoldableDelegate.value) {
                    50.sp
                } else if(isLargeScreen) {
                    80.sp
                } else 42.sp,
                fontWeight = FontWeight.Bold
            )
        ) {
            append(part1)  // First part of the text
        }
        // The line break sits outside both styled spans, so it uses the Text's own size.
        append("\n")
        withStyle(
            style = SpanStyle(
                fontSize = if(isFoldableDelegate.value) {
                    50.sp
                } else if(isLargeScreen) {
                    80.sp
                } else 42.sp,
                fontWeight = FontWeight.Bold
            )
        ) {
            append(part2)  // Second part of the text
        }
    }
    val text1 = annotatedString
    val color =  colorResource(R.color.start_And_End_Text_Color)
    Text(
        text = text1,
        modifier = Modifier
            .align(Alignment.Center)
            .padding(16.dp),
        color = color,
        fontFamily = font,
        textAlign = TextAlign.Center,
        )
    }

        // In landscape this picker replaces the nested numberQuestion layout; in portrait both are
        // composed.
        if(mSize) {
            // fillMaxWidth comes first, so the 15dp or 5dp horizontal padding is taken from that
            // width; portrait then fixes the height at 70dp on large screens and 90dp otherwise,
            // landscape fills the height.
            val modifier = Modifier.let { layoutInvalidationScope ->
                layoutInvalidationScope.then(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if(isPortrait) 15.dp else 5.dp)
                        .then(
                            if(isPortrait) {
                                Modifier.height(if(isLargeScreen) 70.dp else 90.dp)
                            } else {
                                Modifier.fillMaxHeight()
                            }
                        )
                ).let {
                    layoutInvalidationScope.then(
                        with(constraintLayoutScope) {
                            // lowerConstraint also receives the numberQuestion reference, so this
                            // block's placement can depend on that slot.
                            it.constrainAs(
                                lowerText,
                                lowerConstraint(isPortrait, numberQuestion, isLargeScreen, horizontalGuideline)
                            )
                        }
                    )
                }
            }
            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopStart
            )
            {
                if (isPortrait) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val text2 = stringResource(R.string.numberQuestion)
                        // After the fixed 8dp spacer the label and card row split the remaining
                        // width 60 to 40: in a 300dp row that is about 175dp and 117dp.
                        val modifier1 = Modifier.let { layoutInvalidationScope ->
                            layoutInvalidationScope.then(
                                Modifier.weight(0.6f)
                            ).padding(start = 8.dp)
                        }
                        val color1 = Color.DarkGray
                        val fontSize = if(isLargeScreen) 28.sp else 18.sp
                        Text(
                            text = text2,
                            modifier = modifier1,
                            color = color1,
                            fontSize = fontSize,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        val modifier2 = Modifier.weight(0.4f)
                        Row(
                            modifier = modifier2,
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The options are strings so they compare directly with
                            // selectedCardDelegate; as the list never changes, each card keeps its
                            // own remembered interaction source across recompositions.
                            listOf("5", "10", "20").forEach { number ->
                                val modifier3 = Modifier.let { layoutInvalidationScope ->
                                    layoutInvalidationScope.then(
                                        Modifier.size(if(isLargeScreen) 60.dp else 40.dp)
                                    ).let {
                                        // The border follows the size, so it is drawn inside the
                                        // 40dp or 60dp square; its colour marks the card whose
                                        // number equals the selected value.
                                        layoutInvalidationScope.then(
                                            it.border(
                                                if(isLargeScreen) 6.dp else 3.dp,
                                                if (selectedCardDelegate.value == number) colorResource(R.color.KnowYourColors_base_color) else colorResource(R.color.no_of_qsn__border_color),
                                                RoundedCornerShape(4.dp)
                                            )
                                        )
                                    }
                                }
                                val color2 = colorResource(R.color.no_of_qsn_background_color)
                                // Clicks are disabled on the card already selected, so tapping it
                                // again never reaches portraitCardClick; indication = null shows
                                // no press ripple.
                                Card(
                                    modifier = modifier3.clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        enabled = selectedCardDelegate.value != number
                                    ) {
                                        portraitCardClick(number, selectedCardDelegate)
                                    },
                                    backgroundColor = color2,
                                    elevation = 4.dp,
                                    content = portraitCardContent(isLargeScreen, number)
                                )
                            }
                        }
                    }
                } else {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val text3 = stringResource(R.string.numberQuestion)
                        val modifier4 = Modifier.let { layoutInvalidationScope ->
                            layoutInvalidationScope.then(
                                Modifier.wrapContentHeight()
                            ).padding(8.dp)
                        }
                        val color3 = Color.DarkGray
                        // Wide landscape wins: with isLandscape true and screenWidthDp 800 the
                        // label is 22sp even on a large screen that would otherwise get 28sp; at
                        // exactly 700 the test fails and it falls through to 28sp or 18sp.
                        val fontSize2 = if(isLandscape && screenWidthDp > 700)22.sp else if(isLargeScreen) 28.sp else 18.sp
                        Text(
                            text = text3,
                            modifier = modifier4,
                            color = color3,
                            fontSize = fontSize2,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        val modifier5 = Modifier.wrapContentHeight()
                        Row(
                            modifier = modifier5,
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Here padding precedes size, so each card is a 40dp or 60dp square
                            // plus 5dp per side, 50dp or 70dp per slot, with the border staying on
                            // the square.
                            listOf( "5", "10", "20").forEach { number ->
                                val modifier6 = Modifier.let { layoutInvalidationScope ->
                                    layoutInvalidationScope.then(
                                        Modifier
                                            .padding(horizontal = 5.dp)
                                            .size(if(isLargeScreen) 60.dp else 40.dp)
                                    ).let {
                                        layoutInvalidationScope.then(
                                            it.border(
                                                if(isLargeScreen) 6.dp else 3.dp,
                                                if (selectedCardDelegate.value == number) colorResource(R.color.KnowYourColors_base_color) else colorResource(R.color.no_of_qsn__border_color),
                                                RoundedCornerShape(4.dp)
                                            )
                                        )
                                    }
                                }
                                Card(
                                    modifier = modifier6.clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        enabled = selectedCardDelegate.value != number
                                    ) {
                                        landScapeCardClick(number, selectedCardDelegate)
                                    },
                                    backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                    elevation = 4.dp,
                                    content = landscapeCardContent(isLargeScreen, number)
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        Box(
                            contentAlignment = Alignment.Center
                        ) {
                            // buttonAction gets selectedCardDelegate so it can act on the chosen
                            // count; the button is 100 by 50dp, or 160 by 85dp on large screens,
                            // clipped to 4dp corners.
                            Button(
                                onClick = { buttonAction(onStartTap, navController, selectedCardDelegate = selectedCardDelegate) },
                                modifier = Modifier.let { layoutInvalidationScope ->
                                    layoutInvalidationScope.then(
                                        Modifier.height(if(isLargeScreen) 85.dp else 50.dp)
                                    ).let {
                                        layoutInvalidationScope.then(
                                            it.width(if(isLargeScreen) 160.dp else 100.dp)
                                        ).let {
                                            layoutInvalidationScope.then(
                                                it.clip(RoundedCornerShape(4.dp))
                                            )
                                        }
                                    }
                                },
                                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.KnowYourColors_button_color)),
                                content = buttonContent(isLargeScreen)
                            )

                            // The composition loads asynchronously and value is null until it
                            // arrives; reading it here recomposes when it does, so the avatar has
                            // nothing to draw before then. Int.MAX_VALUE iterations keep it
                            // looping.
                            val avatarComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
                            val avatar = avatarComposition.value
                            // Pinned to the box's top-end corner and moved 16dp right; offset does
                            // not change measured size, so the avatar spills past the box instead
                            // of widening it.
                            LottieAnimation(
                                composition = avatar,
                                modifier = Modifier
                                    .size(70.dp)
                                    .align(Alignment.TopEnd)
                                    .offset(x = 16.dp),
                                iterations = Int.MAX_VALUE
                            )
                        }
                    }
                }
            }

        }

        // Portrait always fills numberQuestion, placed against the 70% height guideline; landscape
        // fills it only when mSize is false, because otherwise the lowerText block already holds
        // the picker and start button.
        if (isPortrait) {
            val measureBlocksLastCreatedEpoch = Modifier.let { layoutInvalidationScope ->
                layoutInvalidationScope.then(
                    with(constraintLayoutScope) {
                        layoutInvalidationScope.constrainAs(numberQuestion,
                            portraitConstraint(portraitTitleGuideline))
                    }
                )
            }
            // portraitContent runs in the nested layout's own scope, so any references it creates
            // are separate from the four above.
            ConstraintLayout(modifier = measureBlocksLastCreatedEpoch) {
                portraitContent(
                    isLargeScreen = isLargeScreen,
                    isPortrait = isPortrait,
                    onStartTap = onStartTap,
                    navController = navController,
                    selectedCardDelegate = selectedCardDelegate
                )
            }
        } else {
            if(!mSize) {
                val measureBlocksLastCreatedEpoch = Modifier.let { layoutInvalidationScope ->
                    layoutInvalidationScope.then(
                        with(constraintLayoutScope) {
                            layoutInvalidationScope.constrainAs(numberQuestion,
                                landscapeConstraint(horizontalGuideline))
                        }
                    )
                }
                ConstraintLayout(modifier = measureBlocksLastCreatedEpoch) {
                    landscapeContent(
                        isLargeScreen = isLargeScreen,
                        onStartTap = onStartTap,
                        navController = navController,
                        selectedCardDelegate = selectedCardDelegate
                    )
                }
            }
        }

    // A different hash means this pass built other helpers than the last one; SideEffect delays
    // onHelpersChanged until the composition is applied, so a discarded composition never triggers
    // it.
    if (constraintLayoutScope.helpersHashCode != contentBlockLastEpoch) {
        SideEffect {
            onHelpersChanged()
        }
    }
    }
}
