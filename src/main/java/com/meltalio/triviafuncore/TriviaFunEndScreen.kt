/*
 * Shows the end-of-quiz result screen. It works out a coin reward from the correct-answer count,
 * credits it once through onUserSelect, and asks the view model to show its dialog unless
 * notVisibleDialog is set. It also cycles an animation index every two seconds and sets the system
 * bar colours. All of this state, with the screen-size flags, goes to ConstraintLayoutContent,
 * which draws the screen.
 */
package com.meltalio.triviafuncore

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import FennoVan.getFullyOpenedFoldableState
import GarleRo.TriviaFunViewModel
import kotlinx.coroutines.delay

@Composable
fun TriviaFunEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    triviaFunViewModel: TriviaFunViewModel = viewModel(),
    onUserSelect: (type: String, value: Int) -> Unit,
    mDefaultColor: Color,
    TotalCorrect: Int,
    totalQuestion: Int,
    notVisibleDialog: Boolean
) {
    // The reward is 100 coins per correct answer, so 4 correct gives 400. Because remember has no
    // key, the value is fixed on first composition and ignores later changes to TotalCorrect.
    val smartCoins = remember { TotalCorrect * 100 }
    // State variables
    var cardWidth by remember { mutableStateOf(0) }
    var cardHeight by remember { mutableStateOf(0) }
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp
    // Both dimensions must pass. A 411x891 dp phone fails on width, while a 600x960 dp tablet
    // passes. The flag picks the larger borders, padding and font sizes.
    val isLargeScreen = screenWidth >= 450 && screenHeight >= 600
    val isFoldableScreen by getFullyOpenedFoldableState()
    // A square window (width equal to height) counts as landscape, because the test is a strict
    // less-than.
    val isPortrait = screenWidth < screenHeight
    var dimensionsAvailable by rememberSaveable { mutableStateOf(false) }
    // Collecting the view model's flow here recomposes the screen whenever the dialog visibility
    // changes, and passes the new value down as showDialog.
    val showDialog by triviaFunViewModel.isDialogVisible.collectAsState()

    // Handle Lottie animations
    val lottieCompositions = listOf(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    )
    // rememberSaveable keeps the current animation slot across activity recreation, so the cycle
    // resumes where it was instead of restarting at 0.
    var currentLottieIndex by rememberSaveable { mutableStateOf(0) }
    // Keyed on Unit, this loop starts once when the screen enters composition and is cancelled
    // when it leaves. Every 2000 ms the index steps 0→1→2→0, because of the modulo 3.
    LaunchedEffect(Unit) {
        delay(2000)
        while (true) {
            currentLottieIndex = (currentLottieIndex + 1) % 3
            delay(2000)
        }
    }

    // Handling back press
    BackHandler(enabled = false) {
        (context as? Activity)?.finish()
    }

    // Launch effect for user selection
    // The saved flag credits the points once on entry, not on every recomposition and not
    // again after the activity is recreated; the view model's flag keeps a later end screen of
    // the same quiz (after Review, or Back and Next) from crediting them again.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // Both flags must be false before points are credited. Either one alone is enough to block
        // a second credit.
        if (!rewardAdded && !triviaFunViewModel.coinsAdded) {
            rewardAdded = true
            triviaFunViewModel.coinsAdded = true
            onUserSelect("add_points", smartCoins)
        }
    }

    // Show the dialog unless it should stay hidden
    LaunchedEffect(notVisibleDialog) {
        // The effect is keyed on notVisibleDialog, so it runs again whenever that argument
        // changes. showDialogFor is called only on runs where the flag is false.
        if (!notVisibleDialog) {
            triviaFunViewModel.showDialogFor()
        }
    }

    // Display text based on TotalCorrect
    val textDisplay = when (TotalCorrect) {
        0 -> "Oops! Try Again"
        1, 2 -> "Try again for a better score!"
        3 -> "Good Job!"
        else -> "Well Done!"
    }
    val view = LocalView.current

    val transparentStatusBar = colorResource(id = R.color.transparent_color)
    val navColor = colorResource(id = R.color.start_And_End_Background)

    // Window changes are skipped in the layout preview, where there is no real Activity window.
    // Outside the preview, the view's context must be an Activity, or the cast throws.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar colours are applied again
        // each time the screen recomposes.
        SideEffect {
            val window = (view.context as Activity).window
            // With decor fitting turned off, content draws behind the system bars. The status bar
            // gets the start/end background colour and the navigation bar gets the transparent
            // colour resource.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = navColor.toArgb()
            window.navigationBarColor = transparentStatusBar.toArgb()
        }
    }

    @Composable
    fun CircleImage(modifier: Modifier, resId: Int) {
        Box(
            modifier = modifier
                .background(
                    color = colorResource(R.color.TriviaFun_complete_linear_layout_background_color),
                    shape = CircleShape
                )
                .border(
                    if (isLargeScreen) 16.dp else 8.dp,
                    colorResource(R.color.TriviaFun_complete_card_view_background_color),
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = resId),
                contentDescription = null,
                modifier = Modifier.fillMaxSize() // Ensure the image fills the entire Box
            )
        }
    }

    @Composable
    fun CardWithText(
        text: AnnotatedString,
        modifier: Modifier = Modifier
    ) {
        Card(
            modifier = modifier.fillMaxWidth(),
            backgroundColor = colorResource(R.color.TriviaFun_complete_card_view_background_color),
            elevation = 2.dp
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(if (isLargeScreen) 8.dp else 4.dp),
                style = TextStyle(
                    color = colorResource(R.color.black_color),
                    fontSize = if (isLargeScreen) 24.sp else 14.sp,
                    fontWeight = FontWeight.Bold
                ),
                textAlign = TextAlign.Center
            )
        }
    }

    // Main layout
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.start_And_End_Background))
        ) {
            // Every value here is read at composition time. When currentLottieIndex or showDialog
            // changes, this composable recomposes and passes the new value down. The callback and
            // navController are passed on unchanged.
            ConstraintLayoutContent(
                dimensionsAvailable = dimensionsAvailable,
                cardWidth = cardWidth,
                cardHeight = cardHeight,
                notVisibleDialog = notVisibleDialog,
                smartCoins = smartCoins,
                isLargeScreen = isLargeScreen,
                isFoldableScreen = isFoldableScreen,
                isPortraitMode = isPortrait,
                textDisplay = textDisplay,
                totalCorrect = TotalCorrect,
                totalQuestion = totalQuestion,
                onUserSelect = onUserSelect,
                lottieCompositions = lottieCompositions,
                currentLottieIndex = currentLottieIndex,
                showDialog = showDialog,
                navController = navController,
                mHasQuiz = mHasQuiz,
                defaultColor = mDefaultColor,
            )
        }
    }
}
