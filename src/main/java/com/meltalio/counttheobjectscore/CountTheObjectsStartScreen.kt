/*
 * Draws the start screen: a back arrow, a title over a picture, an optional picker for the
 * question count ("5", "10" or "20") and a Start button with a looping animation beside it. Window
 * and layout sizes come from the classifier argument, while orientation checks come from the
 * current configuration. The chosen count lives in a remembered state object that the picker cards
 * write to. The Start button's click handler gets that state object, together with the navigation
 * controller and the tap callback. A side effect recolours the system bars on each successful
 * composition.
 */
package com.meltalio.counttheobjectscore

import Screen.CountTheObjectsScreenClassifier
import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.navigation.NavController

/**
 * The back arrow calls onCountTheObjectsStartBack. When mSize is false, no picker is drawn, and in
 * portrait the Start button anchors to the 70% guideline instead.
 */
@Composable
fun CountTheObjectsStartScreen(
    navController: NavController,
    onCountTheObjectsStartBack: OnCountTheObjectsStartBack,
    key: Color,
    screenClassifier: CountTheObjectsScreenClassifier,
    mSize: Boolean,
    onStartTap: () -> Unit = {}
) {

    val configuration = LocalConfiguration.current

    // A square screen counts as not portrait. For example, 800x800 dp takes the landscape
    // arrangement.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    // This when has no else branch, so any new classifier subtype needs its own branch here. These
    // local height and width values shadow the ConstraintLayout scope properties further down.
    val (height, width) = when (screenClassifier) {
        is CountTheObjectsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    val screenWidthDp = configuration.screenWidthDp
    // Large layout needs at least 450dp of width and 600dp of height
    val largeScreen = width >= 450.dp && height >= 600.dp
    // Defaults to "5". Plain remember keeps the choice across recompositions but not across
    // activity recreation.
    val selectedCard = remember { mutableStateOf("5") }
    // This orientation flag is separate from isPortrait. It only affects the size of the picker
    // question text.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val view = LocalView.current
    val transparentColor = colorResource(R.color.transparent_color)
    val startScreenBackGround = colorResource(R.color.start_And_End_Background)
    // The cast to Activity and the window calls are skipped in edit mode, such as a layout
    // preview.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            // Content now draws behind the system bars. The systemBarsPadding on the outer layout
            // then moves the inner layout out of them, while the background still fills behind the
            // bars.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = startScreenBackGround.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))
            .systemBarsPadding()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.start_And_End_Background))
        ) {
            // Written from the compiled start screen (CountTheObjectsStartScreenConstraintLayout1 and
            // its nested start-button layout): back arrow, title over the start page, count picker, Start.
            val (backRef, titleRef, pickerRef, startRef) = createRefs()
            // The guidelines split the screen at 70%. In portrait, the title takes the top 70% and
            // the picker and button sit below it. In landscape, the title takes the left 70% and
            // they sit in the right-hand strip.
            val topGuideline = createGuidelineFromTop(0.7f)
            val startGuideline = createGuidelineFromStart(0.7f)
            // Padding is applied after size, so it shrinks the image inside the box. A 40 dp box
            // with 10 dp start and top padding leaves a 30x30 dp image area, and the clickable
            // region covers only that inner area.
            Image(painterResource(R.drawable.backarrow), null, contentScale = ContentScale.Crop,
                modifier = Modifier.size(if (largeScreen) 70.dp else 40.dp)
                    .constrainAs(backRef) { top.linkTo(parent.top); start.linkTo(parent.start) }
                    .padding(start = if (largeScreen) 20.dp else 10.dp, top = if (largeScreen) 20.dp else 10.dp)
                    .clickable { onCountTheObjectsStartBack.CountTheObjectsStartBack() })
            Box(Modifier.constrainAs(titleRef) {
                top.linkTo(backRef.bottom); start.linkTo(parent.start)
                if (isPortrait) { end.linkTo(parent.end); bottom.linkTo(topGuideline) }
                else { end.linkTo(startGuideline); bottom.linkTo(parent.bottom) }
                // this.width and this.height are needed here because the locals from the
                // classifier shadow the scope properties.
                this.width = Dimension.fillToConstraints; this.height = Dimension.fillToConstraints
            }, contentAlignment = Alignment.Center) {
                Image(painterResource(R.drawable.startpage), null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
                // The text is drawn on top of the startpage image in the same centred Box.
                Text(stringResource(R.string.CountThe) + "\n" + stringResource(R.string.Objects),
                    color = colorResource(R.color.start_And_End_Text_Color), fontFamily = FontFamily(Font(R.font.va_grounded_bt)),
                    fontSize = (if (largeScreen) 90 else 42).sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            }
            if (mSize) {
                Column(Modifier.constrainAs(pickerRef) {
                    // In landscape, the picker is stacked between the top of the screen and the
                    // Start button, inside the right strip.
                    if (isPortrait) { top.linkTo(topGuideline); start.linkTo(parent.start); end.linkTo(parent.end) }
                    else { top.linkTo(parent.top); bottom.linkTo(startRef.top); start.linkTo(startGuideline); end.linkTo(parent.end) }
                }, horizontalAlignment = Alignment.CenterHorizontally) {
                    // The landscape check wins over largeScreen. For example, a large landscape
                    // screen 900 dp wide gets 22 sp, not 28 sp.
                    Text(stringResource(R.string.numberQuestion), color = Color.DarkGray,
                        fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else (if (largeScreen) 28 else 18).sp, fontWeight = FontWeight.Bold)
                    Row {
                        // The choices are strings compared with selectedCard.value. The selected
                        // card gets the base-colour border, and its click is disabled, so tapping
                        // it again does nothing.
                        listOf("5", "10", "20").forEach { qsn ->
                            Card(Modifier.padding(5.dp).size(if (largeScreen) 60.dp else 40.dp)
                                .border(if (largeScreen) 6.dp else 3.dp, colorResource(if (selectedCard.value == qsn)
                                    R.color.CountTheObjects_base_color else R.color.no_of_qsn__border_color), RoundedCornerShape(4.dp))
                                .clickable(enabled = selectedCard.value != qsn) { selectedCard.value = qsn },
                                backgroundColor = colorResource(R.color.no_of_qsn_background_color), elevation = 4.dp) {
                                Text(qsn, color = Color.DarkGray, fontSize = (if (largeScreen) 32 else 22).sp,
                                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                            }
                        }
                    }
                }
            }
            Box(Modifier.constrainAs(startRef) {
                // In landscape, the button sits 10 dp above the bottom of the right strip. In
                // portrait, it is centred 12 dp below the picker, or below the guideline when
                // there is no picker.
                if (!isPortrait) { start.linkTo(startGuideline); end.linkTo(parent.end); bottom.linkTo(parent.bottom, margin = 10.dp) }
                else { centerHorizontallyTo(parent); top.linkTo(if (mSize) pickerRef.bottom else topGuideline, margin = 12.dp) }
            }) {
                // The state object is passed instead of its current value. Because selectedCard is
                // not one of the remember keys, a value snapshot would stay fixed at whatever it
                // was when the handler was first remembered.
                Button(onClick = remember(onStartTap, navController) { NavigateToQuestion(onStartTap, navController, selectedCard) },
                    modifier = Modifier.height(if (largeScreen) 85.dp else 50.dp).width(if (largeScreen) 160.dp else 100.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    colors = ButtonDefaults.buttonColors(colorResource(R.color.CountTheObjects_button_color))) {
                    // StartButtonLabel(largeScreen) gives back something that is invoked with the
                    // button's RowScope receiver.
                    StartButtonLabel(largeScreen)(this)
                }
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
                // The Box takes the size of its largest child. With a small 100x50 dp button, the
                // Box becomes 100x70 dp, and the 70 dp animation sits at its top end, pushed 16 dp
                // past the right edge.
                LottieAnimation(composition, Modifier.size(70.dp).align(Alignment.TopEnd).offset(x = 16.dp),
                    iterations = LottieConstants.IterateForever)
            }
        }
    }
}
