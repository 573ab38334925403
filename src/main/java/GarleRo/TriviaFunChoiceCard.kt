/*
 * Draws one answer choice of a trivia question as a clickable Compose card whose colours show
 * whether it is picked, chosen or correct, and whose size follows screen size, orientation and the
 * `type` string. The image for the choice is found by matching the first image entry of the Option
 * against asset paths listed under mPath, then loaded as a bitmap. The card height is computed
 * from display metrics and then reported back in pixels through onHeightMeasured. The caller may
 * pass a positive imageHeightPx, which is chained as a further height modifier.
 */
package GarleRo

import CyveRo.Option
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.meltalio.triviafuncore.R

/**
 * isPicked is the live selection; in preview mode choice.selected and isCorrectChoice drive the
 * colours instead. order is shown only when type is "linear".
 */
@Composable
fun TriviaFunChoiceCard(choice:Option,order:Char, isPicked:Boolean,isPreviewMode: Boolean=false,isCorrectChoice:Boolean=false, onClick: () -> Unit,mPath:String,type:String,imageHeightPx: Int,
                        onHeightMeasured: (Int) -> Unit) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    val screenWidth = configuration.screenWidthDp   // Int (dp units)
    val screenHeight = configuration.screenHeightDp // Int (dp units)

    // Large needs both sides above 600dp, so a 411x891dp phone is not large but an 800x1280dp
    // tablet is. The small flag only lowers the text size to 14sp.
    val isLargeScreen = screenHeight > 600 && screenWidth > 600
    val isSmallDevice = screenWidth <= 370 || screenHeight <= 320

    val orientation = configuration.orientation
    val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE

   // The asset list is kept across recompositions and has no keys, so a new mPath passed later
   // does not reload it.
   val imagesList =rememberSaveable { TriviaFunGetImageFromAssets(context, "$mPath/trivia/assets/") }
    // The first image entry's content is used as a substring key, and the first asset path
    // containing it is the one loaded.
    val matchImage = choice.image?.firstOrNull()?.content ?: ""
    val finalmatchImage = imagesList.firstOrNull { it.contains(matchImage) } ?: ""
    // When no path matched, bitmap stays null and no image is drawn further down.
    val bitmap = if (finalmatchImage.isNotEmpty()) TriviaFunLoadImageFromAssets(
        context,
        finalmatchImage
    ) else null

    val backgroundColor = when {
        type=="individual" && isPreviewMode && choice.selected && isCorrectChoice-> colorResource(id = R.color.TriviaFun_option_correct_color)
        type=="individual" && isPreviewMode && choice.selected-> colorResource(id = R.color.TriviaFun_option_incorrect_color)
        type=="individual" && isCorrectChoice && isPreviewMode-> colorResource(id = R.color.TriviaFun_option_correct_color)
        type=="individual" && isPicked -> colorResource(id = R.color.TriviaFun_option_selected_blue_color)
        type=="individual" && !isPicked -> Color.White
        isPreviewMode && isCorrectChoice -> colorResource(id = R.color.TriviaFun_option_correct_color)
        isPreviewMode && choice.selected -> colorResource(id = R.color.TriviaFun_option_incorrect_color)
        isPicked -> colorResource(id = R.color.TriviaFun_option_selected_light_blue_color)
        else -> colorResource(id = R.color.TriviaFun_option_not_answered_color)
    }
    // Same order as the background, but "individual" has no picked branch. A picked individual
    // card falls through to the isPicked branch and gets a blue border on a blue fill, while other
    // types get a blue border on a light blue fill.
    val borderColor = when {
        type=="individual" && isPreviewMode && choice.selected && isCorrectChoice-> colorResource(id = R.color.TriviaFun_option_correct_color)
        type=="individual" && isPreviewMode && choice.selected-> colorResource(id = R.color.TriviaFun_option_incorrect_color)
        type=="individual" && isCorrectChoice && isPreviewMode-> colorResource(id = R.color.TriviaFun_option_correct_color)
        type=="individual" && !isPicked -> Color.White
        isPreviewMode && isCorrectChoice -> colorResource(id = R.color.TriviaFun_option_correct_color)
        isPreviewMode && choice.selected -> colorResource(id = R.color.TriviaFun_option_incorrect_color)
        isPicked -> colorResource(id = R.color.TriviaFun_option_selected_blue_color)
        else -> colorResource(id = R.color.TriviaFun_option_not_answered_color)
    }

    // Get screen width in pixels
    val screenWidthPx = context.resources.displayMetrics.widthPixels
    // These pixel sizes divided by density give the dp extent used for sizing, separate from the
    // configuration dp values behind the screen flags.
    val screenHeightPx = context.resources.displayMetrics.heightPixels

    // Access the density (scale factor) of the screen
    val density = androidx.compose.ui.platform.LocalDensity.current.density

    // Convert pixels to dp
    val screenWidthDp = (screenWidthPx / density).dp
    val screenHeightDp = (screenHeightPx / density).dp

    val minDimension = minOf(screenWidthDp, screenHeightDp)
    val maxDimension = maxOf(screenWidthDp, screenHeightDp)
    val option1: Dp
    val option2: Dp

    // Smaller divisors make taller cards. "individual" cards divide by 1.7 to 2.2, while any other
    // type divides by 3.8 to 6.0, so several of them fit on screen.
    val divisor = if (isLandscape) {
        if (isLargeScreen) {
            if (type == "individual") 2.2f else 5.6f
        } else {
            if (type == "individual") 1.7f else 4.0f
        }
    } else {
        if (isLargeScreen) {
            if (type == "individual") 2.0f else 6.0f
        } else {
            if (type == "individual") 1.7f else 3.8f
        }
    }

    // Because chosenDimension is never below minDimension, option2 is never below option1, so the
    // minOf below always yields option1.
    val chosenDimension = if (isLandscape) {
        if (type == "individual") minDimension else maxDimension
    } else {
        if (isLargeScreen) minDimension else if (type == "individual") minDimension else maxDimension
    }


    // Example: a portrait 411x891dp phone with type "linear" gives 411/3.8 ≈ 108.2dp for option1
    // and 891/3.8 ≈ 234.5dp for option2. The height is therefore 108.2dp, and cardHeight becomes
    // (108.2-40)*0.95 ≈ 64.8dp. With "individual", 411/1.7 ≈ 241.8dp gives about 191.7dp.
    option1 = minDimension / divisor
    option2 = chosenDimension / divisor

    val choicelayoutHeight = minOf(option1, option2)

    val cardHeightFactor = 0.95f

    val cardHeight = (choicelayoutHeight - 40.dp) * cardHeightFactor

    // Outer spacing is 6dp sideways for "individual" and otherwise 4dp on large screens or 8dp
    // elsewhere; vertical spacing is 4dp on large screens and 2dp elsewhere.
    val cardModifier = Modifier
        .padding(
            horizontal = if (type=="individual")6.dp else if(isLargeScreen) 4.dp else 8.dp, vertical = if (isLargeScreen) 4.dp else 2.dp

        )
        .height(cardHeight)

