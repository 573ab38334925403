/*
 * Renders the start screen of a spelling quiz. It reads the current configuration and the fully
 * opened size from the screen classifier, then derives portrait, landscape and large-screen flags.
 * Those flags, with a saved card selection and the callbacks, go to
 * SpellItOutStartScreenConstraintContent. A side effect first makes the window edge-to-edge and
 * colours the system bars.
 */
package com.meltalio.spellitoutscore

import Screen.ScreenClassifier

import ZenvoVia.SpellItOutQuestion

import BriroLor.getFullyOpenedFoldableState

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
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.navigation.NavController

@Composable
fun SpellItOutStartScreen(
    navController: NavController,
    question: List<SpellItOutQuestion>,
    onSpellItOutStartBack: OnSpellItOutStartBack,
    value:Long,
    screenClassifier: ScreenClassifier,
    mSize:Boolean,
    onStartTap:()->Unit={},

) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp
    // This compares raw dp sizes, so a square screen is not portrait; isLandscape below uses the
    // orientation flag instead, so both can be false.
    val isPortrait = screenWidth < screenHeight
    // The pair is built height first, matching the destructuring order.
    val (classifierHeight, classifierWidth) = when (screenClassifier) {
        is ScreenClassifier.FullyOpened -> Pair(screenClassifier.height.dp, screenClassifier.width.dp)
    }
    val screenWidthDp = configuration.screenWidthDp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Large screen: at least 450dp wide and 600dp tall when fully opened
    val isLargeScreen = classifierWidth >= 450.dp && classifierHeight >= 600.dp
    val isFoldable by getFullyOpenedFoldableState()


    // Saved state keeps the chosen card across rotation and other configuration changes; it starts
    // at "5".
    val selectedCard = rememberSaveable {
        mutableStateOf("5")
    }
    val localView = LocalView.current
    val transparentColor= colorResource(id = R.color.transparent_color)
    val startAndEndBackground = colorResource(id = R.color.start_And_End_Background)
    // Preview rendering runs in edit mode, where the context is not an Activity and the cast would
    // fail.
    if(!localView.isInEditMode){
        SideEffect {
            val window = (localView.context as Activity).window
            // With decor fitting turned off, content draws behind the bars; the outer layout's
            // systemBarsPadding insets it again.
            WindowCompat.setDecorFitsSystemWindows(window,false)
            window.statusBarColor=startAndEndBackground.toArgb()
            window.navigationBarColor=transparentColor.toArgb()
        }
    }

    // Only this outer layout applies bar padding; the inner one fills what remains.
    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.start_And_End_Background))
        .systemBarsPadding()){
        ConstraintLayout(modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))){
            SpellItOutStartScreenConstraintContent(isLargeScreen, onSpellItOutStartBack, isPortrait, mSize,
                getFullyOpenedFoldableState(), selectedCard, isLandscape, screenWidthDp, onStartTap, navController)
        }
    }

}
