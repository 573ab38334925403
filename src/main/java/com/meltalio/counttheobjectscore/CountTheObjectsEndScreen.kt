/*
 * Renders the end-of-activity screen in a ConstraintLayout, with an instruction text, a star
 * image, up to four text buttons, a cycling Lottie highlight and an optional coin reward dialog.
 * On first composition it reports a points reward once through onUserSelect. Each button click
 * goes through the same callback with a string key and 0. The list of visible buttons comes from
 * mReadAgain and mHasQuiz, and it drives the animation cycle, the group's vertical bias and the
 * gaps between buttons. Layout branches on sizes from the screen classifier and on orientation
 * from the current configuration.
 */
package com.meltalio.counttheobjectscore

import DalviLor.getFullyOpenedFoldableState
import Screen.CountTheObjectsScreenClassifier
import Util.CountTheObjectsViewModel
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay

@Composable
fun CountTheObjectsEndScreen(
    navController: NavController,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    model: CountTheObjectsViewModel = viewModel(),
    onUserSelect: (String, Int) -> Unit,
    mDefaultColor: Color,
    screenClassifier: CountTheObjectsScreenClassifier
) {

    val context = LocalContext.current
    val config = LocalConfiguration.current

// Screen size taken from the CountTheObjectsScreenClassifier
    val (adaptiveScreenHeight, adaptiveScreenWidth) = when (screenClassifier) {
        is CountTheObjectsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    // A device counts as large only when both bounds pass. The small test passes when either bound
    // passes, so a 500x700 dp screen is both large and small. The buttons therefore test for large
    // and not small before using the foldable layout.
    val isLargeFullyOpenedDevice = adaptiveScreenWidth >= 450.dp  && adaptiveScreenHeight >= 600.dp


    // Example: at 430x700 dp, large is false because 430 < 450, and small is true because 700 <=
    // 732.
    val isSmallFullyOpenedDevice = adaptiveScreenWidth <= 415.dp || adaptiveScreenHeight <= 732.dp
    // Orientation comes from the live configuration, not from the classifier's sizes. A square
    // screen counts as landscape.
    val isPortrait = config.screenWidthDp < config.screenHeightDp

    // Collecting the view model's flow makes a change in dialog visibility trigger recomposition,
    // which shows or hides CoinRewardDialog at the end of the layout.
    val showDialog by model.isDialogVisible.collectAsState()

    // A fixed reward, used both for the points added on entry and for the coin count shown in the
    // dialog, so the two always match.
    val smartCoins = remember { 500 }

    // Back finishes the hosting activity instead of popping the NavController. If the context is
    // not an Activity, the safe cast yields null and back does nothing.
    BackHandler {
        (context as? Activity)?.finish()
    }

    // The saved flag adds the points once, not again when the screen is composed anew after
    // the activity is recreated. It adds smartCoins, the amount shown in the dialog.
    var rewardAdded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!rewardAdded) {
            rewardAdded = true
            onUserSelect("add_points",smartCoins)
        }
    }

    // The order matches the buttons' vertical order. play_activity and all_done are always
    // present, so the size is 2 to 4. Example: mReadAgain false and mHasQuiz true give
    // [play_activity, all_done, quiz_again], size 3.
    val visibleButtons = listOfNotNull(
        "play_activity",
        if (mReadAgain) "read_again" else null,
        "all_done",
        if (mHasQuiz) "quiz_again" else null


    )

    // Returns the button's slot in the visible list, or null when its flag left it out.
    fun getVisibleButtonPosition(visibleButtons: List<String>, targetButton: String): Int? {
        val index = visibleButtons.indexOf(targetButton)
        return if (index >= 0) {
            index
        } else {
            null
        }
    }

    // The index of the animation currently highlighted. It is saved so the cycle resumes at the
    // same slot after recreation.
    var currentVisibleLottieIndex by rememberSaveable { mutableStateOf(0) }



    //2s per Lottie
    LaunchedEffect(visibleButtons) { // Key on 'visibleButtons' list
        // The effect restarts only when the list's contents change, because keys are compared with
        // equals. Recomposing with the same flags leaves the running cycle alone.
        delay(2000) // Initial delay for the first animation

        // The loop ends only when the effect leaves composition and its coroutine is cancelled at
        // a delay. With 3 buttons the index runs 0, 1, 2, 0. The modulo never divides by zero
        // because the size is at least 2.
        while (true) {
            // Move to the next animation, ensuring it wraps around the available buttons
            currentVisibleLottieIndex = (currentVisibleLottieIndex + 1) % visibleButtons.size
            delay(2000) // Wait 2 seconds before moving to the next one
        }
    }


    // Four compositions are loaded from the same raw resource, one per button slot, and passed to
    // seenMeasureScope together with the highlighted index.
    val lottieComposition1 = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.avatar_click)
    )

    val lottieComposition2 = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.avatar_click)
    )

    val lottieComposition3 = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.avatar_click)
    )

    val lottieComposition4 = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.avatar_click)
    )

    val lottieList = listOf(
        lottieComposition1,
        lottieComposition2,
        lottieComposition3,
        lottieComposition4
    )

    val view = LocalView.current
    val transparentColor = colorResource(R.color.transparent_color)
    val startAndEndBackground = colorResource(R.color.start_And_End_Background)

    // Skipped in edit mode, so previews never reach for an Activity window.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar colours are applied again
        // each time.
        SideEffect {
            val window = (view.context as Activity).window
            // Turning off decor fitting lets content draw behind the system bars. The status bar
            // is then tinted to match the root background and the navigation bar is left
            // transparent.
            WindowCompat.setDecorFitsSystemWindows(window, false)

            window.statusBarColor = startAndEndBackground.toArgb()
            window.navigationBarColor = transparentColor.toArgb()


        }
    }
    // -------------------------- ROOT UI ---------------------------
    val isFoldable by getFullyOpenedFoldableState()

    // The root fills the screen with the same background colour given to the status bar, so the
    // two read as one surface.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))
    ) {
        val (
            inst,
            star,
            playButton,
            readAgainButton,
            allDoneButton,
            quizAgainButton,
            bCoinText,
            coinView,
            tClose,
            coinStack

            ) = createRefs()

        // On large devices the text is anchored at the start with a padding and a fixed foldable
        // width. Otherwise it is centred with a width of 80% of the ScreenSizes width.
        CountTheObjectsInstructionText(
            modifier = Modifier.constrainAs(inst) {
                top.linkTo(parent.top, 10.dp)

                if (isLargeFullyOpenedDevice)
                    start.linkTo(parent.start, FoldableDimens.horizontalEndScreenInstructionTextPadding)
                else
                    centerHorizontallyTo(parent)

                if (!isLargeFullyOpenedDevice)
                    end.linkTo(parent.end, 4.dp)
                width = Dimension.value(if (isLargeFullyOpenedDevice) FoldableDimens.instructionTextLargeFoldableWidth else ScreenSizes.getWidthDp() * 0.80f )
                height = Dimension.wrapContent
            },
            text = stringResource(R.string.end_message)
        )
        CustomBImage(
            contentDescription = "founded stars count",
            image = R.drawable.stackedstars,
            modifier = Modifier.constrainAs(star) {
                // Large devices centre the star vertically. In portrait it is also centred
                // horizontally, and in landscape it sits at a start padding, always at a fixed
                // square size. Smaller devices place it 8 dp below the text at 80% of the parent
                // width.
                if (isLargeFullyOpenedDevice) {
                    centerVerticallyTo(parent)
                    if (isPortrait) {
                        centerHorizontallyTo(parent)
                    } else {

                        start.linkTo(parent.start, FoldableDimens.horizontalEndScreenFirstStarPadding)
                    }
                    width = Dimension.value(FoldableDimens.starSize)
                    height = Dimension.value(FoldableDimens.starSize)
                }else {
                    top.linkTo(inst.bottom, margin = 8.dp)
                    centerHorizontallyTo(parent)
                    width = Dimension.percent(0.80f)
                    height = Dimension.wrapContent
                }
            }
        )

        // Recomputed only when the list changes. More buttons move the group higher, for example 4
        // buttons give a bias of 0.348 and 2 buttons give 0.5.
        val verticalBias = remember(visibleButtons) {
            when (visibleButtons.size) {
                1 -> 0.5f // Center (for 1 button)
                2 -> 0.5f // Center (for 2 buttons)
                3 -> 0.448f // Up a little (for 3 buttons)
                4 -> 0.348f // Up a little (for 4 buttons)
                else -> 0.5f // Default to center
            }
        }

        // Only a foldable in landscape overrides the bias with 0.90. Every other case uses the
        // count-based bias.
        if (isFoldable){

            if (isPortrait){ seenMeasureScope(verticalBias,currentVisibleLottieIndex,visibleButtons,lottieComposition1,lottieComposition2,lottieComposition3,lottieComposition4)}
            else {
                seenMeasureScope(0.90f,currentVisibleLottieIndex,visibleButtons,lottieComposition1,lottieComposition2,lottieComposition3,lottieComposition4

                )
            }
        }else{
            seenMeasureScope(verticalBias,currentVisibleLottieIndex,visibleButtons,lottieComposition1,lottieComposition2,lottieComposition3,lottieComposition4)
        }

        // --- PLAY AGAIN ---
            CustomTxtButton(
                modifier = Modifier
                    .then(if (!isSmallFullyOpenedDevice && isLargeFullyOpenedDevice) Modifier.width(FoldableDimens.buttonLargeFoldableWidth) else Modifier.width(ScreenSizes.getWidthDp() * 0.80f ))
                    .constrainAs(playButton) {
                        // Large-but-not-small devices place the first button at 40% of the height,
                        // and all others at 56%.
                        if (!isSmallFullyOpenedDevice && isLargeFullyOpenedDevice)
                            centerVerticallyTo(parent, 0.40f)
                        else
                            centerVerticallyTo(parent, 0.56f)

                        // Small devices are centred horizontally. Large ones that are not small
                        // align to a start padding. Anything else is centred too.
                        if (isSmallFullyOpenedDevice)
                            centerHorizontallyTo(parent)
                        else if (isLargeFullyOpenedDevice)
                            start.linkTo(parent.start, FoldableDimens.buttonPaddingForLargeExpandableFoldable)
                        else
                            centerHorizontallyTo(parent)

                    }
                ,
            message = "play_activity",
            assetText = "play_activity",
            onClick = { onUserSelect("play_activity",0  ) },
            colour = 0xFF729FCF,
        )

        // --- READ AGAIN ---
        if (mReadAgain) {
            CustomTxtButton(
                modifier = Modifier
                    .then(if (!isSmallFullyOpenedDevice && isLargeFullyOpenedDevice) Modifier.width(FoldableDimens.buttonLargeFoldableWidth) else Modifier.width(ScreenSizes.getWidthDp() * 0.80f ))
                    .constrainAs(readAgainButton) {
                        // The gap grows to 22 dp only when all four buttons show.
                        // Large-but-not-small devices also get a vertical bias of 0.575 with three
                        // buttons, or 0.68 otherwise.
                        topToBottomOf(playButton, if (visibleButtons.size  == 4) 22.dp else 18.dp)
                        if (!isSmallFullyOpenedDevice && isLargeFullyOpenedDevice) centerVerticallyTo(parent, if (visibleButtons.size == 3) 0.575f else 0.68f)
                        if (isSmallFullyOpenedDevice)
                            centerHorizontallyTo(parent)
                        else if (isLargeFullyOpenedDevice)
                            start.linkTo(parent.start, FoldableDimens.buttonPaddingForLargeExpandableFoldable)
                        else
                            centerHorizontallyTo(parent)
                    }
                ,
                message = "read_again",
                assetText = "read_again",
                onClick = { onUserSelect("read_again",0) },
                colour = 0xFF81B617,
            )
        }

        CustomTxtButton(
            modifier = Modifier
                .then(if (!isSmallFullyOpenedDevice && isLargeFullyOpenedDevice) Modifier.width(FoldableDimens.buttonLargeFoldableWidth) else Modifier.width(ScreenSizes.getWidthDp() * 0.80f ))
                .constrainAs(allDoneButton) {
                    // Chains to Read Again when it is shown, otherwise to Play. Below Read Again
                    // the gap is 18 dp for three buttons and 22 dp for four. Below Play it is
                    // always 18 dp. Example: mReadAgain true and mHasQuiz false give size 3, so 18
                    // dp below Read Again.
                    topToBottomOf(
                        if (mReadAgain) readAgainButton else playButton,
                        if (mReadAgain) if (visibleButtons.size == 3) 18.dp else 22.dp else if (visibleButtons.size == 3) 18.dp else 18.dp
                    )

                    // The bias is 0.711 with three buttons, or 0.80 otherwise, only on
                    // large-but-not-small devices.
                    if (!isSmallFullyOpenedDevice && isLargeFullyOpenedDevice) centerVerticallyTo(parent, if (visibleButtons.size == 3) 0.711f else 0.80f)

                    if (isSmallFullyOpenedDevice)
                        centerHorizontallyTo(parent)
                    else if (isLargeFullyOpenedDevice)
                        start.linkTo(parent.start, FoldableDimens.buttonPaddingForLargeExpandableFoldable)
                    else
                        centerHorizontallyTo(parent)
                }
            ,

            message = "all_done",
            assetText = "all_done",
            onClick = { onUserSelect("all_done",0) },
            colour = 0xFF2495DE,
        )

        if (mHasQuiz) {
            CustomTxtButton(
                modifier = Modifier
                    .then(if (!isSmallFullyOpenedDevice && isLargeFullyOpenedDevice) Modifier.width(FoldableDimens.buttonLargeFoldableWidth) else Modifier.width(ScreenSizes.getWidthDp() * 0.80f ))
                    .constrainAs(quizAgainButton) {
                        // Always chains below All Done. With the quiz button shown the size is 3
                        // or 4, which picks an 18 or 22 dp gap and a 0.847 or 0.92 bias.
                        topToBottomOf(allDoneButton, if (visibleButtons.size == 4) 22.dp else 18.dp)
                        if (!isSmallFullyOpenedDevice && isLargeFullyOpenedDevice)centerVerticallyTo(parent, if (visibleButtons.size == 3) 0.847f else 0.92f)

                        if (isSmallFullyOpenedDevice)
                            centerHorizontallyTo(parent)
                        else if (isLargeFullyOpenedDevice)
                            start.linkTo(parent.start, FoldableDimens.buttonPaddingForLargeExpandableFoldable)
                        else
                            centerHorizontallyTo(parent)
                    }
                ,

                message = "quiz_again",
                assetText = "quiz_again",
                onClick = { onUserSelect("quiz_again",0) },
                colour = 0xFFFFA72D,
            )
        }

        // Coins are enabled in the dialog only on API level 31 (S) and above. Older versions get
        // the dialog with enableCoins false.
        if (showDialog) {
            CoinRewardDialog(
                coinCount = smartCoins,
                enableCoins = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S,
                navController = navController,
                defaultColor = mDefaultColor,
                screenClassifier = screenClassifier
            )
        }
    }
}
