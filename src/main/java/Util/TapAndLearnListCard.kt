/*
 * Draws one answer tile of a tap-and-learn quiz grid as a Compose card, showing either a one-line
 * text label or a bitmap that is decoded once per image path. The tile's square size comes from
 * screen width and height, orientation, a foldable-open flag and whether gesture navigation takes
 * bottom inset space. A 600 dp threshold on both dimensions switches padding, corner radius,
 * border width and font size to larger values. The border colour follows the answered and correct
 * flags the caller supplies, while a tap reports the tapped name and whether it matches the
 * question's correct answer.
 */
package Util

import TapAndLearnsModel.Question
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemGestures
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.tapandlearnscore.R
import DalviLor.getFullyOpenedFoldableState

@Composable
fun TapAndLearnListCard(
    question: Question,
    imagePath: String?,
    backgroundColor: Color,
    index: Int,
    count: Int,
    onCardClick: (String, Boolean) -> Unit,
    answered: Boolean,
    isCorrect: Boolean,
    enabled: Boolean = true,
) {
    val context = LocalContext.current
    val configuration = context.resources.configuration
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    val foldableState = getFullyOpenedFoldableState()
    // Both sides must be at most 750 dp; it is only consulted in the landscape branches after the
    // height-above-600 test fails, so in practice it covers heights up to 600 with widths up to
    // 750.
    val isCompact = screenHeightDp.dp<=750.dp && screenWidthDp.dp<=750.dp

    // Keyed on imagePath, so the file is decoded once per path rather than on every recomposition;
    // a null path gives a null image.
    val image = remember(imagePath) {
        imagePath?.let { TapAndLearnLoadImageFromAssets(context, it) }
    }

    val densityVal = LocalDensity.current.density
    // The shorter screen side, used only to size tiles on foldables.
    val gridHeight = minOf(screenWidthDp, screenHeightDp)
    val cellHeight = maxOf(screenWidthDp, screenHeightDp)
    println("gridHeight:$screenWidthDp")

    val navInsetBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val gestureBottom = WindowInsets.systemGestures.asPaddingValues().calculateBottomPadding()


    // Gesture navigation counts as present only when the system-gesture bottom inset is positive
    // and larger than the navigation-bar inset.
    val hasGestureNav = gestureBottom > 0.dp && navInsetBottom<gestureBottom


    // Branches are tested in order, so the foldable flag overrides every orientation rule; e.g. a
    // 400x800 portrait screen, not foldable, gives 400*0.5/1.8 = 111.1 minus 5, about 106 dp.
    val cellSize = when {
        foldableState.value ->
            if (isLandscape)  {
                gridHeight.dp * 0.16f  // medium size for foldables
            } else {
                gridHeight.dp * .24f  // medium size for foldables
            }


        // Smaller heights divide 45% of the width by a larger factor; e.g. 800x400 with gesture
        // navigation is not compact (width above 750), so 800*0.45/6 = 60 minus 10 gives 50 dp.
        isLandscape && hasGestureNav -> {
            when {
                screenHeightDp > 600 -> (screenWidthDp * 0.45 / 3.5).dp-10.dp
                isCompact -> (screenWidthDp * 0.45 / 4.5).dp-10.dp
                else -> (screenWidthDp * 0.45 / 6).dp-10.dp
            }
        }

        isLandscape -> {
            when {
                screenHeightDp > 600 -> (screenWidthDp * 0.45 / 4).dp
                isCompact ->  (screenWidthDp * 0.45 / 4).dp-10.dp
                else -> (screenWidthDp * 0.45/5.5).dp-10.dp
            }
        }

        else -> {
            when {
                screenHeightDp > 600 -> (screenWidthDp * 0.5 / 1.8f).dp-5.dp
                else -> (screenWidthDp * 0.5 / 1.5f).dp-17.dp
            }
        }
    }

    val borderColor = when {
        answered && isCorrect -> colorResource(R.color.TapAndLearn_correct_color)
        answered && !isCorrect -> colorResource(R.color.TapAndLearn_incorrect_color)
        else -> Color.Black
    }
    // Answered tiles get a thicker border (5 or 10 dp) than unanswered ones (1 or 2 dp); the
    // larger values need both sides above 600 dp.
    val borderWidth: Dp = if (answered) {
        if(screenHeightDp>600 && screenWidthDp>600)
            10.dp
        else 5.dp

    }
    else {
        if(screenHeightDp>600 && screenWidthDp>600)
           2.dp
        else 1.dp
    }

    @Composable
    fun getDynamicTextSize(screenHeightDp: Int, screenWidthDp: Int, isLandscape: Boolean): TextUnit {
        return if (screenHeightDp > 600 && screenWidthDp > 600) {
            if (isLandscape) 34.sp else 36.sp
        } else {
            if (isLandscape) 18.sp else 20.sp
        }
    }

    val cardModifier = Modifier
        .padding(if(screenHeightDp>600 && screenWidthDp>600)8.dp else 4.dp)
        .fillMaxWidth()
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClick = {
                if (enabled) {
                    // The reported name is the last path segment, so a path "a/b/cat.png" reports
                    // "cat.png" for comparison with question.correct.
                    var imageName:String? = null
                    if(imagePath!=null) {
                        imageName = imagePath.substringAfterLast("/")
                    }

                    // This local value shadows the isCorrect parameter and is recomputed from the
                    // tapped name; the parameter only drives the border colour.
                    val isCorrect = imageName == question.correct
                    // When there is no image path, the question's correct value is passed as the
                    // name.
                    onCardClick(imageName ?: question.correct, isCorrect)
                }
            }
        )
        .size(cellSize)
        .border(width = borderWidth, color = borderColor, shape = RoundedCornerShape(if(screenHeightDp>600 && screenWidthDp>600)8.dp else 4.dp))

    // The card shape repeats the border's corner radius so the border outline follows the card
    // edges.
    Card(
        modifier = cardModifier,
        shape = RoundedCornerShape(if(screenHeightDp>600 && screenWidthDp>600)8.dp else 4.dp),
        elevation = 2.dp,
    )
    {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        )
        {

            // Types other than "text" and "image" leave the tile empty; text tiles show the
            // imagePath string itself, cut to one line with an ellipsis.
            when (question.type) {
                "text" -> {
                    imagePath?.let {
                        Text(
                            modifier = Modifier.padding(if(screenHeightDp>600 && screenWidthDp>600)8.dp else 4.dp),
                            text = it,
                            color = Color.Black,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(fontSize = getDynamicTextSize(screenHeightDp, screenWidthDp, isLandscape)),
                        )
                    }
                }

                "image" -> {
                    // Nothing is drawn when decoding returned null.
                    image?.let {
                        Image(
                            bitmap = it.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize().padding(if(screenHeightDp>600 && screenWidthDp>600) 12.dp else 6.dp,),
                            contentScale = ContentScale.Fit
                        )
                    }
                }

            }
        }
    }
}
