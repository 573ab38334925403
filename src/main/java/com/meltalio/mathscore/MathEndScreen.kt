package com.meltalio.mathscore

import MathUtil.MathViewModel
import MathUtil.getFullyOpenedFoldableState
import android.annotation.SuppressLint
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
import androidx.compose.runtime.setValue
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
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.delay

@SuppressLint("UnusedBoxWithConstraintsScope", "CoroutineCreationDuringComposition",
    "UnrememberedMutableState"
)
/**
 * Builds the end-of-quiz screen. It works out the reward and result message, reports the reward
 * once through onUserSelect, and colours the system bars. It also steps an animation index every
 * two seconds, then passes all of this to MathEndScreenContent for layout.
 */
@Composable
    fun MathEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    model: MathViewModel = viewModel(),
    onUserSelect: (String, Int) -> Unit,
    mDefaultColor: Color,
    TotalCorrect: Int,
    totalQuestion: Int,
    notVisibleDialog: Boolean,
    isSwitchChecked: Boolean,
        ) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    // Both sides must pass, so a 400x800 dp phone is not large, and the same phone rotated to
    // 800x400 also fails because its height drops below 600.
    val isLargeScreen = screenWidthDp >= 450 && screenHeightDp >= 600
    // The comparison is strict, so a square window counts as not portrait.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    // Collected from the view model's flow, so a change in dialog visibility recomposes this
    // screen and passes the new value down as showDialog.
    val showDialog by model.isDialogVisible.collectAsState()

    // A fixed 500 when the switch is off, otherwise 100 per correct answer: 4 correct gives 400
    // and 0 correct gives 0. It is keyed on both inputs, so a change in either recomputes it and
    // restarts the reward effect below.
    val smartCoins = remember(isSwitchChecked, TotalCorrect) {
        if (!isSwitchChecked) {
            500
        } else {
            TotalCorrect * 100
        }
    }
    // Delegated state from a helper defined elsewhere; its current value is forwarded unchanged as
    // fullyOpenedFoldableState.
    val isFoldable by getFullyOpenedFoldableState()

    // Survives activity recreation, and the MutableState object itself is passed down so
    // MathEndScreenContent can read and set it.
    val dimensionsAvailable = rememberSaveable {
        mutableStateOf(false)
    }
    // Plain remember, so these reset to 0 on recreation; only their current values are passed
    // down, not a way to change them.
    var cardWidth by remember { mutableStateOf(0) }
    var cardHeight by remember { mutableStateOf(0) }
    // Reassigned on every composition by the score checks below.
    var textDisplay = ""

    @Composable
    fun CircleImage(hasQuiz: Boolean, modifier: Modifier, imageRes: Int) {

        // The caller's modifier comes first, then a circular fill and a circular border are added,
        // so the caller controls size and position.
        val modifier = modifier
            .background(
                shape = CircleShape,
                color = colorResource(id = R.color.Math_complete_linear_layout_background_color)
            )
            .border(
                width = if (hasQuiz) 16.dp else 8.dp, // Adjusts circle border size
                color = colorResource(id = R.color.Math_complete_card_view_background_color),
                shape = CircleShape
            )
        // The image fills the box, so its size comes entirely from the modifier above.
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
            )
        }
    }

    @Composable
    fun CardWithText(isLargeScreen: Boolean, text: AnnotatedString, modifier: Modifier = Modifier) {
        // The full-width rule is added after whatever the caller supplied.
        val modifier = modifier
            .fillMaxWidth()
        val color = colorResource(id = R.color.Math_complete_card_view_background_color)
        Card(
            modifier = modifier,
            backgroundColor = color,
            elevation = 2.dp,
        ) {
            // Large screens get 8 dp padding and 24 sp text, others 4 dp and 14 sp.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(if (isLargeScreen) 8.dp else 4.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(id = R.color.black_color),
                    fontSize = if (isLargeScreen) 24.sp else 14.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }

    // Back closes the hosting activity instead of popping the NavController; if the context is not
    // an Activity the safe cast makes this do nothing.
    BackHandler {
        (context as? Activity)?.finish()
    }
    // Runs when this screen enters composition and again whenever smartCoins changes, so each run
    // reports another "add_points" with the current amount; the saved flag keeps it from being
    // reported again after the activity is recreated.
    var rewardAdded by rememberSaveable(smartCoins) { mutableStateOf(false) }
    LaunchedEffect(smartCoins){
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points", smartCoins)
        }
    }
    // Depends only on TotalCorrect, not totalQuestion: 3 correct out of 10 still shows "Good
    // Job!". Any value above 3, or below 0, falls to "Well Done!".
    if (TotalCorrect == 0) {
        textDisplay = "Oops! Try Again"
    } else if (TotalCorrect == 1 || TotalCorrect == 2) {
        textDisplay = "Try again for a better score!"
    } else if (TotalCorrect == 3) {
        textDisplay = "Good Job!"
    } else {
        textDisplay = "Well Done!"
    }

    val view = LocalView.current
    val transparentColor = colorResource(R.color.transparent_color)
    val startAndEndBackground = colorResource(R.color.start_And_End_Background)
    // Skipped in the layout preview, where the context is not an Activity and the cast below would
    // throw.
    if (!view.isInEditMode) {
        // Runs after every successful composition, so the bar colours are applied again each time.
        // Turning off decor fitting lets content draw behind the system bars.
        SideEffect {
            val window = (view.context as Activity).window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.apply {
                statusBarColor = startAndEndBackground.toArgb()
                navigationBarColor = transparentColor.toArgb()
            }

        }

    }

    // These keys match the first two entries of visibleButtons and are handed to the content as
    // the review and try-again actions.
    val Review = "review"
    val Try_Again = "read_again"
    // Three entries, so the animation index below cycles 0, 1, 2, 0.
    val visibleButtons = listOfNotNull("review", "read_again", "all_done")
    // Gets the current index of the visible Lottie
    var currentVisibleLottieIndex by rememberSaveable {
        mutableStateOf(0)
    }

    // Returns the position of the given button in the list, or null if it is not there
    fun getVisibleButtonPosition(visibleButtons: List<String>, buttonName: String): Int? {
        val visibleButtonPosition = visibleButtons.indexOf(buttonName)
        return if (visibleButtonPosition >= 0) visibleButtonPosition else null
    }