// Maintain interaction source and add clickable
    val interactionSource = remember { MutableInteractionSource() }

// Apply modifiers in the desired order
    val imageHeightModifier = if(imageHeightPx>0){
        val density= LocalDensity.current
        Modifier.height(with(density){imageHeightPx.toDp()})}else{
        Modifier
    }

    // Click handling comes after padding and the computed height, so only the padded-in area
    // reacts to taps.
    val modifier = cardModifier
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        )
        .then(imageHeightModifier)

    // The measured height is reported on every layout pass that positions the card. The border
    // uses the same corner shape as the card so the outline follows the rounded edge.
    Card (
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                val measuredHeightPx= coordinates.size.height
                // The value is in pixels, matching the unit of imageHeightPx.
                onHeightMeasured(measuredHeightPx)
            }
            .border(
                width = if (isLargeScreen) 4.dp else 2.dp,
                color = borderColor,
                shape = RoundedCornerShape(if (type == "individual") 8.dp else 0.dp)
            ),

        // cornerRadius only for individual type
        shape = RoundedCornerShape(if (type == "individual") 8.dp else 0.dp),


        colors = CardDefaults.cardColors(
            containerColor = backgroundColor,
        ),

        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp)
    )
    {
        // Inner spacing is 8dp on large screens and otherwise 5dp for "individual" or 4dp for
        // other types.
        Row(modifier = Modifier
            .fillMaxSize()
            .padding(
                if (type == "individual" && isLargeScreen) {
                    8.dp
                } else if (type == "individual") {
                    5.dp
                } else if (isLargeScreen) {
                    8.dp
                } else {
                    4.dp
                }
            )
            ,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically)

        {


            val fontSize=  if(isLargeScreen) 30.sp else 20.sp
            val fontWeight= FontWeight.Bold
            val padding=  if(isLargeScreen) 20.dp else 10.dp
            // White text is used in preview whenever the choice is correct or selected, which are
            // the cases given a coloured fill. Other cases use the theme text colour.
            val color= if (isPreviewMode && (isCorrectChoice || choice.selected)) Color.White else colorResource(
                id = R.color.TriviaFun_text_color
            )
            // The order letter appears only for "linear" cards, with wider side spacing on large
            // screens.
            if (type=="linear"){
                Text(
                    text = "${order}",
                    textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = fontSize, fontWeight = fontWeight
                    ) ,color = color,
                    modifier = Modifier.padding(horizontal =padding,)
                )
            }

            // Text parts are joined with spaces and parsed as HTML to plain text. If a choice has
            // text, its image is not drawn in this row.
            if (choice.text.isNotEmpty()) {
                var textStr= choice.text.joinToString(" ") { it.content }
                textStr= HtmlCompat.fromHtml(textStr, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
                Text(
                    text = textStr,
                    textAlign = TextAlign.Start, style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = if (isSmallDevice) 14.sp else if(isLargeScreen) 22.sp else 16.sp, lineHeight = if(isLargeScreen) 22.sp else 16.sp
                    ), color = color
                )
            } else if (!choice.image.isNullOrEmpty()) {
                // Drawn only when the choice has no text, has image entries and a matching asset
                // was loaded.
                if (bitmap != null) {
                    Card(modifier = Modifier.fillMaxSize()) {
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = "image",
                                modifier = Modifier
                                    .fillMaxSize()
                            )
                    }
                }
            }
        }
        // In landscape, an "individual" card also places the image in a top-aligned, centred
        // Column after the Row, whether or not the choice has text.
        if(type=="individual"){
           if(isLandscape){
               Column(
                   modifier = Modifier
                       .fillMaxSize()
                       .padding(
                           if (type == "individual" && isLargeScreen) {
                               8.dp
                           } else if (type == "individual") {
                               5.dp
                           } else if (isLargeScreen) {
                               8.dp
                           } else {
                               4.dp
                           }
                       )
                   , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally)
               {

                   // Same guard as in the row: image entries must exist and a bitmap must have
                   // loaded.
                   if (!choice.image.isNullOrEmpty()) {
                       if (bitmap != null) {
                           Card(modifier = Modifier.fillMaxSize()) {
                               Image(
                                   bitmap = bitmap.asImageBitmap(),
                                   contentDescription = "image",
                                   modifier = Modifier
                                       .fillMaxSize()
                               )
                           }
                       }
                   }

               }
           }
        }
    }
}
