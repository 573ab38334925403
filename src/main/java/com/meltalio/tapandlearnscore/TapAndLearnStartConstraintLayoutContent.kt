/*
 * Builds the Tap and Learn start screen inside a ConstraintLayout scope that is passed in, with a
 * back arrow, a title drawn over a picture, a picker for 5, 10 or 20 questions and a Start button.
 * When the object runs as composable content, invoke calls Content. Content updates the shared
 * tracker and composition source, resets the scope, creates refs and guidelines, and then lays out
 * the children by orientation and screen size. The picked count is kept in the shared selectedCard
 * state, and Start calls onStartTap and then goes to level selection if nothing is picked, or to
 * the game board with that count. After each composition a side effect hands the filled scope on,
 * first through the start and end states and later through the channel.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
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
 * Holds every input of the screen as a constructor field and has the two-argument shape of a
 * composable lambda, so an instance can stand in for one. The state it writes belongs to its
 * creator: selectedCard holds the picked count as a string, start, end and channel receive the
 * scope, and compositionSource and contentTracker are written on each pass. The suppression covers
 * the unchecked cast in invoke.
 */
@Suppress("UNCHECKED_CAST")
internal class TapAndLearnStartConstraintLayoutContent(

    private val contentTracker: MutableState<Unit>,

    private val compositionSource: Ref<CompositionSource>,

    private val scope: ConstraintLayoutScope,

    private val channel: Channel<ConstraintLayoutScope>,

    private val start: MutableState<ConstraintLayoutScope?>,

    private val end: MutableState<ConstraintLayoutScope?>,

    private val isLargeScreen: Boolean,

    private val onTapAndLearnStartBack: OnTapAndLearnStartBack,

    private val isPortrait: Boolean,

    private val mSize: Boolean,

    private val isFoldable: State<Boolean>,

    private val selectedCard: MutableState<String>,

    private val isLandscape: Boolean,

    private val screenWidthDp: Int,

    private val onStartTap: () -> Unit,

    private val navController: NavController

) : Function2<Composer, Int, Unit> {

    /**
     * Wraps Content as a composable lambda once per instance, so invoke can call it through the
     * (Composer, Int) shape.
     */
    private val content: @Composable () -> Unit = { Content() }

    /**
     * Passes the caller's composer and changed flags through untouched, so all the work happens
     * inside Content.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda is a (Composer, Int) function at runtime; run it with the layout's composer
        (content as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * Draws one full pass of the screen into scope and then schedules the hand-off of scope. Every
     * child is constrained through scope, so scope must already belong to the running layout.
     */
    @Composable
    private fun Content() {
        // Written at the start of every pass, and the value carries no data of its own.
        contentTracker.value = Unit
        // Only the first pass moves the source from Unknown to Content, and any other value
        // already set is left alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the refs and constraints recorded on the previous pass, so the createRefs and
        // guideline calls below start from an empty scope instead of adding to the old set.
        scope.also(ConstraintLayoutScope::reset)
        // Inside this block createRefs, the guideline builders and constrainAs all act on scope,
        // so everything recorded here is what the side effect at the end hands on.
        with(scope) {
            // The four refs come back in order: back arrow, title, question picker and portrait
            // start panel. The portrait strip and the landscape picker both use questionSelector,
            // but only one of them is drawn on any pass.
            val (backArrow, titleBox, questionSelector, startPanel) = createRefs()
            // Vertical line at 70% of the width, for example at x = 700 px on a 1000 px wide
            // layout. The portrait title ends on it and the landscape picker starts on it.
            val guidelineStart = createGuidelineFromStart(0.7f)
            // Horizontal line at 70% of the height. In portrait the title's bottom sits on it and
            // the start panel's top hangs from it.
            val guidelineTop = createGuidelineFromTop(0.7f)
            createGuidelineFromStart(0.6f)
            // Built from the bundled font resource and used only for the two title lines.
            val customFontFamily = FontFamily(
                Font(
                    R.font.va_grounded_bt,
                )
            )

            // Size comes before padding here, so the picture and its tap area fill what is left
            // inside the padding. That is 70 - 20 = 50 dp square on large screens and 40 - 10 = 30
            // dp square on others.
            Image(
                modifier = Modifier
                    .size(if (isLargeScreen) 70.dp else 40.dp)
                    .constrainAs(backArrow) {
                        // Inside constrainAs the innermost receiver wins, so start and end here
                        // are the anchors of the constrained element and not the class's start and
                        // end state fields. The arrow is pinned to the parent's top-start corner.
                        top.linkTo(
                            parent.top
                        )
                        start.linkTo(parent.start)
                    }
                    .padding(
                        start = if (isLargeScreen) 20.dp else 10.dp,
                        top = if (isLargeScreen) 20.dp else 10.dp
                    )
                    .clickable(remember { MutableInteractionSource() }, null) {
                        // The indication passed above is null, so the tap shows no ripple and only
                        // calls the back callback.
                        onTapAndLearnStartBack.onback()
                    },
                painter = painterResource(id = R.drawable.backarrow),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            // In portrait the title's bottom-end corner sits where the two 70% guidelines cross.
            // In landscape it gets no links, so it keeps the layout's default placement.
            Box(modifier = Modifier.constrainAs(titleBox) {
                if (isPortrait) {
                    bottom.linkTo(guidelineTop)
                    end.linkTo(guidelineStart)
                }
            }, contentAlignment = Alignment.Center) {
                // Fills the box behind the text and keeps the picture's aspect ratio, so the title
                // text is drawn on top of it.
                Image(
                    painter = painterResource(id = R.drawable.startpage),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )

                // Both title lines share one bold size, and foldable wins over large screen: a
                // large foldable gets 50 sp, a large non-foldable gets 90 sp and anything else
                // gets 42 sp. isFoldable is read from state, so a change in it redraws the title.
                Text(
                    textAlign = TextAlign.Center,
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold,
                                fontSize = if (isFoldable.value) 50.sp else if (isLargeScreen) 90.sp else 42.sp
                            )
                        ) { append(stringResource(id = R.string.TapAnd)) }
                        // A literal line break between the two resource strings, so the title
                        // shows as two centered lines unless a string wraps by itself.
                        append("\n")

                        withStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold,
                                fontSize = if (isFoldable.value) 50.sp else if (isLargeScreen) 90.sp else 42.sp
                            )
                        ) { append(stringResource(id = R.string.Learn)) }


                    },
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    fontFamily = customFontFamily,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp)
                )


            }
            // Landscape always enters this branch, since its only Start button lives here; in
            // portrait the selector is drawn only when mSize is true.
            if (mSize || !isPortrait) {
                // Portrait here means mSize was true. The picker is then a single row with no
                // Start button, since the start panel below supplies one.
                if (isPortrait) {
                    // The strip is 70 dp high on large screens and 90 dp on others, so large
                    // screens get the shorter strip. Its 15 dp side padding lies inside the full
                    // width.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp)
                            .height(if (isLargeScreen) 70.dp else 90.dp)
                            .constrainAs(questionSelector) {
                                // The strip spans the parent's width, and its bottom edge lines up
                                // with the start panel's bottom, so it sits over the lower part of
                                // that panel.
                                start.linkTo(parent.start, margin = 0.dp)
                                end.linkTo(parent.absoluteRight, margin = 0.dp)
                                bottom.linkTo(startPanel.bottom)
                            }
                    ) {
                        // Centers the label and the cards vertically within the strip's fixed
                        // height.
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The weights split the width left after the 8 dp spacer 60 to 40. For
                            // example, with 300 dp left the label gets 180 dp and the three count
                            // cards share 120 dp.
                            Text(
                                text = stringResource(R.string.numberQuestion),
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier
                                    .weight(.6f)
                                    .padding(start = 8.dp),
                                color = Color.DarkGray,
                                fontSize = if (isLargeScreen) 28.sp else 18.sp,
                                textAlign = TextAlign.Center,
                            )

                            Spacer(modifier = Modifier.width(8.dp))

                            Row(
                                modifier = Modifier.weight(.4f),

                                horizontalArrangement = Arrangement.SpaceEvenly,

                                verticalAlignment = Alignment.Top
                            ) {
                                // The choices are fixed, and the chosen string itself is stored in
                                // selectedCard and later put into the game-board route, so any new
                                // choice here also becomes a route value.
                                listOf("5", "10", "20").forEach { number ->

                                    Card(
                                        modifier = Modifier
                                            .size(if (isLargeScreen) 60.dp else 40.dp)
                                            .border(
                                                width = if (isLargeScreen) 6.dp else 3.dp,
                                                color =
                                                if (selectedCard.value == number)
                                                    colorResource(id = R.color.TapAndLearn_out_base_color)
                                                else
                                                    colorResource(id = R.color.no_of_qsn__border_color),
                                                shape = RoundedCornerShape(
                                                    4.dp
                                                )
                                            )
                                            .clickable(
                                                remember { MutableInteractionSource() },
                                                null,
                                                enabled = selectedCard.value != number
                                            ) {
                                                // The click is disabled on the card already picked,
                                                // so tapping it again does nothing. A pick can be
                                                // swapped here but never cleared. Writing the state
                                                // recolors every card's border on the next pass.
                                                selectedCard.value = number

                                            },
                                        backgroundColor = colorResource(id = R.color.no_of_qsn_background_color),
                                        elevation = 4.dp
                                    ) {
                                        // fillMaxSize followed by wrapContentSize centers the
                                        // number inside the card in both directions.
                                        Text(
                                            text = "$number",
                                            fontWeight = FontWeight.Bold,
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .wrapContentSize(),

                                            textAlign = TextAlign.Center,

                                            color = Color.White,
                                            fontSize = if (isLargeScreen) 28.sp else 18.sp,
                                        )
                                    }


                                }
                            }
                        }
                    }
                } else

                    Box(


                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 5.dp)
                            .constrainAs(questionSelector) {
                                // The landscape picker runs from the 70% guideline to the parent's
                                // right edge, so it takes the right 30% of the width. With no
                                // vertical link it starts at the top.
                                start.linkTo(guidelineStart)
                                end.linkTo(parent.absoluteRight)
                            },

                        contentAlignment = Alignment.TopStart

                    ) {


                        // Stacks the label, the count cards and the Start button, each centered
                        // across the picker's width.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            // A landscape screen wider than 700 dp gets 22 sp whatever its size
                            // class. Otherwise large screens get 28 sp and others 18 sp, so
                            // landscape at 800 dp gives 22 sp and a large landscape screen at 640
                            // dp gives 28 sp.
                            Text(
                                text = stringResource(R.string.numberQuestion),
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .padding(8.dp),
                                color = Color.DarkGray,
                                fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else {
                                    if (isLargeScreen) 28.sp else 18.sp
                                },
                                textAlign = TextAlign.Center,

                                )
                            Spacer(modifier = Modifier.height(8.dp))
                            Row(
                                modifier = Modifier.wrapContentHeight(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Same choices and selection rule as the portrait strip, but each
                                // card adds 5 dp of side padding so neighbors never touch.
                                listOf("5", "10", "20").forEach { number ->

                                    Card(
                                        modifier = Modifier
                                            .padding(horizontal = 5.dp)
                                            .size(if (isLargeScreen) 60.dp else 40.dp)
                                            .border(
                                                width = if (isLargeScreen) 6.dp else 3.dp,
                                                color =
                                                if (selectedCard.value == number)
                                                    colorResource(id = R.color.TapAndLearn_out_base_color)
                                                else
                                                    colorResource(id = R.color.no_of_qsn__border_color),
                                                shape = RoundedCornerShape(
                                                    4.dp
                                                )
                                            )
                                            .clickable(
                                                remember { MutableInteractionSource() },
                                                null,
                                                enabled = selectedCard.value != number
                                            ) {
                                                // Same update as in the portrait strip. The Start
                                                // button below reads this value only at the moment
                                                // it is tapped.
                                                selectedCard.value = number
                                            },
                                        backgroundColor = colorResource(id = R.color.no_of_qsn_background_color),
                                        elevation = 4.dp
                                    ) {
                                        Text(
                                            text = "$number",
                                            fontWeight = FontWeight.Bold,
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .wrapContentSize(),
                                            textAlign = TextAlign.Center,
                                            color = Color.White,
                                            fontSize = if (isLargeScreen) 28.sp else 18.sp,
                                        )
                                    }


                                }
                            }
                            Spacer(modifier = Modifier.height(12.dp))
                            // The box wraps its children, so in each direction it takes the larger
                            // of button and animation. That gives 100 by 70 dp on small screens
                            // (button 100 by 50, animation 70 by 70) and 160 by 85 dp on large
                            // ones, and the offset does not change this size.
                            Box(
                                contentAlignment = Alignment.Center
                            ) {
                                // onStartTap is called before either navigate call, whichever
                                // branch runs.
                                Button(
                                    onClick = {
                                        onStartTap()

                                        if (selectedCard.value.isEmpty()) {

                                            // An empty selection means no count was picked, so the
                                            // user goes to level selection instead of the game
                                            // board.
                                            navController.navigate("level-Selection") {
                                                // Pops the start screen, itself included, off the
                                                // back stack, so Back from the next screen does not
                                                // come here. launchSingleTop stops a second copy of
                                                // the target from being stacked on one already on
                                                // top.
                                                popUpTo(Routes.TapAndLearnStartScreen) {
                                                    inclusive = true
                                                }

                                                launchSingleTop = true
                                            }
                                        } else {
                                            // The count fills the first path segment and a fixed 0
                                            // fills the second, so a pick of "10" gives the string
                                            // "game-board/10 /0" exactly as built. navigate throws
                                            // if no registered destination matches that route.
                                            val route =
                                                "game-board/${selectedCard.value} /${0}"
                                            navController.navigate(route) {
                                                popUpTo(Routes.TapAndLearnStartScreen) {
                                                    inclusive = true
                                                }
                                                launchSingleTop = true
                                            }
                                        }

                                    },
                                    modifier = Modifier
                                        .height(if (isLargeScreen) 85.dp else 50.dp)
                                        .width(if (isLargeScreen) 160.dp else 100.dp)
                                        .clip(RoundedCornerShape(4.dp)),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)
                                    )
                                ) {
                                    Text(
                                        text = stringResource(R.string.start),
                                        fontWeight = FontWeight.Bold,
                                        fontSize = if (isLargeScreen) 50.sp else 30.sp,
                                        color = Color.White
                                    )

                                }
                                // The composition loads from the raw resource and is null until it
                                // is ready, and nothing is drawn until then. Once loaded it loops
                                // without end at the box's top-end, shifted 16 dp right, so on a
                                // 100 dp box it reaches to 116 dp.
                                LottieAnimation(
                                    composition = rememberLottieComposition(
                                        LottieCompositionSpec.RawRes(
                                            R.raw.avatar_click
                                        )
                                    ).value,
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
            // The start panel is drawn on every portrait pass, even when mSize also drew the
            // strip. Both pickers read and write the same selectedCard, so they always show the
            // same pick.
            if (isPortrait) {
                // A nested ConstraintLayout with refs of its own. Only its top is linked, to the
                // 70% guideline, so the outer layout gives it no horizontal constraint.
                ConstraintLayout(
                    Modifier
                        .constrainAs(startPanel) {
                            top.linkTo(guidelineTop)
                        }) {

                    // These refs belong to the nested layout's own scope and not to scope, so they
                    // are not part of what the side effect hands on.
                    val (bold, button, startButton) = createRefs()
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                            .constrainAs(bold) {

                                start.linkTo(parent.start, margin = 0.dp)
                                end.linkTo(parent.absoluteRight, margin = 0.dp)
                            },
                        text = stringResource(R.string.numberQuestion),
                        fontWeight = FontWeight.Bold,
                        color = Color.DarkGray,
                        fontSize = if (isLargeScreen) 28.sp else 18.sp,
                        textAlign = TextAlign.Center
                    )
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 5.dp)
                            .height(if (isLargeScreen) 70.dp else 90.dp)
                            .constrainAs(button) {
                                // The count row hangs 8 dp below the label and spans the panel's
                                // width, and its 5 dp top padding adds to that gap.
                                top.linkTo(bold.bottom, margin = 8.dp)
                                start.linkTo(parent.start, margin = 0.dp)
                                end.linkTo(parent.absoluteRight, margin = 0.dp)
                            },
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    )
                    {
                        // Here the outer Box carries the size, border and click, and the Card
                        // inside only paints the background with no elevation. In the other two
                        // pickers the Card itself is the clickable element.
                        listOf("5", "10", "20").forEach { number ->

                            Box(
                                modifier = Modifier
                                    .padding(vertical = 5.dp)
                                    .size(if (isLargeScreen) 60.dp else 40.dp)
                                    .border(
                                        width = if (isLargeScreen) 6.dp else 3.dp,
                                        color =
                                        if (selectedCard.value == number)
                                            colorResource(id = R.color.TapAndLearn_out_base_color)
                                        else
                                            colorResource(id = R.color.no_of_qsn__border_color),
                                        shape = RoundedCornerShape(
                                            4.dp
                                        )
                                    )
                                    .clickable(
                                        remember { MutableInteractionSource() },
                                        null,
                                        enabled = selectedCard.value != number
                                    ) {
                                        selectedCard.value = number
                                    }

                            ) {
                                Card(
                                    backgroundColor = colorResource(id = R.color.no_of_qsn_background_color),
                                    shape = RoundedCornerShape(4.dp),
                                    modifier = Modifier.fillMaxWidth(),
                                    elevation = 0.dp
                                ) {
                                    // fillMaxSize followed by wrapContentSize centers the number
                                    // within the chip.
                                    Text(
                                        text = "$number",
                                        fontWeight = FontWeight.Bold,
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .wrapContentSize(),
                                        textAlign = TextAlign.Center,
                                        color = Color.White,
                                        fontSize = if (isLargeScreen) 28.sp else 18.sp,
                                    )
                                }
                            }


                        }


                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Box(
                        modifier = Modifier.constrainAs(startButton) {
                            // The 12 dp gap under the count row comes from this margin, since the
                            // Spacer just above has no constraints of its own.
                            top.linkTo(button.bottom, margin = 12.dp)
                            start.linkTo(parent.start, margin = 0.dp)
                            end.linkTo(parent.absoluteRight, margin = 0.dp)
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        // Makes the same choice as the landscape Start button. It calls
                        // onStartTap, then goes to level selection if nothing is picked or to the
                        // game board with the picked count, and drops this screen from the back
                        // stack.
                        Button(
                            onClick = {
                                onStartTap()

                                if (selectedCard.value.isEmpty()) {

                                    navController.navigate("level-Selection") {
                                        popUpTo(Routes.TapAndLearnStartScreen) {
                                            inclusive = true
                                        }

                                        launchSingleTop = true
                                    }
                                } else {
                                    // For a pick of "20" this builds "game-board/20 /0".
                                    val route =
                                        "game-board/${selectedCard.value} /${0}"
                                    navController.navigate(route) {
                                        popUpTo(Routes.TapAndLearnStartScreen) {
                                            inclusive = true
                                        }
                                        launchSingleTop = true
                                    }
                                }

                            },
                            modifier = Modifier
                                .height(if (isLargeScreen) 85.dp else 50.dp)
                                .width(if (isLargeScreen) 160.dp else 100.dp)
                                .clip(RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)
                            )
                        ) {
                            Text(
                                text = stringResource(R.string.start),
                                fontWeight = FontWeight.Bold,
                                fontSize = if (isLargeScreen) 50.sp else 30.sp,
                                color = Color.White
                            )

                        }
                        // Padding comes after size, so the animation draws in a 70 dp wide, 65 dp
                        // tall area inside a 70 dp square. It is pinned to the box's top-end
                        // without the landscape offset.
                        LottieAnimation(
                            composition = rememberLottieComposition(
                                LottieCompositionSpec.RawRes(
                                    R.raw.avatar_click
                                )
                            ).value,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .size(70.dp)
                                .padding(top = 5.dp),
                            iterations = LottieConstants.IterateForever
                        )
                    }


                }

            }
        }

        // remember keys on scope and channel, so the same lambda is reused until either changes.
        // SideEffect runs it after every committed composition of Content. Once start holds a
        // scope, each run uses trySend, which never suspends, and if the channel cannot take the
        // scope just then, that scope is not delivered.
        remember(scope, channel) {
            {
                // The first pass records the constraints, later passes hand them on through the channel
                if (start.value == null) {
                    start.value = scope
                    end.value = scope
                } else {
                    channel.trySend(scope)
                }
            }
        }.also { SideEffect(it) }
    }

}
