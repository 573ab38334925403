/*
 * Lays out a quiz start screen inside a ConstraintLayout whose scope is passed in. The screen has
 * a back arrow, a title drawn over a background image, a picker for the number of questions, and a
 * Start button whose position depends on orientation and the mSize flag. The caller owns all state
 * and hands it in through the constructor. The picker writes the chosen count into selectedCard,
 * and every Start button reads it when tapped. Each run of invoke resets the scope, creates fresh
 * refs and guidelines, and composes the children against them. A SideEffect then either sets the
 * start and end flags or signals the channel.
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
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.channels.Channel

/**
 * Composable function object: calling it composes the screen into the given ConstraintLayoutScope,
 * so it must run as that layout's content. Every input is a constructor field, so invoke takes no
 * parameters and reads the MutableState fields afresh each time it runs.
 */
class FindTheObjectsStartScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val onFindTheObjectsStartBack: OnFindTheObjectsStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val findTheObjects: FindTheObjectsQuizMaster,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String?>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Assigned on every run, before any layout work, so the shared tracker is written even
        // when the later branches compose little.
        contentTracker.value = Unit
        // Only a source still at Unknown is moved to Content; a value set elsewhere is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the previous pass so the refs and guidelines below are created afresh on each run
        // instead of adding to the old set.
        scope.reset()
        // guide is the ref that the portrait and landscape Start areas are constrained to, and it
        // is also passed to the button-row constraint; buttonRowRef is used only when mSize is
        // true.
        val (backArrowRef, portraitTextRef, buttonRowRef, guide) = scope.createRefs()
        // Vertical guideline at 70% of the width, shared by the title, button-row and landscape
        // constraints.
        val startGuide = scope.createGuidelineFromStart(0.70f)
        // Horizontal guideline at 70% of the height, used by the title and by the portrait Start
        // area.
        val startGuideTopPortraitTitle = scope.createGuidelineFromTop(0.7f)
        scope.createGuidelineFromStart(0.6f)
        // Built on every run from a font resource and applied only to the title text.
        val proxima = FontFamily(Font(R.font.va_grounded_bt))
        // Back Button Constraint
        with(scope) {
            val imageBackHost = painterResource(R.drawable.backarrow)
            val contentScaleBack = ContentScale.Crop
            // Large screens get a 70dp box, others 40dp. The padding is applied inside that size,
            // so the image shrinks by it: 40dp minus 10dp leaves a 30dp area each way.
            val backSize = if (isLargeScreen) 70.dp else 40.dp
            // Remembered without keys, so one constraint object is reused across recompositions.
            val backArrowConstraint = remember { BackArrowConstraint() }
            val paddingStart = if (isLargeScreen) 20.dp else 10.dp
            val paddingTopBack = if (isLargeScreen) 20.dp else 10.dp
            val interactionSource = remember { MutableInteractionSource() }
            // Keyed on the callback object, so a new lambda is built only when a different handler
            // is passed in.
            val onBackClick = remember(onFindTheObjectsStartBack) { { onFindTheObjectsStartBack.onBack() } }
            // Order matters here: size fixes the bounds and constrainAs places that box. Padding
            // then insets everything after it, so taps register only inside the padded area, and
            // the null indication means no ripple is drawn.
            val modifier = Modifier
                .size(backSize)
                .constrainAs(backArrowRef, backArrowConstraint)
                .padding(start = paddingStart, top = paddingTopBack)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onBackClick
                )
            Image(
                painter = imageBackHost,
                contentDescription = null,
                modifier = modifier,
                contentScale = contentScaleBack
            )
        }
        // Title
        with(scope) {
            // Rebuilt only when orientation or either guideline changes; the title Box takes its
            // bounds from this constraint.
            val portraitTitleConstraint =
                remember(isPortrait, startGuideTopPortraitTitle, startGuide) { com.meltalio.findtheobjects.PortraitTitleConstraint(isPortrait, startGuideTopPortraitTitle, startGuide) }
            val modifier = Modifier.constrainAs(portraitTextRef, portraitTitleConstraint)
            // The image fills the constrained Box and the text is centered on top of it.
            Box(modifier, contentAlignment = Alignment.Center) {
                val imageBack = painterResource(R.drawable.startpage)
                Image(
                    painter = imageBack,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
                // Uses the first entry of the question type's text list; an empty list or a null
                // value falls back to the literal default title.
                val fullTitle: String =
                    findTheObjects.questions.questionType.textList.getOrNull(0)?.value ?: "Default Title"
                // The split yields at most three pieces, and the last keeps the remainder. For
                // example, "Find The Hidden Objects" gives ["Find", "The", "Hidden Objects"], so
                // the title reads "Find The" over "Hidden Objects".
                val parsedTitle = parseTextFromHtml(fullTitle).split(" ", limit = 3)
                // Joins every piece but the last. With a single piece, subList(0, 0) is empty, so
                // the first line is blank and the word sits alone on the second line.
                val mainPart = parsedTitle.subList(0, parsedTitle.size - 1).joinToString(" ")
                val lastWord = parsedTitle.last()
                // Foldable is checked first, so a foldable that is also a large screen gets 50
                // rather than 80.
                val titleSize = if (isFoldable.value) 50 else if (isLargeScreen) 80 else 42
                val startAndEndTextColor = colorResource(R.color.start_And_End_Text_Color)
                // Both spans use the same size and weight; the explicit newline forces the break
                // between the leading words and the last piece.
                val annotatedText = buildAnnotatedString {
                    withStyle(style = SpanStyle(fontSize = titleSize.sp, fontWeight = FontWeight.Bold)) {
                        append(mainPart)
                    }
                    append("\n")
                    withStyle(style = SpanStyle(fontSize = titleSize.sp, fontWeight = FontWeight.Bold)) {
                        append(lastWord)
                    }
                }
                // The color is rebuilt from the resource color's packed value, and the font family
                // and center alignment apply to both lines.
                Text(
                    text = annotatedText,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp),
                    color = Color(startAndEndTextColor.value),
                    fontFamily = proxima,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Button Row
        if (mSize) {
            // Used below as the row's horizontal padding: 15dp in portrait, 5dp otherwise.
            val marginBottom = if (isPortrait) 15.dp else 5.dp
            // Takes the guide ref as well as the 70% guideline; rebuilt when any of its four
            // inputs changes.
            val buttonRowConstraint = remember(isPortrait, guide, isLargeScreen, startGuide) {
                com.meltalio.findtheobjects.ButtonRowConstraint(isPortrait, guide, isLargeScreen, startGuide)
            }
            // Size modifiers come before constrainAs. Portrait gets a fixed height, 70dp on large
            // screens and 90dp otherwise, while other layouts fill the height the constraints
            // allow.
            val modifier = with(scope) {
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = marginBottom)
                    .then(if (isPortrait) Modifier.height(if (isLargeScreen) 70.dp else 90.dp) else Modifier.fillMaxHeight())
                    .constrainAs(buttonRowRef, buttonRowConstraint)
            }
            Box(modifier, contentAlignment = Alignment.TopStart) {
                // Portrait shows the label and cards side by side, with no Start button here.
                // Otherwise a column stacks the label, the cards and its own Start button.
                if (isPortrait) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val numQuestionText = stringResource(R.string.numberQuestion)
                        // Weights 0.6 and 0.4 split the width left after the 8dp spacer. For
                        // example, 308dp of free width gives about 185dp to the label and 123dp to
                        // the cards.
                        Text(
                            text = numQuestionText,
                            modifier = Modifier
                                .weight(0.6f)
                                .padding(start = 8.dp),
                            color = Color.DarkGray,
                            fontSize = if (isLargeScreen) 28.sp else 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Row(
                            modifier = Modifier.weight(0.4f),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The list is fixed, so the remember calls inside the loop run in the
                            // same order on every pass and each card keeps its own slots.
                            for (cardValue in listOf("5", "10", "20")) {
                                // The selected card's border uses the base color; every other card
                                // uses the plain border color.
                                val modifier = Modifier
                                    .size(if (isLargeScreen) 60.dp else 40.dp)
                                    .border(
                                        width = if (isLargeScreen) 6.dp else 3.dp,
                                        color = if (selectedCard.value == cardValue) colorResource(R.color.KnowYourColors_base_color) else colorResource(R.color.no_of_qsn__border_color),
                                        shape = RoundedCornerShape(4.dp)
                                    )
                                val interactionSource = remember { MutableInteractionSource() }
                                // Disabling the selected card makes a second tap on it do nothing;
                                // tapping another card replaces the choice.
                                val enabled = selectedCard.value != cardValue
                                // Keyed on the state object and the card's label, so the lambda
                                // writes this card's string into the shared selection.
                                val onClick = remember(selectedCard, cardValue) { { selectedCard.value = cardValue } }
                                // The card is sized and bordered by the modifier above, and
                                // clickable is added last so it uses the same bounds.
                                Card(
                                    modifier = modifier
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null,
                                            enabled = enabled,
                                            onClick = onClick
                                        ),
                                    backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                    elevation = 4.dp
                                ) {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = cardValue,
                                            fontSize = if (isLargeScreen) 28.sp else 18.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Centers the label, cards and Start button vertically within the height the
                    // row's constraints give it.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The landscape rule wins first. With isLandscape true and screenWidthDp
                        // 800, the size is 22sp even on a large screen; at 700 or below it falls
                        // back to 28sp for large screens and 18sp otherwise.
                        Text(
                            text = stringResource(R.string.numberQuestion),
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(8.dp),
                            color = Color.DarkGray,
                            fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else if (isLargeScreen) 28.sp else 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Row(
                            modifier = Modifier.wrapContentHeight(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Same three cards and selection rules as the portrait row, but the
                            // 5dp horizontal padding sits outside each border because it comes
                            // before size.
                            for (cardValue in listOf("5", "10", "20")) {
                                val modifier = Modifier
                                    .padding(horizontal = 5.dp)
                                    .size(if (isLargeScreen) 60.dp else 40.dp)
                                    .border(
                                        width = if (isLargeScreen) 6.dp else 3.dp,
                                        color = if (selectedCard.value == cardValue) colorResource(R.color.KnowYourColors_base_color) else colorResource(R.color.no_of_qsn__border_color),
                                        shape = RoundedCornerShape(4.dp)
                                    )
                                val interactionSource = remember { MutableInteractionSource() }
                                val enabled = selectedCard.value != cardValue
                                val onClick = remember(selectedCard, cardValue) { { selectedCard.value = cardValue } }
                                Card(
                                    modifier = modifier
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null,
                                            enabled = enabled,
                                            onClick = onClick
                                        ),
                                    backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                    elevation = 4.dp
                                ) {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = cardValue,
                                            fontSize = if (isLargeScreen) 28.sp else 18.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    }
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        // Holds the Start button so the avatar can be aligned to this Box's top
                        // end and overlap the button.
                        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                            // Start does nothing until a count is chosen; with a selection it
                            // calls onStartTap and then navigates to the findTheObject route. The
                            // key is the state object, not its value, so the selection is read at
                            // tap time.
                            Button(
                                onClick = remember(onStartTap, navController, selectedCard) { { if (selectedCard.value != null) { onStartTap(); navController.navigate("findTheObject") } } },
                                modifier = Modifier
                                    .height(if (isLargeScreen) 85.dp else 50.dp)
                                    .width(if (isLargeScreen) 160.dp else 100.dp)
                                    .clip(RoundedCornerShape(4.dp)),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(R.color.KnowYourColors_button_color)
                                )
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "Start",
                                        fontSize = if (isLargeScreen) 24.sp else 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = colorResource(R.color.KnowYourColors_button_text_color)
                                    )
                                }
                            }
                            // Loaded from a raw resource; until the load finishes the composition
                            // is null and the animation draws nothing.
                            val compositionAvatar by rememberLottieComposition(
                                LottieCompositionSpec.RawRes(R.raw.avatar_click)
                            )
                            // Loops forever at the top end of the Box and is pushed 16dp further
                            // right, so it can extend past that edge.
                            LottieAnimation(
                                composition = compositionAvatar,
                                modifier = Modifier
                                    .size(70.dp)
                                    .align(Alignment.TopEnd)
                                    .offset(x = 16.dp, y = 0.dp),
                                iterations = LottieConstants.IterateForever
                            )
                        }
                    }
                }
            }
        }
        // Guide Final Portrait
        if (isPortrait) {
            // Reached in portrait whatever mSize is; places the guide ref relative to the 70% top
            // guideline.
            val portraitSideConstraint = remember(startGuideTopPortraitTitle) { com.meltalio.findtheobjects.PortraitSideConstraint(startGuideTopPortraitTitle) }
            val modifier = with(scope) { Modifier.constrainAs(guide, portraitSideConstraint) }
            // Content of a nested ConstraintLayout; it holds only a centered Start button sized by
            // screen class.
            val content: @Composable ConstraintLayoutScope.() -> Unit = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Large screens get a fixed 160 by 70dp button; others get a 45dp-high
                        // button at least 65dp wide.
                        if (isLargeScreen)
                            // Remembered without keys, so this lambda is built once for this call
                            // site. It still reads selectedCard.value only when tapped and ignores
                            // taps while nothing is selected.
                            TextButton(
                                onClick = remember { { if (selectedCard.value != null) { onStartTap(); navController.navigate("findTheObject") } } },
                                colors = ButtonDefaults.textButtonColors(
                                    backgroundColor = colorResource(R.color.KnowYourColors_button_color),
                                    contentColor = Color.Transparent
                                ),
                                modifier = Modifier
                                    .height(70.dp)
                                    .width(160.dp)
                                    .clip(RoundedCornerShape(5.dp))
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The explicit color is needed because the button's
                                    // contentColor is transparent, so text using the default
                                    // content color would not show.
                                    Text(
                                        text = "Start",
                                        fontSize = 24.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = colorResource(R.color.KnowYourColors_button_text_color)
                                    )
                                }
                            }
                        else
                            TextButton(
                                onClick = remember { { if (selectedCard.value != null) { onStartTap(); navController.navigate("findTheObject") } } },
                                colors = ButtonDefaults.textButtonColors(
                                    backgroundColor = colorResource(R.color.KnowYourColors_button_color),
                                    contentColor = Color.Transparent,
                                    disabledContentColor = Color.Transparent
                                ),
                                modifier = Modifier
                                    .height(45.dp)
                                    .defaultMinSize(65.dp)
                                    .clip(RoundedCornerShape(5.dp))
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "Start",
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = colorResource(R.color.KnowYourColors_button_text_color)
                                    )
                                }
                            }
                    }
                }
            }
            // The nested layout is placed by the guide ref's constraint and lays out its own
            // children apart from the outer scope.
            ConstraintLayout(modifier = modifier, content = content)
        }
        // Guide Final Landscape
        else if (!mSize) {
            // Reached only when not portrait and mSize is false. The guide ref is placed against
            // the 70% start guideline, and the Start button lives here instead of in the button
            // row.
            val landscapeSideConstraint = remember(startGuide) { com.meltalio.findtheobjects.LandscapeSideConstraint(startGuide) }
            val modifier = with(scope) { Modifier.constrainAs(guide, landscapeSideConstraint) }
            val content: @Composable ConstraintLayoutScope.() -> Unit = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // Same gate as the other Start buttons: with no selection a tap does
                        // nothing. The button is 50dp high, with a minimum width of 100dp on large
                        // screens and 60dp otherwise.
                        Button(
                            onClick = remember { { if (selectedCard.value != null) { onStartTap(); navController.navigate("findTheObject") } } },
                            modifier = Modifier
                                .height(50.dp)
                                .defaultMinSize(if (isLargeScreen) 100.dp else 60.dp)
                                .clip(RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(R.color.KnowYourColors_button_color),
                                contentColor = Color.Transparent,
                                disabledBackgroundColor = Color.Transparent,
                                disabledContentColor = Color.Transparent
                            )
                        ) {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "Start",
                                    fontSize = if (isLargeScreen) 24.sp else 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = colorResource(R.color.KnowYourColors_button_text_color)
                                )
                            }
                        }
                        // Loaded from the same raw resource as the button-row avatar, with the
                        // same null-until-loaded behaviour.
                        val compositionAvatar by rememberLottieComposition(
                            LottieCompositionSpec.RawRes(R.raw.avatar_click)
                        )
                        // Larger than the button-row avatar and shifted up and left from the top
                        // end. No iterations argument is given, so it uses the library default.
                        LottieAnimation(
                            composition = compositionAvatar,
                            modifier = Modifier
                                .size(120.dp)
                                .align(Alignment.TopEnd)
                                .offset(x = (-16).dp, y = (-30).dp)
                        )
                    }
                }
            }
            ConstraintLayout(modifier = modifier, content = content)
        }
        // Side Effects
        SideEffect(
            remember(scope, channel) {
                {
                    // Runs after each successful composition of invoke. The first time either flag
                    // is false, both are set and nothing is sent; on each later composition with
                    // both flags true, one Unit is offered to the channel.
                    if (start.value && end.value) {
                        // trySend does not suspend; if the channel cannot take the element, the
                        // result is ignored here and no exception is thrown.
                        channel.trySend(Unit)
                    } else {
                        // Setting both flags together means the next run of this effect takes the
                        // send branch.
                        start.value = true
                        end.value = true
                    }
                }
            }
        )
    }
}
