/*
 * Shows one book's details and launches the reader activity. The book is looked up in the passed
 * list and, failing that, copied out of the default Realm. A Firebase read of the child's
 * my-resources node sets the heart's starting state. The buttons hand off to
 * FireBaseBookDetailsFragment, DynamicLinkManager or openReader, which packs the book into intent
 * extras that include the Gson map from getDataInHashMap.
 */
package fragments.JetPackCompose

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.IconToggleButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import Assemblers.Assembler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meltalio.core.R
import fragments.FireBaseBookDetailsFragment
import gardevan.skc.com.backend.model.Book
import io.realm.Realm
import com.google.firebase.database.FirebaseDatabase
import constants.Constants
import maneger.DynamicLinkManager
import pref.UserPreference

/** The book's fields as one map in a list, the "list" extra the reader takes. */
fun getDataInHashMap(book: Book): ArrayList<HashMap<String, Any>> {
    // Round-trips the book through JSON, so each serialised field becomes a map entry under its
    // JSON name. Gson reads untyped numbers back as Double.
    val map = Gson().fromJson<HashMap<String, Any>>(Gson().toJson(book), object : TypeToken<HashMap<String, Any>>() {}.type)
    return arrayListOf(map)
}

/**
 * A book's details: back, add to My List and share (its links, through DynamicLinkManager); its title and description; read it or take
 * its quiz. The book is taken from [books], else from the book store.
 */
@Composable
fun FireBaseBookInfoScreen(
    bookId: String,
    books: ArrayList<Book>,
    bookTitle: String,
    navController: NavController?,
    colorPrimary: Color
) {
    val context = LocalContext.current
    // Keyed on bookId, so the lookup repeats only when the id changes. copyFromRealm detaches the
    // result, so it stays usable after use closes the Realm instance.
    val book = remember(bookId) {
        books.firstOrNull { it.book_id == bookId }
            ?: Realm.getDefaultInstance().use { r -> r.where(Book::class.java).equalTo("book_id", bookId).findFirst()?.let { r.copyFromRealm(it) } }
    }
    // Also keyed on bookId, so a new id starts with an empty heart until the Firebase read
    // answers.
    val isInMyList = remember(bookId) { mutableStateOf(false) }
    // A book already on the child's list (its my-resources node) starts with the heart filled.
    LaunchedEffect(bookId) {
        val pref = UserPreference.getInstance(context)
        // Without a user uid or a child key the read is skipped, and the heart stays empty.
        if (pref.userUid != null && pref.childUniqueKey != null) {
            FirebaseDatabase.getInstance().reference.child("users").child(pref.userUid).child("children")
                .child(pref.childUniqueKey).child(Constants.fireBaseTableMyResources).child(bookId).get()
                .addOnSuccessListener { if (it.value != null) isInMyList.value = true }
        }
    }
    Column(Modifier.fillMaxSize().background(colorPrimary).verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // popBackStack returns false when nothing was popped, and a null controller gives
            // null. In both cases the hosting activity is finished, and if the context is not an
            // Activity nothing happens.
            IconButton(onClick = { if (navController?.popBackStack() != true) (context as? Activity)?.finish() }) {
                Icon(painterResource(R.drawable.arrow_back), stringResource(R.string.Back), tint = Color.White)
            }
            Row {
                // The toggle only adds the book. Tapping a filled heart does nothing, and the flag
                // turns true straight after the call, whatever its outcome.
                IconToggleButton(isInMyList.value, onCheckedChange = {
                    if (!isInMyList.value) {
                        FireBaseBookDetailsFragment.addBookToMyResources(context, bookId)
                        isInMyList.value = true
                    }
                }) {
                    Icon(if (isInMyList.value) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                        stringResource(R.string.AddToList), tint = if (isInMyList.value) Color.Red else Color.White)
                }
                // Passes the hosting activity and the book id to DynamicLinkManager to produce the
                // book's share link.
                IconButton(onClick = { DynamicLinkManager.generateDynamicLinkForBook(context as Activity, bookId) }) {
                    Icon(painterResource(R.drawable.ic_share), stringResource(R.string.Share), tint = Color.White)
                }
            }
        }
        // Falls back to the passed title while no book is resolved, so the header still has text.
        Text(book?.book_title ?: bookTitle, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        book?.author_name?.let { Text(it, color = Color.White, fontSize = 14.sp) }
        book?.book_desc?.let { Text(it, color = Color.White, fontSize = 16.sp, modifier = Modifier.padding(vertical = 12.dp)) }
        // Without a resolved book neither reader button is shown, because openReader needs the
        // Book.
        if (book != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(onClick = { openReader(context, book, false) },
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)) {
                    Text(stringResource(R.string.book_details_read), color = Color.Black)
                }
                // has_quiz is compared with the string "1", so any other value, including null,
                // hides the quiz button.
                if (book.has_quiz == "1") {
                    Button(onClick = { openReader(context, book, true) },
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)) {
                        Text(stringResource(R.string.take_quiz), color = Color.Black)
                    }
                }
            }
        }
    }
}

/**
 * Both buttons share this launcher. isDirectQuiz true asks the reader to open the quiz directly,
 * and false asks for a normal read.
 */
private fun openReader(context: Context, book: Book, isDirectQuiz: Boolean) {
    val intent = Assembler.appAssembler.playBookActivity.apply {
        // The book travels in several forms: the one-map list from getDataInHashMap, its id, its
        // activities and the Book itself.
        putExtra("list", getDataInHashMap(book))
        putExtra("book_id", book.book_id)
        putExtra("bookActivities", book.bookActivities)
        putExtra("book", book)
        putExtra("isDirectQuiz", isDirectQuiz)
        putExtra("isDirectPlayActivity", false)
    }
    context.startActivity(intent)
}
