/*
 * Shows a signup screen that stacks book cover cards on a gradient background, with READ NOW and
 * READ LATER actions below them. ChooseBookScreen sizes every BookCard from the space
 * BoxWithConstraints measures and from the orientation and device class that rememberUiScale
 * reports. Each BookCard starts its own getBookImageUrl lookup against Firebase Storage and shows
 * a spinner until that lookup ends. The screen keeps no selection state: a card click passes up
 * its own id, READ NOW passes the first id in the list, and READ LATER passes nothing.
 */
package com.meltalio.core.signup.view

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await
import model.primaryButtonModifier
import model.rememberUiScale

/**
 * Stateless: every interaction is forwarded to the caller's callbacks, and the list order of
 * bookIds decides which id READ NOW sends.
 */
@Composable
fun ChooseBookScreen(
  bookIds: List<String>,
  onBookClick: (String) -> Unit,
  onTryNowClick: (String) -> Unit,
  onTryLaterClick: () -> Unit
) {

  // One scale object drives the padding, font sizes, spacing and button heights below, and also
  // picks the landscape or portrait layout branches.
  val scale = rememberUiScale()

    // The background is applied before the system-bar inset padding, so the gradient also fills
    // behind the status and navigation bars while the content stays inside them.
    BoxWithConstraints(
    modifier = Modifier
      .fillMaxSize()
      .background(
        brush = Brush.linearGradient(
          colors = listOf(
                        colorResource(R.color.gradientTop),
            colorResource(R.color.gradientMiddle),
            colorResource(R.color.gradientBottom)
          ),
          start = Offset(100f, 500f),
          end = Offset(1000f, 2500f)
        )
      )
      .windowInsetsPadding(WindowInsets.systemBars)
      .padding(
        if (scale.isLandscape())
          PaddingValues(start = 16.dp,top=0.dp, end = 16.dp, bottom = 8.dp)
        else
          PaddingValues(scale.contentSpacing)
      )
  ) {
      // These are the constraints of the whole padded box, not of the weighted card area, so card
      // sizes are derived from the full screen height including the title and buttons.
      val screenWidth = maxWidth
      val screenHeight = maxHeight
      Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {

        Text(
          text = "Your first book is ready\nLet's go!",
          color = Color.White,
          fontSize = scale.titleFontSize,
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Center,
        )


        // weight(1f) gives the cards all the height the title and buttons leave free, which keeps
        // the buttons at the bottom of the screen.
        Box(modifier = Modifier.weight(1f).fillMaxWidth(),    contentAlignment = Alignment.Center) {

          if (bookIds.isNotEmpty()) {
           // Every branch keeps height = 1.45 × width. Example: a portrait phone 400dp wide gets
           // 320dp × 464dp cards. A landscape phone 360dp high gets 216dp-high cards that are
           // about 149dp wide. Dividing by 1 leaves the Dp value unchanged.
           val(cardWidth,cardHeight) = if (scale.isLandscape() && scale.isTabletOrFoldable()) {
              ((screenHeight/1 * 0.75f) / 1.45f) to (screenHeight/1 * 0.75f)
            } else if (scale.isLandscape()) {
             ((screenHeight/1 * 0.6f) / 1.45f) to (screenHeight/1 * 0.6f)
           } else if (scale.isTabletOrFoldable()) {
             //tab portrait
              ((screenHeight/1 * 0.75f) / 1.45f) to (screenHeight/1 * 0.75f)
            } else {
             //mobile
             (screenWidth/1 * 0.8f) to ((screenWidth/1 * 0.8f) * 1.45f)
            }
            // All cards get the same size and are stacked with half of contentSpacing between
            // them.
            Column(modifier=Modifier, verticalArrangement = Arrangement.spacedBy(scale.contentSpacing/2),horizontalAlignment = Alignment.CenterHorizontally) {
              bookIds.forEach { bookId ->
                BookCard(
                  bookId = bookId,
                  width = cardWidth,
                  height = cardHeight,
                  onClick = { onBookClick(bookId) }
                )
              }
            }
          } else {
            // Shown in place of the cards when the list is empty; the buttons below still render.
            Text(
              text = "No books found",
              color = Color.White,
              fontSize = scale.bodyFontSize,
              modifier = Modifier.align(Alignment.Center)
            )
          }

        }



          // The buttons are built as composable lambdas that take a modifier, so the same button
          // can go into the landscape Row or the portrait Column with a different width.
          val readNowButton= @Composable { buttonModifier: Modifier ->
            Button(
              onClick = { onTryNowClick(bookIds.firstOrNull() ?: "") },
              modifier = buttonModifier.height(scale.buttonHeight),
              shape = RoundedCornerShape(24.dp),
              colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.redPrimary))
            ) {
              Text(
                text = "READ NOW",
                color = Color.White,
                fontSize = scale.buttonFontSize,
                fontWeight = FontWeight.Normal
              )
            }
          }
          val readLaterButton=@Composable { buttonModifier: Modifier ->
            OutlinedButton(
              onClick = onTryLaterClick,
              modifier = buttonModifier.height(scale.buttonHeight),
              shape = RoundedCornerShape(24.dp),
              colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent, contentColor = Color.White),
              border = BorderStroke(1.dp, Color.White)
            ) {
              Text(
                text = "READ LATER",
                fontSize = scale.buttonFontSize,
                fontWeight = FontWeight.Normal
              )
            }
          }
          // In landscape the buttons sit side by side at a fixed 250dp each; in portrait they are
          // stacked and sized by primaryButtonModifier.
          if (scale.isLandscape()) {

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(scale.contentSpacing / 2 , Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically) {
              readNowButton(Modifier.width(250.dp),)
              readLaterButton(Modifier.width(250.dp))
            }
          } else {

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
              readNowButton(Modifier.then(primaryButtonModifier(scale)) )
              Spacer(modifier = Modifier.height(scale.contentSpacing / 2))
              readLaterButton(Modifier.then(primaryButtonModifier(scale)))
            }
          }

      }
    }
}

