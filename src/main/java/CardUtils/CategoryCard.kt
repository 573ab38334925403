/*
 * Draws a clickable category tile with a 150dp image area, the title below it, and a round badge
 * over the top right corner. The image comes from Firebase Storage at categories/<id>.png.
 * CategoryCard chooses two colors up front: a placeholder background from a fixed four-entry
 * palette, picked by list position, and a badge color from a resource array, picked by the hash of
 * the category id. A per-category loading flag starts true, which shows the spinner and the
 * colored background. The image loader's completion callback clears the flag so the loaded picture
 * shows through.
 */
package CardUtils

import SelneVio.SelneVio
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import kotlin.math.abs
import model.Category
import utils.compose.ComposeGlideUtil

@Composable
fun CategoryCard(index:Int,category: Category, onClick: () -> Unit) {

    // List of color codes
    val palette = remember {
        // Packed ARGB ints passed straight to Color(Int); remember without keys builds the array
        // only once for this call site.
        intArrayOf(
            -830683, -8274938, -16406800, -17912
        )
    }
    val context= LocalContext.current
    // Get the color array from resources
    val colorArray = remember { context.resources.getIntArray(R.array.color_array) }
    // Keyed on the id so a category keeps the same badge color across recompositions; for example,
    // a hash of 7 with a five-entry array picks entry 2.
    val color = remember(category.id) {
        Color(colorArray[abs(category.id.hashCode()) % colorArray.size])
    }

    // Cycles the palette by list position, so index 5 with four entries uses entry 1 and
    // neighbouring cards get different placeholder colors.
    val bgColor = remember(index) {
        Color(palette[index % palette.size])
    }
    // Keyed on the id so a card reused for another category starts loading again instead of
    // keeping the previous false value.
    var imgLoading = remember(category.id) {
        mutableStateOf(true)
    }

    // The badge is drawn after the Card inside this TopEnd box, so it overlays the card's top
    // right corner instead of being laid out beside it.
    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.TopEnd  // Align everything to top right
    ) {

        // A null indication removes the press ripple, while taps still reach onClick.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                ),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(),
                contentAlignment = Alignment.TopEnd  // Align everything to top right
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // While loading, the square shows the palette color behind the spinner; once
                    // the flag clears it turns transparent so only the image is seen.
                    Box(
                        modifier = Modifier
                            .size(150.dp)
                            .background( color = if(!imgLoading.value) Color.Transparent else bgColor),
                    ){
                        // Image
                        AndroidView(
                            factory = { ctx ->
                                ImageView(ctx).apply {
                                    // FIT_CENTER keeps the whole image visible inside the 150dp
                                    // square without cropping.
                                    scaleType = ImageView.ScaleType.FIT_CENTER
                                }
                            },
                            modifier = Modifier.fillMaxSize(),
                            update = { imageView ->
                                val imageRef = FirebaseStorage.getInstance()
                                    .getReference("categories/${category.id}.png")

                                ComposeGlideUtil.loadImage(
                                    context = imageView.context,
                                    imageView = imageView,
                                    storageRef = imageRef,
                                    placeholderResId = R.drawable.place_holder,
                                ) {
                                    // Runs when the loader reports completion; writing the state
                                    // triggers recomposition, which hides the spinner and clears
                                    // the background.
                                    imgLoading.value = false
                                }
                            }
                        )
                        // The spinner is drawn after the AndroidView so it sits on top of the
                        // placeholder image.
                        if(imgLoading.value){
                            SelneVio(
                                modifier = Modifier.align(alignment = Alignment.Center)
                            )
                        }
                    }

                    // Category title
                    Text(
                        text = category.title ?: "",
                        modifier = Modifier
                            .width(150.dp)
                            .padding(start = 2.dp, top = 4.dp),
                        color = colorResource(id = R.color.text_default),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Start,
                        maxLines = 2,
                    )
                }
            }
        }

        // A null total is passed on as null, and the badge then shows an empty circle.
        CircularBadge(category.total_books,color)
    }
}


@Composable
 fun CircularBadge(text:String?,color:Color) {

    // The 3dp border is drawn over the circle's edge, so the fill shows only inside the ring.
    Box(
        modifier = Modifier
            .size(38.dp)
            .background(color, CircleShape)
            .border(3.dp, colorResource(id = R.color.filter_white), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Null text becomes an empty string so the badge still draws its colored circle.
        Text(
            text = text?:"",
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}
