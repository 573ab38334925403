package fragments.JetPackCompose

import CardUtils.BookListCardsContent
import CardUtils.FavoriteBooksHolder
import CardUtils.MyListEmptyStateContent
import CardUtils.SelectedBookHolder
import CardUtils.removeBookFromMyResources
import EvneDex.LocalNavController
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import gardevan.skc.com.backend.model.Book
import java.io.File
import java.net.URLEncoder
import model.MenuSection
import unzip.DecompressZip
import utils.CheckAll
import worker.ScheduleDownloadWorker

/**
 * The MYLIST tab: the child's books as cards, a tap opening the book's details; with no books, the
 * empty state that points to books by age and by category.
 */
@Composable
fun MyListScreen(colorPrimary: Color, books: ArrayList<Book>, fbLeftMenu: MenuSection?) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    if (books.isEmpty()) {
        MyListEmptyStateContent(colorPrimary, fbLeftMenu, isLandscape, false, context)
        return
    }
    val navController = LocalNavController.current
    val isLargeScreen = configuration.screenHeightDp >= 600 && configuration.screenWidthDp >= 600
    val columns = if (isLargeScreen) (if (isLandscape) 6 else 4) else (if (isLandscape) 4 else 2)
    LazyVerticalGrid(GridCells.Fixed(columns), Modifier.fillMaxSize().background(Color.White)) {
        itemsIndexed(books) { index, book ->
            Box(Modifier.padding(4.dp).aspectRatio(0.6896551f)) {
                MyListBookCard(book, index) { clicked ->
                    SelectedBookHolder.selectedBooks = ArrayList(books)
                    val title = URLEncoder.encode(clicked.book_title ?: "", "UTF-8")
                    navController?.navigate("FireBaseBookDetailsScreen/${clicked.book_id}/$title")
                }
            }
        }
    }
}

private val headerColors = listOf(Color(0xFFF35325), Color(0xFF81BC06), Color(0xFF05A6F0), Color(0xFFFFBA08))

/**
 * A book of the list as the My Resources card (BookListCardsContent): its menu downloads it again
 * (the book's files deleted first) or removes it from the child's list.
 */
@Composable
private fun MyListBookCard(book: Book, index: Int, onCardClick: (Book) -> Unit) {
    val context = LocalContext.current
    val bookId = book.book_id
    val downloaded = CheckAll.checkDownLoadBookS(context, bookId)
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.heart_beat))
    val showAnimation = remember { mutableStateOf(false) }
    val progress = animateLottieCompositionAsState(composition.value, isPlaying = showAnimation.value, iterations = 1)
    val level = book.getReadinglevel_id() ?: ""
    BookListCardsContent(
        headerColors[index % headerColors.size].toArgb(), Color.LightGray,
        book.getHas_activity() == "1", book.getHas_quiz() == "1", book.getResource_type_id() == "4", R.drawable.audio,
        FavoriteBooksHolder.favoriteBookIds.contains(bookId), { FavoriteBooksHolder.toggleFavorite(it, context) },
        book, level.isNotEmpty(), showAnimation, progress, composition, level, onCardClick, context,
        FirebaseStorage.getInstance().getReference("BookThumbnails/$bookId.jpeg"), book.isRead(), book.isDownloading(),
        true, if (downloaded) R.drawable.ic_done else R.drawable.ic_download, downloaded, index, null, null,
        true, remember { mutableStateOf(true) }, R.drawable.ic_share, false, "MY_RESOURCES", remember { mutableStateOf(false) },
        onRedownloadBook = {
            DecompressZip.deleteRecursive(File(context.filesDir, bookId))
            val input = Data.Builder().putString("bookId", bookId).putString("bookName", book.book_title)
                .putString("position", index.toString()).putString("parentclass_type", "MyResourcesTabFragment").build()
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(ScheduleDownloadWorker::class.java).setInputData(input).build())
        },
        onRemoveBook = { removeBookFromMyResources(it, context) }
    )()
}