// Create a LaunchedEffect that changes the visible Lottie every 2 seconds
    LaunchedEffect(visibleButtons) {
        while (true) {
            delay(2000)
            // Wraps by the list size, so with three buttons the index stays between 0 and 2.
            // Because the index is saveable, it resumes from its saved value after recreation.
            currentVisibleLottieIndex =
                (currentVisibleLottieIndex + 1) % visibleButtons.size
        }
    }
    // Four compositions from the same raw resource, each a state that loads on its own and is
    // indexed by visibleLottieIndex in the content.
    val lottieCompositions = listOf(
        rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                R.raw.avatar_click
            )
        ), rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                R.raw.avatar_click
            )
        ), rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                R.raw.avatar_click
            )
        ), rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.avatar_click)
        )
    )
    // Outer and inner layouts both fill the screen with the same background colour; the content is
    // placed inside the inner one.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background)),

        ) {

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.start_And_End_Background)),
        ) {
            // All values derived above arrive here as plain parameters, except
            // dimensionsAvailable, which is passed as state the content can change.
            MathEndScreenContent(
                isLargeScreen = isLargeScreen,
                isPortrait = isPortrait,
                dimensionsAvailable = dimensionsAvailable,
                notVisibleDialog = notVisibleDialog,
                smartCoins = smartCoins,
                textDisplay = textDisplay,
                totalCorrect = TotalCorrect,
                totalQuestion = totalQuestion,
                isSwitchChecked = isSwitchChecked,
                review = Review,
                hasQuiz = mHasQuiz,
                tryAgain = Try_Again,
                defaultColor = mDefaultColor,
                navController = navController,
                onUserSelect = onUserSelect,
                visibleButtons = visibleButtons,
                lottieCompositions = lottieCompositions,
                visibleLottieIndex = currentVisibleLottieIndex,
                showDialog = showDialog,
                fullyOpenedFoldableState = isFoldable,
                cardWidth = cardWidth,
                cardHeight = cardHeight
            )
        }
    }
}
