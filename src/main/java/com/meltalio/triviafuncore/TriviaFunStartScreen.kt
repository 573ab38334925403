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
    // The classifier's height and width are taken as dp values; only the FullyOpened case is
    // matched.
    val (height, width) = when (screenClassifier) {
        is BelreMexClassifier.FullyOpened -> Pair(screenClassifier.height.dp, screenClassifier.width.dp)
    }
    // A square screen, where width equals height, counts as not portrait.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    val screenWidthDp = configuration.screenWidthDp

    // State to hold the measured layout width and height
    var layoutWidth by remember { mutableStateOf(0) }
    var layoutHeight by remember { mutableStateOf(0) }

    // Both limits must hold, so a 500 by 580 dp window is not large.
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    val isFoldable by getFullyOpenedFoldableState()

    // Remember the selected card state across recompositions
    var selectedCard by rememberSaveable { mutableStateOf("5") }
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Load the image from assets
    val images = remember { TriviaFunGetImageFromAssets(context,"$mPath/trivia/assets/") }
    var imagePath = ""
    if (images.isNotEmpty()) {
        // first() throws when the front image list is empty; no matching file leaves the path
        // empty and the bitmap null.
        imagePath = images.find {
            it.contains(quizMaster.questions.front.image.first().content)
        } ?: ""
    }
    val imageBitmap =
        if (imagePath.isNotEmpty()) TriviaFunLoadImageFromAssets(context,imagePath) else null

    val view = LocalView.current

    val transparentColor = colorResource(R.color.transparent_color)
    val startAndEndBackground = colorResource(R.color.start_And_End_Background)


    // Skipped in edit mode, where the view's context may not be an Activity.
    if (!view.isInEditMode) {
        SideEffect {
            val activity = (view.context as Activity)
            val window = activity.window

            // Content draws behind the system bars, so systemBarsPadding below keeps it clear of
            // them.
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
        }
    }
}
