/*
 * Lays out the Spell It Out start screen inside an existing ConstraintLayout scope: a back arrow,
 * a title block, an optional count picker (5, 10 or 20) and a start button topped with a looping
 * avatar animation. Screen flags choose the sizes and which branches render. The caller-owned
 * selectedCard state holds the chosen count as a string: the picker cards write it, and the start
 * button's click handler receives it. Constraint blocks and click handlers are wrapped in
 * remember, so they are rebuilt only when their keys change. The landscape picker column builds
 * its own copy of the button, while the other paths use StartButtonWithAvatar.
 */
package com.meltalio.spellitoutscore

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
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Content of the start screen's ConstraintLayout: back arrow, title, question-count picker
 * and the start button with its animated avatar.
 */
@Composable
fun ConstraintLayoutScope.SpellItOutStartScreenConstraintContent(
    isLargeScreen: Boolean,
    onSpellItOutStartBack: OnSpellItOutStartBack,
    isPortrait: Boolean,
    mSize: Boolean,
    isFoldable: State<Boolean>,
    selectedCard: MutableState<String>,
    isLandscape: Boolean,
    screenWidthDp: Int,
    onStartTap: () -> Unit,
    navController: NavController
) {
    // createRefs hands out four references. constraintMiddle is the target of the separate
    // start-button layout below, and it is also passed into ButtonRowConstraint.
    val (constraintBack, constraintTitle, text, constraintMiddle) = createRefs()
    // Both guidelines sit at 70 percent: guideStart is 0.7 of the width from the start edge and
    // guideTop is 0.7 of the height from the top. On a 400 dp wide layout, guideStart lands at 280
    // dp. They feed the title, picker and button constraints.
    val guideStart = createGuidelineFromStart(fraction = 0.7f)
    val guideTop = createGuidelineFromTop(fraction = 0.7f)
    createGuidelineFromStart(fraction = 0.6f)
    // Only the title text uses this FontFamily, which is built from the bundled va_grounded_bt
    // font.
    val va_grounded = FontFamily(
        Font(resId = R.font.va_grounded_bt)
    )
    // size comes before padding, so the padding is taken out of the 70 or 40 dp box rather than
    // added to it. On a small screen, the arrow is drawn in the remaining 30 by 30 dp.
    Image(
        painter = painterResource(id = R.drawable.backarrow),
        contentDescription = null,
        modifier = Modifier
            .size(if (isLargeScreen) 70.dp else 40.dp)
            .constrainAs(
                ref = constraintBack, constrainBlock = remember {
                    // Remembered without keys, so the same constraint block is reused on every
                    // recomposition.
                    BackArrowConstraint
                }
            )
            .padding(
                start = if (isLargeScreen) 20.dp else 10.dp,
                top = if (isLargeScreen) 20.dp else 10.dp
            )
            .clickable(
                interactionSource = remember {
                    // A remembered interaction source with indication = null gives the arrow a tap
                    // target with no ripple.
                    MutableInteractionSource()
                },
                indication = null,
                onClick = remember(onSpellItOutStartBack) {
                    // Keyed on onSpellItOutStartBack, so a new callback from the caller yields a
                    // new click handler; otherwise the cached one is kept.
                    BackArrowClick(onSpellItOutStartBack)
                }
            ),
        contentScale = ContentScale.Crop
    )

    // Title block: the background image fills the box, and the two-line text is centered over it.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.constrainAs(
            ref = constraintTitle, constrainBlock = remember(
                isPortrait, guideTop, guideStart
            ) {
                // Recreated whenever orientation or either guideline changes, which keeps the
                // title placement in step with them.
                TitleConstraint(
                    isPortrait, guideTop, guideStart
                )
            }
        )
    ) {
        Image(
            painter = painterResource(R.drawable.startpage),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )

        Text(
            text = buildAnnotatedString {
                // Foldable wins over large screen: with isFoldable true the size is 70 sp even if
                // isLargeScreen is also true. Otherwise it is 90 sp on large screens and 42 sp
                // elsewhere. isFoldable is read as State, so a change to it recomposes this text.
                withStyle(style = SpanStyle(fontSize = if (isFoldable.value) 70.sp else if (isLargeScreen) 90.sp else 42.sp, fontWeight = FontWeight.Bold)) {
                    append(stringResource(R.string.SpellIt))
                }
                // The plain newline between the two styled spans puts the two words on separate
                // lines.
                append("\n")
                withStyle(style = SpanStyle(fontSize = if (isFoldable.value) 70.sp else if (isLargeScreen) 90.sp else 42.sp, fontWeight = FontWeight.Bold)) {
                    append(stringResource(R.string.Out))
                }
            },
            color = colorResource(R.color.start_And_End_Text_Color),
            textAlign = TextAlign.Center,
            fontFamily = va_grounded,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(16.dp)
        )
    }
    // The picker is shown only when mSize is true. In landscape it also carries its own start
    // button, which is why the landscape path further down skips the separate button when mSize is
    // set.
    if (mSize) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (isPortrait) 15.dp else 5.dp)
                .then(
                    if (isPortrait) {
                        // Portrait gives the picker a fixed height of 70 dp on large screens and
                        // 90 dp otherwise; landscape lets it fill the height.
                        Modifier.height(if (isLargeScreen) 70.dp else 90.dp)
                    } else {
                        Modifier.fillMaxHeight()
                    }
                )
                .constrainAs(
                    ref = text,
                    constrainBlock = remember(
                        isPortrait,
                        constraintMiddle,
                        isLargeScreen,
                        guideStart
                    ) {
                        // Rebuilt when orientation, screen size, the middle reference or
                        // guideStart changes.
                        ButtonRowConstraint(
                            isPortrait,
                            constraintMiddle,
                            isLargeScreen,
                            guideStart
                        )
                    }
                )
        ) {
            if (isPortrait) {
                // Portrait puts the label and the cards side by side. The fixed 8 dp spacer is
                // measured first, and the remaining width is split 60/40 by weight.
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.numberQuestion),
                        modifier = Modifier
                            .weight(0.6f)
                            .padding(start = 8.dp),
                        fontSize = if (isLargeScreen) 28.sp else 18.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.DarkGray,
                        textAlign = TextAlign.Center
                    )

                    Spacer(
                        modifier = Modifier.width(8.dp)
                    )

                    // SpaceEvenly spreads the three fixed-size cards across their 40 percent
                    // share, with equal gaps around them.
                    Row(
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.weight(0.4f)
                    ) {
                        listOf(
                            "5", "10", "20"
                        ).forEach {
                            // The border uses the base color only for the card whose label equals
                            // selectedCard.value; every other card gets the plain border color.
                            // The selected card is also disabled, so tapping it again does
                            // nothing. Tapping another card writes its label into selectedCard,
                            // which recomposes all three cards.
                            Card(
                                modifier = Modifier
                                    .size(if (isLargeScreen) 60.dp else 40.dp)
                                    .border(
                                        width = if (isLargeScreen) 6.dp else 3.dp,
                                        color = if (selectedCard.value == it) colorResource(
                                            R.color.SpellIOut_base_color
                                        ) else colorResource(R.color.no_of_qsn__border_color),
                                        shape = RoundedCornerShape(4.dp)
                                    )
                                    .clickable(
                                        remember {
                                            // remember without keys inside forEach still gives
                                            // each card its own interaction source, because the
                                            // fixed three-item list calls it in the same order on
                                            // every composition.
                                            MutableInteractionSource()
                                        }, indication = null, enabled = selectedCard.value != it, onClick = remember(
                                            selectedCard,
                                            it
                                        ) {
                                            {
                                                // Keyed on selectedCard and the card's label, so
                                                // each card's handler writes its own value.
                                                selectedCard.value = it
                                            }
                                        }
                                    ),
                                backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                elevation = 4.dp
                            ) {
                                // Large screens center the number with a Row at 28 sp; other
                                // screens use a Column at 15 sp. Both fill the card and center the
                                // text.
                                if (isLargeScreen) {
                                    Row(
                                        modifier = Modifier.fillMaxSize(),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = it,
                                            fontSize = 28.sp,
                                            fontWeight = FontWeight.Bold,
                                            color = Color.DarkGray,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                } else {
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        verticalArrangement = Arrangement.Center
                                    ) {
                                        Text(
                                            text = it,
                                            fontSize = 15.sp,
                                            fontWeight = FontWeight.Bold,
                                            color = Color.DarkGray,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Landscape stacks the label, the cards and then the start button in a centered
                // column.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The wide-landscape check comes first: isLandscape with screenWidthDp 800
                    // gives 22 sp even on a large screen. At 700 or below, it falls back to 28 sp
                    // on large screens and 18 sp otherwise.
                    Text(
                        text = stringResource(id = R.string.numberQuestion),
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(8.dp),
                        fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else if (isLargeScreen) 28.sp else 18.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.DarkGray,
                        textAlign = TextAlign.Center
                    )
                    Spacer(
                        modifier = Modifier
                            .height(10.dp)
                    )
                    // wrapContentHeight with Center arrangement keeps the cards grouped in the
                    // middle; each card's 5 dp horizontal padding, applied outside its size, makes
                    // the gaps 10 dp between neighbours.
                    Row(
                        modifier = Modifier.wrapContentHeight(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        listOf(
                            "5", "10", "20"
                        ).forEach {
                            // Same selection logic as the portrait cards: highlight when equal,
                            // disabled when selected, write the label on tap. Here the label is 18
                            // sp on small screens.
                            Card(
                                modifier = Modifier
                                    .padding(horizontal = 5.dp)
                                    .size(if (isLargeScreen) 60.dp else 40.dp)
                                    .border(
                                        width = if (isLargeScreen) 6.dp else 3.dp,
                                        color = if (selectedCard.value == it) colorResource(
                                            R.color.SpellIOut_base_color
                                        ) else colorResource(R.color.no_of_qsn__border_color),
                                        shape = RoundedCornerShape(4.dp)
                                    )
                                    .clickable(
                                        remember {
                                            MutableInteractionSource()
                                        }, indication = null, enabled = selectedCard.value != it, onClick = remember(
                                            selectedCard,
                                            it
                                        ) {
                                            {
                                                selectedCard.value = it
                                            }
                                        }
                                    ),
                                backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                elevation = 4.dp
                            ) {
                                if (isLargeScreen) {
                                    Row(
                                        modifier = Modifier.fillMaxSize(),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = it,
                                            fontSize = 28.sp,
                                            fontWeight = FontWeight.Bold,
                                            color = Color.DarkGray,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                } else {
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        verticalArrangement = Arrangement.Center
                                    ) {
                                        Text(
                                            text = it,
                                            fontSize = 18.sp,
                                            fontWeight = FontWeight.Bold,
                                            color = Color.DarkGray,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Box(
                        contentAlignment = Alignment.Center
                    ) {
                        // This duplicates StartButtonWithAvatar inline, so any change to the
                        // button's look or click behaviour has to be made in both places.
                        Button(
                            onClick = remember(
                                onStartTap, navController, selectedCard
                            ) {
                                // The handler is rebuilt only when the tap callback, the nav
                                // controller or the selection state object changes. It receives
                                // the state itself, not its current value.
                                StartButtonClick(onStartTap, navController, selectedCard)
                            },
                            modifier = Modifier
                                .height(if (isLargeScreen) 85.dp else 50.dp)
                                .width(if (isLargeScreen) 160.dp else 100.dp)
                                .clip(RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(R.color.SpellItOut_button_color)
                            )
                        ) {
                            StartButtonLabel(isLargeScreen)
                        }
                        // The composition is read through a delegated State, so the animation
                        // recomposes once the raw resource has loaded.
                        val composition by rememberLottieComposition(
                            LottieCompositionSpec.RawRes(R.raw.avatar_click)
                        )
                        // Int.MAX_VALUE iterations keeps the avatar looping. TopEnd alignment plus
                        // a 16 dp x offset shifts it past the button's end edge.
                        LottieAnimation(
                            composition = composition,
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
    // Portrait always shows the separate start button, placed against guideTop. In landscape it
    // appears only when the picker is absent, placed against guideStart, so landscape never shows
    // two start buttons.
    if (isPortrait) {
        // A nested ConstraintLayout serves as the constrained wrapper for the button and the
        // avatar.
        ConstraintLayout(
            modifier = Modifier.constrainAs(
                ref = constraintMiddle,
                constrainBlock = remember(guideTop) {
                    AvatarConstraintPortrait(
                        guideTop
                    )
                }
            )
        ) {
            StartButtonWithAvatar(isLargeScreen, onStartTap, navController, selectedCard)
        }
    } else {
        if (!mSize) {
            ConstraintLayout(
                modifier = Modifier.constrainAs(
                    ref = constraintMiddle,
                    constrainBlock = remember(guideStart) {
                        AvatarConstraintLandscape(
                            guideStart
                        )
                    }
                )
            ) {
                StartButtonWithAvatar(isLargeScreen, onStartTap, navController, selectedCard)
            }
        }
    }
}

/** Start button together with the animated avatar in its top end corner. */
@Composable
private fun StartButtonWithAvatar(
    isLargeScreen: Boolean,
    onStartTap: () -> Unit,
    navController: NavController,
    selectedCard: MutableState<String>
) {
    // The Box wraps both children. On small screens, the 70 dp avatar makes it 70 dp tall while
    // the button is 50 dp and stays centered; the avatar is drawn last, so it sits over the
    // button.
    Box(
        contentAlignment = Alignment.Center
    ) {
        Button(
            onClick = remember(
                onStartTap, navController, selectedCard
            ) {
                // Same keys as the inline copy: a new tap callback, nav controller or state object
                // replaces the cached handler.
                StartButtonClick(onStartTap, navController, selectedCard)
            },
            modifier = Modifier
                .height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp)
                .clip(RoundedCornerShape(4.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.SpellItOut_button_color)
            )
        ) {
            StartButtonLabel(isLargeScreen)
        }
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.avatar_click)
        )
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .size(70.dp)
                .align(Alignment.TopEnd)
                .offset(x = 16.dp),
            iterations = Int.MAX_VALUE
        )
    }
}

/**
 * Button label: large screens get a Row with 24 sp text, and others get a Column with 16 sp text.
 * Both fill the button and center the white text.
 */
@Composable
private fun StartButtonLabel(isLargeScreen: Boolean) {
    if (isLargeScreen) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier.fillMaxSize()
        ) {
            Text(
                text = stringResource(id = R.string.startButton),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White
            )
        }
    } else {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(id = R.string.startButton),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White
            )
        }
    }
}
