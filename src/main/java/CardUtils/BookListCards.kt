/*
 * Draws one book as a Compose card and deletes a book from the current child's my-resources list
 * in Firebase Realtime Database. The card turns the Book's string flags, app settings from
 * Assembler and the login and subscription state in UserPreference into booleans. Those booleans
 * decide the badges, the reading level and the status icons, and whether taps do anything.
 * Download state comes from three places: the caller's ids and downloadingIds sets, the book's own
 * downloading flag and a local downloaded check. Taps go back through optional callbacks, so the
 * caller owns selection, downloading and navigation.
 */
package CardUtils

import Assemblers.Assembler
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import utils.CheckAll

/**
 * Stateless apart from a few remembered values, so the caller must pass fresh ids, downloadingIds
 * and downloadKey for the icons to change; source set to "MY_RESOURCES" switches the card into
 * download-status mode.
 */
@Composable
fun BookListCards(
    book: Book,
    index: Int = 0,
    modifier: Modifier=Modifier,
    source: String = "MY_RESOURCES",
    isFree: Boolean = false,
    onSelected: ((Int) -> Unit)? = null,
    ids:Set<String> = emptySet(),
    downloadingIds: Set<String> = emptySet(),
    onTitleChange: ((String) -> Unit)? = null,
    cachedImageUrl: String? = null,
    isImageLoading: Boolean = false,
    downloadKey:String="",
    onTag: ((String) -> Unit)? = null,
    onRetry: (() -> Unit)? = null,
    onMessage: ((String) -> Unit)? = null,
    onBook: ((Book) -> Unit)? = null,
    isDone:Boolean=false,
    isFinished:Boolean=false,
    onAction:((String)->Unit)?=null
){
    val context= LocalContext.current
    val colors = listOf(
        Color(0xFFF35325),  // Red
        Color(0xFF81BC06),  // Green
        Color(0xFF05A6F0),  // Blue
        Color(0xFFFFBA08)  // Yellow
    )
    // Cycles the strip colour by position, e.g. index 5 gives 5 % 4 = 1, which is green; index
    // must not be negative, because a negative remainder would index outside the list.
    val cardColor = colors[index % colors.size]
    val randomNumber = remember { CheckAll.getRandom(context) }
    val configuration = LocalConfiguration.current

    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    // Define breakpoints
    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp
    val orientation = configuration.orientation

    // The Book exposes these flags as strings, and only the exact value "1" counts as true.
    val engineType= book.getBook_engine_type() == "1"
    val hasActivity= book.getHas_activity() == "1"
    val hasQuiz= book.getHas_quiz() == "1"
    // If appAssembler is null or the call throws, the setting counts as enabled, so the activity
    // and quiz badges are hidden only when the assembler explicitly returns false.
    val checkActivitySetup= try {
        Assembler.appAssembler?.isPlayAndQuizActivityEnable() ?: true
    } catch (e: Exception) {
        true // fallback
    }
    val resourceTypeId=book.getResource_type_id()

    // A badge needs all of these: an engine book, the book's own flag, and the app-wide setting.
    val hasGame=engineType && hasActivity && checkActivitySetup
    val hasQuiz1=engineType && hasQuiz  && checkActivitySetup
    // The resource-type icon is shown for every engine book except resource type "2".
    val hasBook=engineType && resourceTypeId!="2"
    // Only type "4" gets the audio icon; "3" and every other value fall back to the reading icon.
    val resourceTypeDrawable= when(resourceTypeId){
        "3"-> R.drawable.ic_reading
        "4"-> R.drawable.audio
        else -> R.drawable.ic_reading
    }
    // Non-engine books show an empty reading-level label, and a null level also becomes empty.
    val readingLevelId= if (engineType) book.getReadinglevel_id() ?: "" else ""
    // Queried on every recomposition, so a book that finishes downloading shows as done on the
    // next redraw.
    val isBookDownloaded= CheckAll.checkDownLoadBookS(context,book.book_id)
    val contains = ids.contains(book.book_id)
    // A book counts as downloading if the caller lists it or if the Book object still carries its
    // own downloading flag.
    val containsInDownloadingIds =
        downloadingIds.contains(book.book_id) || book.isDownloading()
    // Once the caller reports the book in ids, the book's own downloading flag is cleared so
    // book.isDownloading() stops keeping it in the downloading state; downloadKey is a key so the
    // effect reruns when the caller changes it.
    LaunchedEffect(contains, downloadKey) {
        if (contains) {
            book.setDownloadStatus(false)
        }
    }
    // Pending means downloading but not yet in ids, and only in MY_RESOURCES; every other view
    // never dims the card or shows the remove icon.
    val isDownloadPending = source == "MY_RESOURCES" && !contains && containsInDownloadingIds
    val isMyResources = source == "MY_RESOURCES"

    // Order matters: isFinished or isDone show done first, then an active download beats a
    // finished one. For example, a book in both ids and downloadingIds shows the download icon,
    // even though isDownloadPending is false for it.
    val imageResource = when {
        source == "MY_RESOURCES" -> when {
            isFinished -> R.drawable.ic_done
            isDone -> R.drawable.ic_done
            containsInDownloadingIds -> R.drawable.ic_download
            contains -> R.drawable.ic_done
            isBookDownloaded -> R.drawable.ic_done
            else -> R.drawable.ic_download
        }

        else -> R.drawable.ic_download
    }

    val userPreference = UserPreference.getInstance(context)
    val isLoggedIn = userPreference.isLoggedIn()
    val isSubscribed = userPreference.isSubscribed()
    val subscriptionEnable= Assembler.appAssembler.isSubscriptionEnable()
    // Reducing the expression shows it is true for any non-free book or whenever subscriptions are
    // disabled. With subscriptions on, a free book gets true only if the user is logged in and is
    // subscribed or the source is MY_RESOURCES. Example: a free book, subscriptions on, logged out
    // gives false, so the icons fall back to ic_download or ic_premium_dark.
    val myBookIcon= (isLoggedIn && (!subscriptionEnable || isSubscribed || source=="MY_RESOURCES")) ||
        !(subscriptionEnable && (!isFree || !isLoggedIn || !isSubscribed)) || !isFree

    // Picks the strip icon for views other than MY_RESOURCES. A logged-in user who may read gets
    // the dot for free books. For paid books the dot appears when subscriptions are on, and share
    // when they are off. Everyone else gets share.
    val freePremiumIcon=when{
        source=="MY_RESOURCES"->Pair(R.drawable.ic_dot, true)
        UserPreference.getInstance(context).isLoggedIn() && (!Assembler.appAssembler.isSubscriptionEnable() || UserPreference.getInstance(context).isSubscribed() || source=="MY_RESOURCES")->when{
            isFree->Pair(R.drawable.ic_dot, true)
            Assembler.appAssembler.isSubscriptionEnable() && (!isFree || !UserPreference.getInstance(context).isLoggedIn() || !UserPreference.getInstance(context).isSubscribed())->Pair(R.drawable.ic_dot, true)
            else->Pair(R.drawable.ic_share, true)
        }
        else ->Pair(R.drawable.ic_share, false)
    }

    val (iconResId, myBookIcon1) = freePremiumIcon

    val isPressed = remember { mutableStateOf(false) }
    val imageUrl = remember { mutableStateOf(cachedImageUrl) }
    val islazyEnabled = remember { mutableStateOf(true) }
    val bookId = book.book_id
    // Resolves the thumbnail URL whenever cachedImageUrl or the book id changes. With no cached
    // URL and no load in progress, it asks Firebase Storage for BookThumbnails/<id>.jpeg. The
    // success or failure listener writes imageUrl later, after the effect has returned. A failure,
    // or an exception while building the request, leaves it null.
    LaunchedEffect(cachedImageUrl, bookId) {
        if (cachedImageUrl == null && !isImageLoading) {
            try {
                val storage = FirebaseStorage.getInstance()
                val storageRef =
                    storage.getReference("BookThumbnails/${book.book_id}" + ".jpeg")

                storageRef.downloadUrl
                    .addOnSuccessListener { uri ->
                        imageUrl.value = uri.toString()
                    }
                    .addOnFailureListener {
                        imageUrl.value = null
                    }
            } catch (e: Exception) {
                imageUrl.value = null
            }
        } else {
            imageUrl.value = cachedImageUrl
        }
    }

    val storageRef = FirebaseStorage.getInstance().getReference("BookThumbnails/${book.book_id}.jpeg")
    val showAnimation = remember { mutableStateOf(false) }
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.heart_beat))
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = showAnimation.value,
        iterations = 1
    )
    // After the one-iteration heart animation reaches the end (progress 1f), the flag is cleared
    // so the animation stops playing.
    LaunchedEffect(progress) {
        if (progress == 1f && showAnimation.value) {
            showAnimation.value = false
        }
    }
    // The click handler is attached only when onBook is given, and before the padding, so the
    // padded margin sits inside the clickable area.
    Card(
        modifier = modifier.then(if (onBook != null) Modifier.clickable { onBook(book) } else Modifier)
            .padding(6.dp),
        shape = RoundedCornerShape(4.dp),
        backgroundColor= Color.White,
        elevation = 10.dp
    ){
        val cardConfiguration = LocalConfiguration.current
        // This shadows the outer isTablet and checks height only, so a 400×800dp portrait phone
        // counts as a tablet here; all sizing inside the card reads this value.
        val isTablet = cardConfiguration.screenHeightDp.dp >= 600.dp
        val orientation = cardConfiguration.orientation
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(modifier=Modifier) {
                Row(
                    verticalAlignment = Alignment.CenterVertically, // vertically center
                    horizontalArrangement = Arrangement.Center,  // horizontally center
                    modifier = Modifier
                        .background(color = Color.White)
                        .fillMaxSize()
                        .then(
                            if (isDownloadPending)
                                Modifier.alpha(0.85f)
                            else Modifier
                        )
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center,
                        modifier = Modifier
                            .fillMaxSize()
                    ){
                        Row(verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.fillMaxWidth().align(alignment = Alignment.Start), horizontalArrangement = Arrangement.Start) {
                            // The activity badge is drawn before the quiz badge, which adds 6dp of
                            // leading padding to keep them apart.
                            if(hasGame){
                                Text(text = stringResource(R.string.activity_), modifier=Modifier.background(color = Color(
                                    0xFFF57F17
                                )).clip(shape=RoundedCornerShape(17.dp)).padding(start = 6.dp,end=6.dp, top=3.dp,
                                    bottom = 3.dp), color= Color.White, style = SKCTypography.labelMedium, fontSize = if(isTablet) 11.sp else 10.sp)
                            }
                            if(hasQuiz1){
                                Text(text = stringResource(R.string.quiz_), modifier=Modifier.padding(start = 6.dp).background(color = Color(
                                    0xFF009BE1
                                )).clip(shape=RoundedCornerShape(17.dp)).padding(start = 6.dp,end=6.dp, top=3.dp,
                                    bottom = 3.dp), color= Color.White, style = SKCTypography.labelMedium, fontSize = if(isTablet) 11.sp else 10.sp)
                            }
                            if(hasBook){
                                Image(
                                    painter = rememberAsyncImagePainter(model = resourceTypeDrawable),
                                    contentDescription = null,
                                    modifier=if(isTablet)Modifier.size(30.dp).padding(horizontal = 6.dp) else Modifier.size(25.dp).padding(horizontal = 6.dp)
                                )
                            }
                        }

                        // Shows a check mark for engine books in MY_RESOURCES that the caller has
                        // not yet listed in ids and that are not downloading. It is 36dp on tablet
                        // landscape, 50dp on tablet portrait and 22dp on phones.
                        if(engineType && isMyResources && !contains && !isDownloadPending){
                            Image(
                                painter = rememberAsyncImagePainter(model = R.drawable.ic_check_circle),
                                contentDescription = null,
                                modifier=if(isTablet){
                                    if(orientation== Configuration.ORIENTATION_LANDSCAPE) Modifier.size(36.dp).align(alignment = Alignment.End)
                                    else Modifier.size(50.dp).align(alignment = Alignment.End)
                                }else{
                                    Modifier.size(22.dp).align(alignment = Alignment.End)
                                }

                            )
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Drawn in white, so the level is visible only where the background
                            // behind it is dark.
                            Text(text = readingLevelId, modifier=Modifier.padding(start = 4.dp), color= Color.White, style = SKCTypography.labelMedium, fontSize = if(isTablet) 13.sp else 12.sp)
                            // Non-engine books in MY_RESOURCES that are not yet in ids get a
                            // selectable status icon; taps are ignored while a download is
                            // pending, so one download cannot be started twice.
                            if(!engineType && isMyResources && !contains){
                                Icon(
                                    painter = painterResource(if(myBookIcon)imageResource else R.drawable.ic_download),
                                    contentDescription = null,
                                    modifier = if(isTablet){
                                        Modifier.padding(horizontal = 6.dp).size(if(orientation==Configuration.ORIENTATION_LANDSCAPE) 34.dp else 42.dp)
                                            .clickable {
                                                if (!isDownloadPending) {
                                                    onSelected?.invoke(index)
                                                }
                                            }
                                    } else{
                                        Modifier.padding(horizontal = 6.dp).size(if(orientation==Configuration.ORIENTATION_LANDSCAPE) 20.dp else 25.dp)
                                            .clickable {
                                                if (!isDownloadPending) {
                                                    onSelected?.invoke(index)
                                                }
                                            }
                                    },
                                    tint = Color.White,
                                )
                            }else if(!engineType && (!isMyResources || contains)){
                                Icon(
                                    painter = painterResource(if(myBookIcon)imageResource else R.drawable.ic_download),
                                    contentDescription = null,
                                    modifier = if(isTablet){
                                        Modifier.padding(horizontal = 6.dp).size(if(orientation==Configuration.ORIENTATION_LANDSCAPE) 34.dp else 42.dp)
                                            .clickable {

                                            }
                                    } else{
                                        Modifier.padding(horizontal = 6.dp).size(if(orientation==Configuration.ORIENTATION_LANDSCAPE) 20.dp else 25.dp)
                                            .clickable {

                                            }
                                    },
                                    tint = Color.White
                                )
                            }
                        }
                    }
                }
            }
            // Runs during composition, so the caller receives the title on every recomposition,
            // not just once.
            if(onTitleChange!=null){
                onTitleChange.invoke(book.getBook_title())
            }
            Row (modifier = Modifier.fillMaxWidth()
                .background(color = Color.Black)
                .padding(bottom = 3.dp)
            ){
                // The white title panel is inset 3dp on the black row, which leaves a thin black
                // frame around it; it dims together with the top area while a download is pending.
                Column(modifier = Modifier
                    .padding(3.dp)
                    .clip(shape = RoundedCornerShape(bottomStart = 4.dp))
                    .background(color = Color.White)
                    .then(
                        if (isDownloadPending)
                            Modifier.alpha(0.85f)
                        else Modifier
                    )
                ){
                    Column(modifier = Modifier.padding(10.dp)){
                        // Titles longer than two lines are cut off.
                        Text(text = book.getBook_title(), style = SKCTypography.titleSmall, maxLines = 2, color= colorResource(R.color.colorPrimary), fontSize = if(isTablet) 24.sp else 16.sp)
                        Text(text = book.getAuthor_name() ?: "", style = SKCTypography.labelSmall, fontSize = if(isTablet) 20.sp else 12.sp)
                    }
                }
                // The coloured side strip is 70dp wide on tablets and 45dp on phones and fills the
                // row's height.
                Column (
                    modifier = if(isTablet)Modifier
                        .width(70.dp)
                        .fillMaxHeight()
                        .padding(4.dp)
                        .clip(shape = RoundedCornerShape(bottomEnd = 4.dp))
                        .background(color=cardColor)
                        .border(
                            width = 2.dp,
                            color = Color.White,
                            shape = RoundedCornerShape(bottomEnd = 4.dp)
                        )
                    else Modifier
                        .width(45.dp)
                        .fillMaxHeight()
                        .padding(4.dp)
                        .clip(shape = RoundedCornerShape(bottomEnd = 4.dp))
                        .background(color=cardColor)
                        .border(
                            width = 2.dp,
                            color = Color.White,
                            shape = RoundedCornerShape(bottomEnd = 4.dp)
                        )
                ){
                    // The cases are tried in order: pending downloads first show the remove icon,
                    // then engine books in MY_RESOURCES show the download-status icon, and
                    // everything else shows the free or premium marker.
                    when {
                        isDownloadPending->{
                            Image(
                                painter = rememberAsyncImagePainter(model = R.drawable.ic_remove),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = 1.dp, bottom = 1.dp)
                                    .align(alignment = Alignment.CenterHorizontally)
                                    .size(25.dp)
                            )
                        }
                        // Tapping the status icon reports the card's index, not the book, so the
                        // caller must map the index back to its own list.
                        engineType && isMyResources -> {
                            Image(
                                painter = rememberAsyncImagePainter(model = imageResource),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = 1.dp, bottom = 1.dp)
                                    .align(alignment = Alignment.CenterHorizontally)
                                    .clickable {
                                        if (!isDownloadPending) {
                                            onSelected?.invoke(index)
                                        }
                                    }
                                    .then(
                                        if (isDownloadPending)
                                            Modifier.size(if(isTablet) 34.dp else 25.dp)
                                        else Modifier.size(if(isTablet) 28.dp else 19.dp)
                                    )
                            )
                        }

                        else -> {
                            Icon(
                                painter = painterResource(if(myBookIcon)iconResId else R.drawable.ic_premium_dark),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = 1.dp, bottom = 1.dp)
                                    .size(if(isTablet) 34.dp else 25.dp)
                                    .align(alignment = Alignment.CenterHorizontally),
                                tint = Color.White
                            )
                        }
                    }
                }
            }

        }
    }

}
/**
 * Removes the book from the current child's list. The Firebase call runs asynchronously, and
 * onComplete receives true only when the write succeeds.
 */
internal fun removeBookFromMyResources(
    bookId: String,
    context: Context,
    onComplete: ((Boolean) -> Unit)? = null
) {
    val database = FirebaseDatabase.getInstance()
    val userKey = UserPreference.getInstance(context).getUserUid()
    val childId = UserPreference.getInstance(context).getChildUniqueKey()
    // The path is built from the stored user uid and child key, so both must already be saved in
    // UserPreference before this is called.
    val ref = database.reference.child("users").child(userKey).child("children").child(childId).child("my-resources")
    val updates = mutableMapOf<String, Any?>()
    updates[bookId] = null // This deletes the book from the my-resources node
    // updateChildren changes only the listed keys, so other books under my-resources stay
    // untouched.
    ref.updateChildren(updates)
        .addOnCompleteListener { task ->
            onComplete?.invoke(task.isSuccessful)
        }
}
