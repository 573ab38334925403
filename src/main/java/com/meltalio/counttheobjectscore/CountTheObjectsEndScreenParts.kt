package com.meltalio.counttheobjectscore

import Screen.CountTheObjectsScreenClassifier
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

/** The end screen's message above the stars. */
@Composable
fun CountTheObjectsInstructionText(modifier: Modifier, text: String) {
    Text(text = text, modifier = modifier, fontSize = 24.sp, color = Color.Black, textAlign = TextAlign.Center)
}

/** An image from the drawables. */
@Composable
fun CustomBImage(contentDescription: String, image: Int, modifier: Modifier) {
    Image(painter = painterResource(image), contentDescription = contentDescription, modifier = modifier)
}

/**
 * A button of the end screen: [message] is the choice it reports, its label the string resource
 * named [assetText] (the name itself when there is none).
 */
@Composable
fun CustomTxtButton(modifier: Modifier, message: String, assetText: String, onClick: () -> Unit, colour: Long) {
    val context = LocalContext.current
    val id = context.resources.getIdentifier(assetText, "string", context.packageName)
    Button(onClick = onClick, modifier = modifier, colors = ButtonDefaults.buttonColors(containerColor = Color(colour))) {
        Text(text = if (id != 0) context.getString(id) else assetText, color = Color.White, fontSize = 20.sp)
    }
}

/** Puts this item [margin] below [ref]. */
fun ConstrainScope.topToBottomOf(ref: ConstrainedLayoutReference, margin: Dp) {
    top.linkTo(ref.bottom, margin)
}

/**
 * The Lottie column beside the end screen's buttons: one slot per visible button, the animation
 * showing only at [currentIndex], the column placed with [verticalBias].
 */
@Composable
fun ConstraintLayoutScope.seenMeasureScope(
    verticalBias: Float,
    currentIndex: Int,
    visibleButtons: List<String>,
    lottie1: LottieCompositionResult,
    lottie2: LottieCompositionResult,
    lottie3: LottieCompositionResult,
    lottie4: LottieCompositionResult
) {
    val lotties = listOf(lottie1, lottie2, lottie3, lottie4)
    val column = createRef()
    Column(
        modifier = Modifier.constrainAs(column) {
            centerVerticallyTo(parent, verticalBias)
            end.linkTo(parent.end, 8.dp)
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        visibleButtons.forEachIndexed { index, _ ->
            LottieAnimation(
                composition = lotties[index].value,
                modifier = Modifier.size(64.dp).alpha(if (index == currentIndex) 1f else 0f)
            )
        }
    }
}

/** The reward shown over the end screen: the reward animation and, where coins are on, the coins won. */
@Composable
fun CoinRewardDialog(
    coinCount: Int,
    enableCoins: Boolean,
    navController: NavController,
    defaultColor: Color,
    screenClassifier: CountTheObjectsScreenClassifier
) {
    Dialog(onDismissRequest = {}) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CountTheObjectsDialogScreen(navController, defaultColor, screenClassifier)
            if (enableCoins) Text(text = "+$coinCount", color = defaultColor, fontSize = 24.sp)
        }
    }
}
