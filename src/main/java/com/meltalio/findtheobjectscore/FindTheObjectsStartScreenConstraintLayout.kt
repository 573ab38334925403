/*
 * Draws the game's start screen: a back arrow in the top-start corner, a title panel with a
 * picture under a two-line heading, and a panel that hosts the game button. Both panels are placed
 * against guidelines at 70%: in portrait the title fills the top 70% and the button panel the
 * bottom 30%; in landscape the title fills the start 70% and the button panel the end 30%. Back
 * taps call onFindTheObjectsStartStartBack, while onStartTap, navController and selectedCard go
 * unchanged to performGameButton. isLargeScreen picks larger sizes throughout, and constraint
 * changes, such as a flip of isPortrait, animate over 1000 ms.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import androidx.navigation.NavController
import com.meltalio.findtheobject.R

@Composable
fun FindTheObjectsStartScreen(
    onStartTap: () -> Unit,
    isLargeScreen : Boolean,
    onFindTheObjectsStartStartBack: OnFindTheObjectsStartBack,
    isPortrait : Boolean,
    navController: NavController,
        selectedCard : MutableState<String>,
) {

    ConstraintLayout (
        modifier = Modifier
            .fillMaxSize()
            .padding(5.dp),
        animateChangesSpec = tween<Float>(1000),
        optimizationLevel = 0
    ) {

        val (
            mainBox ,
            text1 ,
                text2,
            background
        ) = createRefs()

        /**  Creating vertical and horizontal guideline*/
        val horizontalGuideline = createGuidelineFromStart(0.7f)
        // horizontalGuideline is a line at 70% of the width, measured from start;
        // verticalGuideline is a line at 70% of the height, measured from top.
        val verticalGuideline = createGuidelineFromTop(0.7f)
        val font = FontFamily(
            Font(R.font.va_grounded_bt)
        )
        // Padding comes after size, so on large screens the 70dp box leaves a 50x50dp area for the
        // arrow (70 minus 20); small screens leave 30x30dp. The clickable comes after the padding,
        // so only that inner area takes taps.
        Image(
            painterResource(R.drawable.backarrow),
            null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(
                    if (isLargeScreen) 70.dp else 40.dp
                )
                .constrainAs(mainBox) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .padding(
                    start = if (isLargeScreen) 20.dp else 10.dp,
                    top = if (isLargeScreen) 20.dp else 10.dp
                )
                // No ripple on the back arrow
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onFindTheObjectsStartStartBack.FindTheObjectsStartBack() },
        )

        Box(
            modifier = Modifier
                .constrainAs(text1) {
                    // In portrait the title box spans the full width, from the top down to the 70%
                    // height line.
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(verticalGuideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    } else {
                        // In landscape the title box spans the full height, from start to the 70%
                        // width line.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(horizontalGuideline)
                    }
                },
            contentAlignment = Alignment.Center) {

            // The Box draws later children on top, so the picture is the backdrop and the heading
            // is drawn over it.
            Image(
                painterResource(R.drawable.startpage),
                null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
            // Both lines get the same bold span, 80sp on large screens and 42sp otherwise. The
            // newline between them sits outside both spans and keeps the default style.
            val text = buildAnnotatedString {
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold, fontSize = if(isLargeScreen) 80.sp else 42.sp)) {
                    append(stringResource(R.string.FindThe))
                }
                append("\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold, fontSize = if(isLargeScreen) 80.sp else 42.sp)) {
                    append(stringResource(R.string.Objects))
                }
            }
                Text(
                    text = text,
                    modifier = Modifier
                            .align(Alignment.Center)
                            .padding(16.dp),
                    color = colorResource(R.color.start_And_End_Text_Color),
                    fontFamily = font,
                    textAlign = TextAlign.Center
                )
        }

        ConstraintLayout(
            modifier = Modifier
                .constrainAs(background) {
                    // These constraints are the mirror of the title's, so the button panel takes
                    // the remaining 30% band: below the title in portrait and beside it in
                    // landscape.
                    if (isPortrait) {
                        top.linkTo(verticalGuideline)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    } else {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(horizontalGuideline)
                        end.linkTo(parent.end)
                    }
                }
        ) {
            // The reference is created inside this nested layout's own scope, so performGameButton
            // is constrained within the panel, not within the outer screen.
            val gameButton = createRef()
            performGameButton(
                onStartTap = onStartTap,
                text2 = gameButton,
                horizontalGuideline = null,
                verticalGuideline = null,
                isLargeScreen = isLargeScreen,
                isPortrait = isPortrait,
                navController = navController,
                selectedCard = selectedCard
            )
        }
    }
}
