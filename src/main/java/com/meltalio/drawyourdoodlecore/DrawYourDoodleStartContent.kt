/*
 * Lays out up to four children whose anchors change with orientation. In portrait the picture
 * spans the full width and the start button sits below a guideline at 70% of the height. In
 * landscape the picture takes the left part, and the count cards and the button share the area
 * right of a guideline at 70% of the width. The count cards appear only with mSize and report taps
 * through onSelectCard; the selected one is highlighted and cannot be tapped.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawYourDoodleScreens
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.meltalio.drawpadscore.R

/**
 * The start screen's children inside its ConstraintLayout: back arrow, the "Draw your Doodle"
 * picture, with mSize the choice of 5, 10 or 20 prompts, and the Start button, which runs
 * onStartTap and opens the prompts.
 */
@Composable
fun drawYourDoodleStartContent(
    scope: ConstraintLayoutScope,
    isLargeScreen: Boolean,
    onDrawYourDoodleStartBack: OnDrawYourDoodleStartBack,
    isPortrait: Boolean,
    mSize: Boolean,
    isFoldable: Boolean,
    selectedCard: String,
    onSelectCard: (String) -> Unit,
    isLandscape: Boolean,
    screenWidthDp: Int,
    onStartTap: () -> Unit,
    navController: NavController
) = with(scope) {
    // All four refs are created even when mSize is off. The cards ref then stays unused, and in
    // portrait the cards column anchors to footer.
    val (backArrow, keyVisual, cards, footer) = createRefs()
    // Both guidelines sit at 70%: one down the width, used in landscape, and one across the
    // height, used in portrait. Each branch uses only one of them.
    val startGuideline = createGuidelineFromStart(0.7f)
    val topGuideline = createGuidelineFromTop(0.7f)
    // The foldable check comes first: 60 sp for a foldable, 90 sp for other large screens, 42 sp
    // otherwise.
    val titleSize = if (isFoldable) 60.sp else if (isLargeScreen) 90.sp else 42.sp

    // Size comes before padding, so the padding eats into the 70 or 40 dp box. The clickable comes
    // after the padding, so only the inner area reacts to taps.
    Image(
        painter = painterResource(id = R.drawable.backarrow),
        contentDescription = null,
        modifier = Modifier
            .size(if (isLargeScreen) 70.dp else 40.dp)
            .constrainAs(backArrow) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
            .padding(start = if (isLargeScreen) 20.dp else 10.dp, top = if (isLargeScreen) 20.dp else 10.dp)
            .clickable(onClick = DrawYourDoodleStartBackAction(onDrawYourDoodleStartBack)),
        contentScale = ContentScale.Crop
    )
    Box(
        modifier = Modifier.constrainAs(keyVisual) {
            // Portrait fixes only the start edge and the size: full width and 58% of the height.
            if (isPortrait) {
                start.linkTo(parent.start)
                width = Dimension.percent(1f)
                height = Dimension.percent(.58f)
            } else {
                // Landscape is 55% wide, centred between the parent start and the 70% guideline,
                // so it spans from 7.5% to 62.5% of the width.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(startGuideline)
                width = Dimension.percent(.55f)
                height = Dimension.percent(.9f)
            }
        },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.startpage),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        Text(
            text = stringResource(R.string.DrawYour) + "\n" + stringResource(R.string.Doodle),
            modifier = Modifier.padding(16.dp),
            color = colorResource(id = R.color.start_And_End_Text_Color),
            fontSize = titleSize,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.va_grounded_bt)),
            textAlign = TextAlign.Center
        )
    }
    if (mSize) {
        Column(
            modifier = Modifier.constrainAs(cards) {
                // In portrait the cards sit just above the start button; in landscape they align
                // to the top of the right-hand area.
                if (isPortrait) bottom.linkTo(footer.top) else top.linkTo(parent.top)
                start.linkTo(if (isPortrait) parent.start else startGuideline)
                end.linkTo(parent.end)
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A landscape screen wider than 700 dp gets 22 sp before the large check is made, so a
            // large landscape tablet shows 22 sp, not 28.
            Text(
                text = stringResource(R.string.numberQuestion),
                modifier = Modifier.padding(8.dp),
                color = Color.DarkGray,
                fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else if (isLargeScreen) 28.sp else 18.sp,
                fontWeight = FontWeight.Bold
            )
            Row(horizontalArrangement = Arrangement.SpaceEvenly) {
                // The values are strings, so they compare directly with selectedCard, which also
                // goes into the route. Tapping the selected card is disabled, so onSelectCard
                // fires only on a change.
                listOf("5", "10", "20").forEach { value ->
                    Card(
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .size(if (isLargeScreen) 60.dp else 40.dp)
                            .border(
                                width = if (isLargeScreen) 6.dp else 3.dp,
                                color = colorResource(
                                    id = if (selectedCard == value) R.color.DrawYourDoodle_out_base_color
                                    else R.color.no_of_qsn__border_color
                                ),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .clickable(enabled = selectedCard != value) { onSelectCard(value) },
                        backgroundColor = colorResource(id = R.color.no_of_qsn_background_color),
                        elevation = 4.dp
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Text(
                                text = value,
                                fontSize = if (isLargeScreen) 28.sp else 16.sp,
                                fontWeight = FontWeight.Bold,
                                color = Color.Black
                            )
                        }
                    }
                }
            }
        }
    }
    Box(
        modifier = Modifier.constrainAs(footer) {
            // In portrait the footer fills from the height guideline to the bottom, centring the
            // button in the lowest 30%. In landscape it spans the full height right of the width
            // guideline.
            top.linkTo(if (isPortrait) topGuideline else parent.top)
            start.linkTo(if (isPortrait) parent.start else startGuideline)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        },
        contentAlignment = Alignment.Center
    ) {
        // onStartTap runs before navigate. selectedCard goes into the route even when mSize is off
        // and no cards were shown.
        Button(
            onClick = {
                onStartTap()
                navController.navigate(DrawYourDoodleScreens.QuestionScreen.createRoute(selectedCard))
            },
            modifier = Modifier
                .height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.DrawYourDoodle_button_color))
        ) {
            Text(
                text = stringResource(R.string.Start),
                color = Color.White,
                fontSize = if (isLargeScreen) 24.sp else 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
