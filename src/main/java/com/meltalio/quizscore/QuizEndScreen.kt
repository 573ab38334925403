/*
 * Shows the quiz result screen. QuizEndScreen reads the screen size to set the large-screen,
 * portrait and foldable flags. It turns TotalCorrect into a message and a coin count, and makes a
 * back press close the hosting Activity. It also sets the window to draw edge to edge with bar
 * colors, then passes everything to QuizEndScreenContent inside two nested full-size layouts.
 * CircleImage and CardWithText are building pieces whose border, padding and font size follow
 * mHasQuiz or isLargeScreen.
 */
package com.meltalio.quizscore

import Util.QuizViewModel
import MisaTor.getFullyOpenedFoldableState
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

@Composable
fun QuizEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    model: QuizViewModel = viewModel(),
    onUserSelect: (userSelected: String, url: Int) -> Unit,
    mDefaultColor: Color,
    TotalCorrect: Int,
    totalQuestion: Int,
    notVisibleDialog: Boolean,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp

    // Both sides must pass their limit, so a 411x891 dp phone is not large, but a 600x960 dp
    // tablet is.
    val isLargeScreen = screenWidth >= 450 && screenHeight >= 600
    val isFoldable = getFullyOpenedFoldableState()
    // A square screen, where width equals height, counts as not portrait.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    val showDialog by model.isDialogVisible.collectAsState()
    // Each correct answer is worth 200, so 4 correct gives 800. Because remember has no key, the
    // value is computed once when the screen first composes.
    val smartCoins = remember { TotalCorrect * 200 }
    // rememberSaveable keeps this flag across configuration changes such as rotation. The card
    // sizes below use plain remember and start again at 0.
    val dimensionsAvailable = rememberSaveable { mutableStateOf(false) }
    val cardWidth = remember { mutableStateOf(0) }
    val cardHeight = remember { mutableStateOf(0) }
    // A back press finishes the whole Activity instead of going back through navController. If the
    // context is not an Activity, the press is consumed and nothing happens.
    BackHandler {
        if (context is Activity) {
            context.finish()
        }
    }

    // 0 correct shows the retry message, 1 or 2 ask for a better score, 3 shows "Good Job!", and
    // any other count falls to "Well Done!".
    val textDisplay = when (TotalCorrect) {
        0 -> "Oops! Try Again"
        1, 2 -> "Try again for a better score!"
        3 -> "Good Job!"
        else -> "Well Done!"
    }
    val view = LocalView.current
    val color = colorResource(id = R.color.transparent_color)
    val topColor = colorResource(id = R.color.start_And_End_Background)
    // In edit mode, as in a layout preview, the view's context may not be an Activity, so the
    // window setup is skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the bar colors are applied again
        // on every recomposition.
        SideEffect {
            val window = (view.context as Activity).window
            // With false, the content draws behind the status and navigation bars.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = topColor.toArgb()
            window.navigationBarColor = color.toArgb()
        }
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
        ) {
            // The arguments are passed by position, so their order must match the parameter order
            // of QuizEndScreenContent.
            QuizEndScreenContent(
                isLargeScreen,
                onUserSelect,
                isPortrait,
                dimensionsAvailable,
                notVisibleDialog,
                smartCoins,
                cardWidth,
                cardHeight,
                isFoldable,
                textDisplay,
                TotalCorrect,
                totalQuestion,
                mHasQuiz,
                showDialog,
                navController,
                mDefaultColor,
                model,
            )
        }
    }
}

@Composable
fun CircleImage(
    mHasQuiz: Boolean,
    modifier: Modifier,
    image: Int
) {
    Box(
        modifier = modifier
            .background(
                colorResource(id = R.color.quiz_complete_linear_layout_background_color),
                shape = CircleShape
            )
            .border(
                if (mHasQuiz) 16.dp
                else 8.dp,
                colorResource(id = R.color.quiz_complete_card_view_background_color),
                CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // The image fills the circle. A null contentDescription marks it as decorative for
        // accessibility services.
        Image(
            painter = painterResource(id = image),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),

            )
    }
}

@Composable
fun CardWithText(
    isLargeScreen: Boolean,
    text: AnnotatedString,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        backgroundColor = colorResource(id = R.color.quiz_complete_card_view_background_color),
        elevation = 2.dp
    ) {
        // Large screens get 8 dp padding and 24 sp text, and other screens get 4 dp and 14 sp.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(if (isLargeScreen) 8.dp else 4.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(id = R.color.black_color),
                fontSize = if (isLargeScreen) 24.sp else 14.sp,
                fontWeight = FontWeight.Bold,
            )
        )
    }
}
