/*
 * Draws the quiz start screen in Compose: a back button, the quiz title over an optional front
 * image, an optional 5/10/20 question-count picker, and a Start button that navigates to the
 * question route. Size comes from the classifier's FullyOpened dimensions and orientation from the
 * current configuration. Together they choose a portrait layout, with the title above a horizontal
 * guideline and the controls below it, or a landscape one, with the title left of a vertical
 * guideline and the controls to its right. The picker and the Start button share one saveable
 * count. A side effect recolors the system bars and turns off decor fitting, and the outer layout
 * makes up for that with system bar padding.
 */
package com.meltalio.triviafuncore

import CyveRo.TriviaFunQuizMaster
import BelreMex.BelreMexClassifier
import FennoVan.getFullyOpenedFoldableState
import GarleRo.TriviaFunGetImageFromAssets
import GarleRo.TriviaFunLoadImageFromAssets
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import GarleRo.TriviaFunScreens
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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.navigation.NavController

@Composable
fun TriviaFunStartScreen(
    navController: NavController,
    onQuizStartBack: OnTriviaFunStartBack,
    screenClassifier: BelreMexClassifier,
    mSize: Boolean,
    mPath: String,
    quizMaster: TriviaFunQuizMaster,
    color: Color,
    onStartTap: () -> Unit = {}
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The when is used as an expression, so its single FullyOpened branch supplies both
    // dimensions, converted to dp.
    val (height, width) = when (screenClassifier) {
        is BelreMexClassifier.FullyOpened -> Pair(screenClassifier.height.dp, screenClassifier.width.dp)
    }
    // A square screen has equal width and height, so it counts as not portrait and gets the
    // landscape arrangement.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    val screenWidthDp = configuration.screenWidthDp

    // State to hold the measured layout width and height
    var layoutWidth by remember { mutableStateOf(0) }
    // Both sizes are written in pixels by onGloballyPositioned on the title box, and start at 0
    // until the first layout pass.
    var layoutHeight by remember { mutableStateOf(0) }

    // The threshold uses the classifier's size, not the configuration's. For example, 480x700 is
    // large, but 450x599 is not, because both conditions must hold.
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    val isFoldable by getFullyOpenedFoldableState()

    // Remember the selected card state across recompositions
    var selectedCard by rememberSaveable { mutableStateOf("5") }
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Load the image from assets
    val images = remember { TriviaFunGetImageFromAssets(context,"$mPath/trivia/assets/") }
    var imagePath = ""
    if (images.isNotEmpty()) {
        // Takes the first asset path containing the front image's content string, or "" when none
        // matches. This needs at least one entry in front.image, because first() throws on an
        // empty list.
        imagePath = images.find {
            it.contains(quizMaster.questions.front.image.first().content)
        } ?: ""
    }
    // With no matching path there is no bitmap, and the title box shows only the text.
    val imageBitmap =
        if (imagePath.isNotEmpty()) TriviaFunLoadImageFromAssets(context,imagePath) else null

    val view = LocalView.current

    val transparentColor = colorResource(R.color.transparent_color)
    val startAndEndBackground = colorResource(R.color.start_And_End_Background)


    // The tooling preview runs in edit mode, where the view's context may not be an Activity, so
    // the cast and window changes are skipped there.
    if (!view.isInEditMode) {
        SideEffect {
            val activity = (view.context as Activity)
            val window = activity.window

            // SideEffect reapplies this after every successful composition. Once content draws
            // edge to edge, systemBarsPadding below keeps the layout clear of the bars while the
            // background still fills behind them.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = startAndEndBackground.toArgb()
            window.navigationBarColor = transparentColor.toArgb()

        }
    }

    val surfaceModifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.start_And_End_Background))
        .systemBarsPadding()

    ConstraintLayout(modifier = surfaceModifier) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
        ) {
            // Written from the compiled start screen (TriviaFunStartScreenConstraintLayoutContent and
            // kin): back arrow, the front image under the quiz title, the 5/10/20 picker, Start.
            val (backRef, titleRef, pickerRef, startRef) = createRefs()
            // In portrait the title area ends at 60% of the height on a fully opened foldable and
            // at 70% otherwise. The picker or Start button starts at this line.
            val topGuideline = createGuidelineFromTop(if (isFoldable) 0.6f else 0.7f)
            // In landscape the left 60% of the width holds the title and the right 40% holds the
            // picker and Start button.
            val startGuideline = createGuidelineFromStart(0.6f)
            IconButton(onClick = { onQuizStartBack.TriviaFunStartBack() },
                modifier = Modifier.constrainAs(backRef) { top.linkTo(parent.top); start.linkTo(parent.start) }) {
                Icon(painterResource(R.drawable.backarrow), null, Modifier.size(if (isLargeScreen) 40.dp else 28.dp), tint = color)
            }
            Box(Modifier.constrainAs(titleRef) {
                top.linkTo(backRef.bottom); start.linkTo(parent.start)
                if (isPortrait) { end.linkTo(parent.end); bottom.linkTo(topGuideline) }
                else { end.linkTo(startGuideline); bottom.linkTo(parent.bottom) }
                // fillToConstraints makes the box take exactly the area between its links, so the
                // image fits inside that region and the title centers there.
                this.width = Dimension.fillToConstraints; this.height = Dimension.fillToConstraints
            }.onGloballyPositioned { layoutWidth = it.size.width; layoutHeight = it.size.height }, contentAlignment = Alignment.Center) {
                imageBitmap?.let { Image(it.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit) }
                Text(quizMaster.questions.title.text.joinToString(" ", transform = TitleTextSelector), Modifier.padding(16.dp),
                    color = colorResource(R.color.start_And_End_Text_Color), fontSize = (if (isLargeScreen) 60 else 32).sp,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            }
            // Without the picker, the portrait Start button anchors directly to topGuideline
            // instead of to the picker's bottom.
            if (mSize) {
                Column(Modifier.constrainAs(pickerRef) {
                    if (isPortrait) { top.linkTo(topGuideline); start.linkTo(parent.start); end.linkTo(parent.end) }
                    else { top.linkTo(parent.top); bottom.linkTo(startRef.top); start.linkTo(startGuideline); end.linkTo(parent.end) }
                }, horizontalAlignment = Alignment.CenterHorizontally) {
                    // Wide landscape screens take priority: at 800dp wide in landscape the label
                    // is 22sp even when isLargeScreen would give 28sp.
                    Text(stringResource(R.string.numberQuestion), color = Color.DarkGray, fontWeight = FontWeight.Bold,
                        fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else (if (isLargeScreen) 28 else 18).sp)
                    Row {
                        // The selected card gets the border in the passed color and has clicking
                        // disabled, so tapping it again does nothing. Tapping another card moves
                        // the selection.
                        listOf("5", "10", "20").forEach { qsn ->
                            Card(Modifier.padding(5.dp).size(if (isLargeScreen) 60.dp else 40.dp)
                                .border(if (isLargeScreen) 6.dp else 3.dp, if (selectedCard == qsn) color
                                    else colorResource(R.color.no_of_qsn__border_color), RoundedCornerShape(4.dp))
                                .clickable(enabled = selectedCard != qsn) { selectedCard = qsn },
                                backgroundColor = colorResource(R.color.no_of_qsn_background_color), elevation = 4.dp) {
                                Text(qsn, color = Color.DarkGray, fontSize = (if (isLargeScreen) 32 else 22).sp,
                                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                            }
                        }
                    }
                }
            }
            Box(Modifier.constrainAs(startRef) {
                // In landscape the button sits 10dp above the bottom of the right-hand column. In
                // portrait it is centered and sits 12dp below the picker, or below the guideline
                // when the picker is hidden.
                if (!isPortrait) { start.linkTo(startGuideline); end.linkTo(parent.end); bottom.linkTo(parent.bottom, margin = 10.dp) }
                else { centerHorizontallyTo(parent); top.linkTo(if (mSize) pickerRef.bottom else topGuideline, margin = 12.dp) }
            }) {
                // onStartTap runs before navigation. The count goes into the route twice, as text
                // and as an Int, so "10" yields totalQuestions = 10. toInt cannot fail here
                // because only "5", "10" and "20" are ever assigned.
                Button(onClick = {
                    onStartTap()
                    navController.navigate(TriviaFunScreens.QuestionScreen.createRoute(selectedCard, totalQuestions = selectedCard.toInt()))
                }, modifier = Modifier.height(if (isLargeScreen) 85.dp else 50.dp).width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp)),
                    colors = ButtonDefaults.buttonColors(colorResource(R.color.TriviaFun_button_color))) {
                    Text("Start Game", color = Color.White, fontSize = (if (isLargeScreen) 28 else 18).sp,
                        fontWeight = if (isLargeScreen) null else FontWeight.Bold)
                }
                // The animation is aligned to the box's top-end corner and shifted 16dp right so
                // it overlaps the button's edge. It loops for as long as the screen is shown.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
                LottieAnimation(composition, Modifier.size(70.dp).align(Alignment.TopEnd).offset(x = 16.dp),
                    iterations = LottieConstants.IterateForever)
            }
        }
    }
}
