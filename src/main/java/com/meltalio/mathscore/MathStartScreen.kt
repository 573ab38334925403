/*
 * Builds the quiz start screen: it reads the window size and configuration, picks a question image
 * from the assets, colors the system bars, and then hands everything to MathStartScreenContent.
 * Only the image lookup is remembered, so it runs once. The image is decoded again on every
 * recomposition. The card choice and the switch state are saveable, so they outlive activity
 * recreation, while the layout size holders are plain remembered state.
 */
package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import MathUtil.MathGetImageFromAssets
import MathUtil.MathLoadImageFromAssets
import MathUtil.getFullyOpenedFoldableState
import BelreMex.MathScreenClassifier
import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.navigation.NavController

/**
 * The window size comes from the FullyOpened classifier, and content is laid out edge to edge
 * inside two filling ConstraintLayouts.
 */
@Composable
fun MathStartScreen(

    navController: NavController,
    onMathStartBack: OnMathStartBack,
    screenClassifier: MathScreenClassifier,
    mSize: Boolean,
    mPath: String,
    quizMaster: MathQuizMaster,
    triviaQuizSec: Long = 0L,
    onStartTap: () -> Unit = {}
) {

    val mContext = LocalContext.current
    val mConfiguration = LocalConfiguration.current

    // Track window dimensions
    val (triviaPlayHeight1, triviaPlayWidth1) = when (screenClassifier) {
        is MathScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    // Both start at 0 and are passed down as MutableState, so the content can write measured sizes
    // into them.
    val layoutWidth = remember { mutableStateOf(0) }
    val layoutHeight = remember { mutableStateOf(0) }
    val isFoldable = getFullyOpenedFoldableState()

    // A square screen counts as not portrait, and isLandscape is read separately from the
    // configuration orientation, so the two flags can disagree.
    val isPortrait = mConfiguration.screenWidthDp < mConfiguration.screenHeightDp
    val screenWidthDp = mConfiguration.screenWidthDp

    // Check if the window is large enough
    val isLargeScreen =
        triviaPlayWidth1 >= 450.dp && triviaPlayHeight1 >= 600.dp

    // Persist the selected card value across recompositions
    val selectedCard = rememberSaveable { mutableStateOf("5") }

    // Check screen orientation
    val isLandscape = mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // The keys are constant, so the asset folder is listed only on the first composition.
    val imageName1 = remember { MathGetImageFromAssets(mContext, "$mPath/assets/math/") }

    val imageUrl1 = quizMaster.questions.front.image.url

    val imageFilePath1: String = if (imageName1.isNotEmpty()) {
        // This is a substring match, so the first listed name wins: a url of "cat" would pick
        // "math/cat.png" or "math/bobcat.png", whichever comes first. No match gives an empty
        // path.
        imageName1.firstOrNull { it.contains(imageUrl1) } ?: ""
    } else ""

    // An empty path skips decoding and passes a null bitmap to the content.
    val imageBitmap = if (imageFilePath1.isNotEmpty()) {
        MathLoadImageFromAssets(mContext, imageFilePath1)
    } else null

    val isSwitchChecked = rememberSaveable { mutableStateOf(true) }

    val view = LocalView.current
    val transparentColor = colorResource(id = R.color.transparent_color)
    val start_And_End_Background = colorResource(id = R.color.start_And_End_Background)
    // The window is skipped in edit mode, where the view's context is not an Activity.
    if (!view.isInEditMode) {
        SideEffect {
            // The cast requires the hosting context to be an Activity. SideEffect reapplies these
            // settings after every successful composition.
            val window = (view.context as Activity).window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = start_And_End_Background.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }


    // systemBarsPadding keeps content clear of the bars, because decor no longer fits system
    // windows.
    val mModifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.start_And_End_Background))
        .systemBarsPadding()


    ConstraintLayout(modifier = mModifier) {

        val mModifierContentInLayout = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))

        ConstraintLayout(modifier = mModifierContentInLayout) {

            MathStartScreenContent(
                isLargeScreen,
                onMathStartBack,
                isPortrait,
                mSize,
                layoutWidth,
                layoutHeight,
                imageBitmap,
                quizMaster,
                isLandscape,
                isFoldable,
                selectedCard,
                screenWidthDp,
                isSwitchChecked,
                onStartTap,
                navController
            )
        }
    }

}