/**
 * Draws one fixed-size clickable cover card and resolves its image URL on its own, so cards in a
 * list load independently.
 */
@Composable
fun BookCard(
  bookId: String,
  width: Dp,
  height: Dp,
  onClick: () -> Unit
) {
  val scale = rememberUiScale()
  // Stays null both while loading and after a failed lookup, which is why lookupDone is tracked
  // separately.
  var imageUrl by remember { mutableStateOf<String?>(null) }
  var lookupDone by remember { mutableStateOf(false) }

  // Keyed on bookId: a new id cancels the running lookup and starts another. The remembered values
  // are not reset, so the previous cover stays visible until the new lookup finishes.
  LaunchedEffect(bookId) {
    imageUrl = getBookImageUrl(bookId)
    lookupDone = true
  }
  Card(
    modifier = Modifier
      .width(width)
      .height(height)
      .clickable { onClick() },
    shape = RoundedCornerShape(scale.cardCornerRadius),
    colors = CardDefaults.cardColors(containerColor = Color.White),
    elevation = CardDefaults.cardElevation(defaultElevation = scale.cardElevation),
    border = BorderStroke(2.dp, Color.LightGray)
  ) {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center
    ) {
      // The spinner is shown only while the first lookup runs; a failed lookup shows the fallback cover.
      if (imageUrl != null || lookupDone) {
        // Drawn first so that the play icon below is layered on top of it; the bundled thumbnail
        // covers both the loading and the error states.
        AsyncImage(
          model = imageUrl,
          contentDescription = "Book Cover",
          modifier = Modifier.fillMaxSize(),
          placeholder = painterResource(R.drawable.cover_thumbnail),
          error = painterResource(R.drawable.cover_thumbnail),
          contentScale = ContentScale.Fit
        )
        // Loaded through Coil from a drawable resource id, tinted black at 60% opacity as a
        // centred 50dp overlay.
        AsyncImage(
          model = R.drawable.play_circle,
          contentDescription = "Selected",
          modifier = Modifier
            .align(alignment = Alignment.Center)
            .size(50.dp),
          alpha = 0.6f,
          colorFilter = ColorFilter.tint(color=Color.Black)
        )

      } else {
        androidx.compose.material3.CircularProgressIndicator(
          modifier = Modifier.size(scale.loadingIndicatorSize),
          strokeWidth = 2.dp
        )
      }
    }
  }
}

/**
 * Any failure, including a missing object or no network, is logged and becomes null instead of
 * propagating; BookCard then shows the fallback cover.
 */
suspend fun getBookImageUrl(bookId: String): String? {
  // Covers are looked up by the naming convention BookThumbnails/<bookId>.jpeg, so a book whose
  // thumbnail is stored under another name or extension resolves to null.
  return try {
    val storage = FirebaseStorage.getInstance()
    val storageRef = storage.reference
    val imageRef = storageRef.child("BookThumbnails/$bookId.jpeg")
    // await suspends until the Storage task completes and throws if the task fails, for example
    // when the object does not exist.
    val downloadUrl = imageRef.downloadUrl.await()
    downloadUrl.toString()
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    Log.w("ChooseBookScreen", "Cover lookup failed for $bookId", e)
    null
  }
}

@Preview(showBackground = true, showSystemUi = true)

@Composable
fun PreviewChooseBook() {
  // Renders with one book id, so the preview shows the single-card layout and buttons.
  ChooseBookScreen(
    bookIds = listOf("869"),
    onBookClick = { },
    onTryNowClick = { },
    onTryLaterClick = { }
  )
}
