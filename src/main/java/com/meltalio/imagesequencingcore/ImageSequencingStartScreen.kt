/*
 * Shows the start screen of the image sequencing flow and picks one of several layouts from the
 * screen's shape, size and fold state. Each layout reports the chosen card through onSelect and
 * starts through a shared tap handler. That handler calls onStartTap and then navigates to the
 * question screen with the chosen card. Before drawing, it turns the window edge to edge and tints
 * the system bars.
 */
package com.meltalio.imagesequencingcore

import Screen.SequencingsScreenClassifier
import ZallaRa.getFullyOpenedFoldableState
import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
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
import androidx.navigation.NavController
import Util.ImageSequencingScreens
import com.meltalio.sequencingscore.R

@Composable
fun ImageSequencingStartScreen(
    navController: NavController,
    onImageSequencingStartBack: OnImageSequencingStartBack,
    screenClassifier: SequencingsScreenClassifier,
    mSize: Boolean,
    mSequencing: Boolean,
    mDefaultColor: Color,
    onStartTap: () -> Unit={}
) {
    val configuration = LocalConfiguration.current
    // Compares dp sizes instead of reading the orientation flag. A square screen counts as not
    // portrait and falls into the landscape branches.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    // Only the FullyOpened classifier is accepted. Any other value throws, so callers must pass
    // that case.
    val windowSize = when (screenClassifier) {
        is SequencingsScreenClassifier.FullyOpened -> screenClassifier
        else -> throw NoWhenBranchMatchedException()
    }

    val height = windowSize.height.dp
    val width = windowSize.width.dp
    // Read through property delegation. When true, it sends the non-portrait case to the width
    // check and skips the orientation checks.
    val foldState by getFullyOpenedFoldableState()
    // Holds the current width in dp whatever the orientation. Below it is compared with 699, so
    // 700 dp or more gets the expanded card.
    val landscapeWidth = configuration.screenWidthDp
    val isLandDevice = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Uses the classifier's sizes, not the configuration. For example, 500 by 700 is true, while
    // 420 by 900 fails the width check and is false.
    val isMediumSizeTab =
        width >= 450.dp && height >= 600.dp
    // Saved across recreation, so a card picked before rotating survives when a different layout
    // takes over. It starts as "5" until a layout calls onSelect.
    var selectedCard by rememberSaveable {
        mutableStateOf("5")
    }
    // The delegated variable is read when the lambda runs, so the route carries the latest
    // selection. onStartTap always runs before navigation.
    val startTap = { onStartTap(); navController.navigate(ImageSequencingScreens.QuestionScreen.createRoute(selectedCard)) }

    val view = LocalView.current
       val transparent = colorResource(id = R.color.transparent_color)
       val color = colorResource(id = R.color.start_And_End_Background)
       // Skipped in edit mode, where the view's context may not be an Activity and the cast below
       // would fail.
       if (!view.isInEditMode) {
           // Draw edge to edge and tint the status and navigation bars
           SideEffect {
               // SideEffect runs after every successful composition, so these window settings are
               // reapplied on each recomposition.
               val window = (view.context as Activity).window
               WindowCompat.setDecorFitsSystemWindows(window, false)
               window.statusBarColor = color.toArgb()
               window.navigationBarColor = transparent.toArgb()
           }
       }


    // With the decor no longer fitting system windows, content would draw under the bars.
    // systemBarsPadding keeps it clear, and this background fills the area behind them.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))
            .systemBarsPadding()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
        ) {
            // For example, 1000 by 800 dp on an unfolded device in landscape fails this test,
            // passes isLandDevice and 1000 > 699, and gets the expanded card.
            if (isPortrait) {
                if (isMediumSizeTab) {
                    CustomMultipleChoiceCurriculumCardMediumPortrait(
                        Color.Red,
                        onSelect = { selectedCard = it },
                        onImageSequencingStartBack = onImageSequencingStartBack, onStartTap = startTap
                    )
                } else {
                    CustomMultipleChoiceCurriculumPhoneScreenPortrait(
                        onSelect = { selectedCard = it },
                        onImageSequencingStartBack = onImageSequencingStartBack, onStartTap = startTap
                    )
                }
            }
            else {
                // When this is true, the orientation flag is never checked and the width alone
                // decides the layout.
                if (foldState) {
                    if (landscapeWidth > 699) {
                        CustomMultipleChoiceCurriculumCardExpanded(
                            Color.Red,
                            onSelect = { selectedCard = it },
                            onImageSequencingStartBack = onImageSequencingStartBack, onStartTap = startTap
                        )
                    } else {
                        CustomMultipleChoiceCurriculumPhoneScreen(
                            Color.Red,
                            onSelect = { selectedCard = it },
                            onImageSequencingStartBack = onImageSequencingStartBack,
                            onStartTap = startTap
                        )
                    }
                } else {
                    // This branch uses the same width split as the folded case.
                    if (isLandDevice) {
                        if (landscapeWidth > 699) {
                            CustomMultipleChoiceCurriculumCardExpanded(
                                Color.Red,
                                onSelect = { selectedCard = it },
                                onImageSequencingStartBack = onImageSequencingStartBack, onStartTap = startTap
                            )
                        } else {
                            CustomMultipleChoiceCurriculumPhoneScreen(
                                Color.Red,
                                onSelect = { selectedCard = it },
                                onImageSequencingStartBack = onImageSequencingStartBack,
                                onStartTap = startTap
                            )
                        }
                    } else {
                        // This is reached when the dp sizes say not portrait but the orientation
                        // flag is not landscape.
                        if (isMediumSizeTab) {
                            CustomMultipleChoiceCurriculumCard(
                                Color.Red,
                                onSelect = { selectedCard = it },
                                onImageSequencingStartBack = onImageSequencingStartBack,
                                onStartTap = startTap
                            )
                        } else {
                            // This layout receives the NavController and both flags but no
                            // onSelect, so the selection stays at its initial "5".
                            SequencingGameScreen(
                                navController = navController,
                                onImageSequencingStartBack = onImageSequencingStartBack,
                                mSize = mSize,
                                mSequencing = mSequencing, onStartTap = startTap
                            )
                        }
                    }
                }
            }
        }

    }
}
