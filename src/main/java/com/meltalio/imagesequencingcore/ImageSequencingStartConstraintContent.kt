/*
 * Draws the start screen of an image-sequencing game inside a ConstraintLayoutScope supplied by
 * the caller. It shows a back arrow, a title over a start image, an optional picker for 5, 10 or
 * 20 questions, and a nested ConstraintLayout section. The class is itself a composable function
 * value, so the caller runs it as layout content. Each call writes contentTracker, resets the
 * scope, recreates refs and guidelines, then places every child with a constraint block. The
 * picker writes the chosen option into the shared selectedCard state, which the Start button
 * action and the nested section also receive; helper changes are reported through onHelpersChanged
 * after composition.
 */
package com.meltalio.imagesequencingcore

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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.sequencingscore.R

/**
 * mSize turns on the question-count picker and mSequencing chooses the two-line title. isPortrait
 * drives most layout branches, while isLandscape is read only with screenWidthDp for one font
 * size. selectedCard holds the chosen option as text such as "10", and every card and the Start
 * action read or write that same state.
 */
class ImageSequencingStartConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onImageSequencingStartBack: OnImageSequencingStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val mSequencing: Boolean,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit // tracks content changes for recomposition.
        // the helpers hash is compared after composing to detect changed helpers
        val helpersHashCode = scope.helpersHashCode
        // The hash is read before this reset so that it captures the previous pass's helpers;
        // reading it afterwards would compare against the cleared scope and hide real changes.
        scope.reset()
        // The refs are recreated after each reset, and their order fixes which child uses which
        // ref: the back arrow, the title box, the picker box and the nested layout.
        val (constraintImageTitle, constraintImageLayout, customText, constraintImage) = scope.createRefs()

        // Guidelines are placed as fractions of the layout. On a 400dp-wide layout the start
        // guideline sits at 280dp, and on an 800dp-tall layout the top guideline sits at 560dp.
        // The portrait blocks take the top guideline and the other blocks take the start one.
        val guidelineStartImage = scope.createGuidelineFromStart(0.7f)
        val guidelineTopImage = scope.createGuidelineFromTop(0.7f)
        val endText = scope.createGuidelineFromStart(0.6f)

        // The family is rebuilt on every call, not remembered, and only the title Text uses it.
        val fontFamily = FontFamily(
            Font(
                R.font.va_grounded_bt,
            )
        )

        // with(scope) brings constrainAs and the refs' scope into reach for every child below.
        with(scope) {
            // Padding is applied after size, so it shrinks the drawn arrow: at 40dp with 10dp
            // start and top padding, the image gets 30 by 30dp. Because clickable follows the
            // padding, taps in the padded band do not register. indication is null, so no ripple
            // shows, and the handler from startBackClick is rebuilt only when
            // onImageSequencingStartBack changes.
            Image(
                painter = painterResource(R.drawable.backarrow),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                alignment = Alignment.Center,
                modifier = Modifier.size(if (isLargeScreen) 70.dp else 40.dp).
                    constrainAs(constraintImageTitle, startLogoConstraints).
                    padding(
                        start = if (isLargeScreen) 20.dp else 10.dp,
                        top = if (isLargeScreen) 20.dp else 10.dp
                    ).clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = remember(onImageSequencingStartBack) { startBackClick(onImageSequencingStartBack) }
                    ))

            // The constraint block is remembered and rebuilt only when orientation or either
            // guideline changes, so a rotation gives the title box new constraints.
            Box(
                modifier = Modifier.constrainAs(
                    constraintImageLayout,
                    remember(isPortrait, guidelineTopImage, guidelineStartImage) {
                        startLayoutConstraints(isPortrait, guidelineTopImage, guidelineStartImage)
                    }
                ),
                contentAlignment = Alignment.Center
            ) {

                // In a Box, later children draw on top, so the title Text below is painted over
                // this image, which fits the whole box.
                Image(
                    painter = painterResource(R.drawable.startpage),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.fillMaxSize()
                )


                // The size check runs in order: foldable gives 50sp even on a large screen, then
                // large gives 90sp, otherwise 42sp. The single-word branch below skips the
                // foldable check, so a foldable device there gets 90sp or 42sp.
                val startPageTitle = if (mSequencing) {
                    buildAnnotatedString {
                        withStyle(style = SpanStyle(
                            fontSize = if (isFoldable.value) 50.sp else {
                                if (isLargeScreen) 90.sp else 42.sp
                            },
                            fontWeight = FontWeight.Bold,

                            )) {
                            append(stringResource(R.string.Image))
                        }
                        // The newline splits the two styled runs onto separate lines, which the
                        // centered alignment then centers one by one.
                        append("\n")
                        withStyle(
                            style = SpanStyle(
                                fontSize = if (isFoldable.value) 50.sp else {
                                    if (isLargeScreen) 90.sp else 42.sp
                                },
                                fontWeight = FontWeight.Bold,
                            )
                        ) {
                            append(stringResource(R.string.Sequencing))

                        }
                    }
                } else {
                    buildAnnotatedString {
                        withStyle(style = SpanStyle(
                            fontSize = if (isLargeScreen) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold,

                            )) {
                            append(stringResource(R.string.Sequencing))
                        }
                    }
                }
                // Align and 16dp padding keep the title centered over the image and away from its
                // edges.
                Text(
                    text = startPageTitle,
                    color =  colorResource(R.color.start_And_End_Text_Color),
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.Center).padding(16.dp)
                )
            }

            // When mSize is false, no picker is composed, and the customText ref is left without a
            // child.
            if (mSize) {
                // In portrait the box has a fixed height, 70dp on large screens but 90dp
                // otherwise; in other orientations it fills the height its constraints allow.
                // Horizontal padding is 15dp in portrait and 5dp otherwise.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = if (isPortrait) 15.dp else 5.dp, vertical = 0.dp)
                        .then(if (isPortrait) Modifier.height(if (isLargeScreen) 70.dp else 90.dp) else Modifier.fillMaxHeight())
                        .constrainAs(
                            customText,
                            remember(isPortrait, constraintImage, isLargeScreen, guidelineStartImage) {
                                sizeBoxConstraints(isPortrait, constraintImage, isLargeScreen, guidelineStartImage)
                            }
                        ),
                    contentAlignment = Alignment.TopStart
                )
                {
                    // Portrait shows the label and cards side by side in a Row, while the other
                    // branch stacks them and adds the Start button.
                    if (isPortrait) {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // The 0.6 weight against the cards' 0.4 gives the label three fifths
                            // of the width left after the fixed 8dp spacer.
                            Text(
                                stringResource(R.string.numberQuestion),
                                modifier = Modifier.weight(0.6f).padding(start = 8.dp,top = 0.dp, end = 0.dp, bottom = 0.dp),
                                textAlign = TextAlign.Center,
                                fontSize = if (isLargeScreen) 28.sp else 18.sp,
                                fontWeight = FontWeight.Bold,
                                color = Color.DarkGray
                            )
                            Spacer(modifier = Modifier.width(8.dp))

                            Row(
                                modifier = Modifier.weight(0.4f), horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The selected card's border takes the highlight color and its
                                // clickable is disabled, so tapping the card already chosen does
                                // nothing. The click handler is remembered per selectedCard and
                                // option, so each card keeps its own rowCardSelectAction handler
                                // across recompositions.
                                listOf("5", "10", "20").forEach { option ->
                                    Card(
                                        modifier = Modifier
                                            .size(if (isLargeScreen) 60.dp else 40.dp)
                                            .border(
                                                width = if (isLargeScreen) 6.dp else 3.dp,
                                                color =  if (selectedCard.value == option)colorResource(R.color.ImageSequencing_out_base_color) else colorResource(R.color.no_of_qsn__border_color),
                                                shape = RoundedCornerShape(4.dp)
                                            )
                                            .clickable(
                                                indication = null,
                                                interactionSource = remember { MutableInteractionSource() },
                                                enabled = selectedCard.value != option,
                                                onClick = remember(selectedCard, option) {
                                                    rowCardSelectAction(
                                                        option,selectedCard
                                                    )
                                                }
                                            ),
                                        backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                        elevation = 4.dp,
                                    ) {
                                        Box(
                                            modifier = Modifier.fillMaxSize(),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(
                                                text = option,
                                                fontSize = if (isLargeScreen) 24.sp else 14.sp,
                                                textAlign = TextAlign.Center,
                                                modifier = Modifier.wrapContentHeight().padding(8.dp),
                                                color = Color.DarkGray,
                                                fontWeight = FontWeight.Bold
                                            )
                                        }
                                    }
                                }
                            }
                        }


                    } else {
                        // This branch centers the label, the cards and the Start button vertically
                        // in the space left by the picker box's constraints.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            // The landscape-width check comes first: landscape with screenWidthDp
                            // 800 gives 22sp even when isLargeScreen is true, whereas a large
                            // screen at 700dp or narrower gets 28sp and others get 18sp.
                            Text(
                                stringResource(R.string.numberQuestion),
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .padding(8.dp) ,
                                textAlign = TextAlign.Center,
                                fontSize =  if(isLandscape && screenWidthDp > 700) 22.sp else
                                    if(isLargeScreen)28.sp else 18.sp,
                                fontWeight = FontWeight.Bold,
                                color = Color.DarkGray
                            )


                            Spacer(modifier = Modifier.height(10.dp))


                            Row(
                                modifier = Modifier.wrapContentHeight(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The same three options appear here, but the cards take 5dp
                                // horizontal padding because a centered Row leaves no gaps between
                                // them. The option text is 22sp on large screens, not the 24sp
                                // used in portrait.
                                listOf("5", "10", "20").forEach { option ->
                                    Card(
                                        modifier = Modifier
                                            .padding(horizontal = 5.dp, vertical = 0.dp)
                                            .size(if (isLargeScreen) 60.dp else 40.dp)
                                            .border(
                                                width = if (isLargeScreen) 6.dp else 3.dp,
                                                color = if (selectedCard.value == option)colorResource(R.color.ImageSequencing_out_base_color)
                                                else colorResource(R.color.no_of_qsn__border_color),
                                                shape = RoundedCornerShape(4.dp)
                                            )
                                            .clickable(
                                                indication = null,
                                                interactionSource = remember { MutableInteractionSource() },
                                                enabled = selectedCard.value != option,
                                                onClick = remember(selectedCard, option) {
                                                    // The column layout uses columnCardSelectAction, not
                                                    // rowCardSelectAction, so both handlers must be
                                                    // changed if selection behaviour changes.
                                                    columnCardSelectAction(
                                                        option,selectedCard
                                                    )
                                                }
                                            ),
                                        backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                        elevation = 4.dp,
                                    ) {
                                        Box(
                                            modifier = Modifier.fillMaxSize(),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(
                                                text = option,
                                                fontSize = if (isLargeScreen) 22.sp else 14.sp,
                                                textAlign = TextAlign.Center,
                                                modifier = Modifier.wrapContentHeight().padding(8.dp),
                                                color = Color.DarkGray,
                                                fontWeight = FontWeight.Bold
                                            )
                                        }
                                    }
                                }
                            }



                            Spacer(modifier = Modifier.height(12.dp))

                            // The Box overlays the Start button and the looping animation; the
                            // animation is aligned to this Box's top end, not the button's.
                            Box(modifier = Modifier, contentAlignment = Alignment.Center) {

                                // The handler is remembered on onStartTap, navController and
                                // selectedCard, so it is rebuilt when any of them is replaced; it
                                // receives the state object, not its current value.
                                Button(
                                    onClick = remember(onStartTap, navController, selectedCard) {
                                        startTapAction(onStartTap,navController,selectedCard)
                                    },
                                    modifier = Modifier
                                        .height(if (isLargeScreen) 85.dp else 50.dp)
                                        .width(if (isLargeScreen) 160.dp else 100.dp)
                                        .clip(RoundedCornerShape(4.dp)),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = colorResource(R.color.ImageSequencing_button_color)
                                    ),
                                ) {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The label is a literal, unlike the other texts, which
                                        // come from string resources.
                                        Text(
                                            text = "Start",
                                            color = Color.Black,
                                            fontSize = if (isLargeScreen) 28.sp else 16.sp
                                        )
                                    }
                                }
                                // The composition loads from a raw resource and is null until
                                // loading finishes; LottieAnimation draws nothing until then.
                                val composition by rememberLottieComposition(
                                    LottieCompositionSpec.RawRes(R.raw.avatar_click)
                                )

                                // The 70dp animation loops forever and is shifted 16dp right, so
                                // it hangs past the Box's top-end corner.
                                LottieAnimation(
                                    composition = composition,
                                    iterations = LottieConstants.IterateForever,
                                    modifier = Modifier
                                        .size(70.dp)
                                        .align(Alignment.TopEnd)
                                        .offset(x = 16.dp, y = 0.dp)
                                )
                            }
                        }
                    }
                }
            }
            // In portrait this section is always composed and anchored with the top guideline. In
            // other orientations it appears only when the picker is off, so landscape shows the
            // picker or this section, never both.
            if (isPortrait) {
                ConstraintLayout(
                    modifier = Modifier
                        .constrainAs(
                            constraintImage,
                            remember(guidelineTopImage) { portraitHeaderConstraints(guidelineTopImage) }
                        )
                ) {
                    // The nested layout gets the same selectedCard, onStartTap and navController
                    // as the picker, so a choice made in one is seen by the other.
                    constraintContent(isLargeScreen, onStartTap, navController, selectedCard)
                }
            } else {
            if (!mSize) {
                ConstraintLayout(
                    modifier = Modifier
                        .constrainAs(
                            constraintImage,
                            remember(guidelineStartImage) { elseHeaderConstraints(guidelineStartImage) }
                        )
                ) {
                    constraintContent(isLargeScreen, onStartTap, navController, selectedCard)
                }
            } }
        }
        // SideEffect runs only after this composition is applied, so onHelpersChanged fires after
        // the new helpers are in place. It fires only when guidelines or other helpers changed
        // their hash, which avoids extra relayout requests on ordinary recompositions.
        if (helpersHashCode != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

}
