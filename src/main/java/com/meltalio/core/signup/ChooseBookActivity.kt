/*
 * Runs a sign-up step that suggests a book for the child's age group, opens the chosen book for
 * reading and then routes the user onward. onCreate reads the login state and the child's age into
 * bookIds, registers a result launcher and hands bookIds and click callbacks to ChooseBookScreen.
 * A book tap looks the book up in Realm, checks the network and launches the play screen through
 * the launcher. When reading returns, the result callback writes reward and reading-count records
 * to Firebase for logged-in users and opens the coins screen, otherwise it goes to the next
 * onboarding screen; either way this activity finishes.
 */
package com.meltalio.core.signup

import Assemblers.Assembler
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import app.SkcApplication
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.signup.view.ChooseBookScreen
import io.realm.Realm
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import realm.MyListBookLoaderAsyncTask
import gardevan.skc.com.backend.model.Book
import utils.CheckAll
import utils.CommonUtil

// Login state captured when the screen is created.
private var isLoggedIn = false

class ChooseBookActivity : ComponentActivity() {
    private lateinit var playActivityLauncher: ActivityResultLauncher<Intent>

     /**
      * Holds one id, built in onCreate from the age group's code, and is passed as-is to
      * ChooseBookScreen.
      */
     val bookIds = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // isLoggedIn is a file-level variable, so it is shared by every instance and overwritten
        // each time onCreate runs.
        isLoggedIn = UserPreference.getInstance(SkcApplication.applicationContext).isLoggedIn
        val childAge = UserPreference.getInstance(SkcApplication.applicationContext).childDetail?.child_age
        val ageGrp = childAge?.let { AgeGroup.fromLabel(it) }
        bookIds.add(ageGrp?.code.toString())

        // Registration happens in onCreate because the Activity Result API requires launchers to
        // be registered before the activity is started.
        playActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // Book finished: record the reward and reading count for logged-in users, then show the coins screen.
            if (result.resultCode==RESULT_OK){
                if (isLoggedIn){
                    updateRewardToDB()
                    updateDBUserReadingCount(this,1)
                }
                // Stored locally for every user, logged in or not.
                UserPreference.getInstance(this).setBooksReadCount(1)
                startActivity(Assembler.appAssembler.collectCoinsActivity)
            }else{
                startActivity(onboardingNextIntent())
            }

            // Both branches finish this screen so it is not left on the back stack behind the next
            // one.
            finish()
        }

        setContent {
            MaterialTheme {
                ChooseBookScreen(
                    bookIds = bookIds,
                    onBookClick = { bookId ->
                        FirebaseAnalyticsManager.updateBookSuggestionBookSelected(this)
                        getBook(bookId)?.let { onBookSelected(it) }
                    },
                    onTryNowClick = { bookId ->
                        FirebaseAnalyticsManager.updateBookSuggestionBookSelected(this)
                        getBook(bookId)?.let { onBookSelected(it) }
                    },
                    onTryLaterClick = {
                        FirebaseAnalyticsManager.updateBookSuggestionSkipTapped(this)
                        startActivity(onboardingNextIntent())
                        finish()
                    }
                )
            }
        }
    }

    /**
     * Logged-in users go to the main tabs, others to the login screen; the !! throws if the
     * assembler returns no intent.
     */
    fun onboardingNextIntent(): Intent {
        val intent = if (isLoggedIn) {
            Assembler.appAssembler.mainTabActivity
        } else {
            Assembler.appAssembler.fireBaseLoginActivity
        }
        return intent!!
    }

    private fun updateRewardToDB() {

        val mClearFirebaseDatabase = FirebaseDatabase.getInstance()

        val mDatabaseReference = mClearFirebaseDatabase.getReference().child("users")
            .child(UserPreference.getInstance(SkcApplication.applicationContext)
                .getUserUid())
            .child("children")
            .child(UserPreference.getInstance(SkcApplication.applicationContext)
                .getChildUniqueKey())
            .child("rewards")

        // push() builds a new unique child key on the client; when the key is null nothing is
        // written.
        val userPoints = mDatabaseReference.push().key

        val userPlayBookInfo = UserPreference.getInstance(
            SkcApplication.applicationContext
        ).userPlayBookInfo

        // Copies the fields of the stored play-book info into an ordered map so they are written
        // as one reward entry.
        val postValues: MutableMap<String, Any?> = java.util.LinkedHashMap()
        postValues["date"] = userPlayBookInfo.date
        postValues["points"] = userPlayBookInfo.points
        postValues["type"] = userPlayBookInfo.type
        postValues["start_date"] = userPlayBookInfo.start_date
        postValues["book_id"] = userPlayBookInfo.book_id

        val childUpdates: MutableMap<String, Any?> = java.util.LinkedHashMap()
        userPoints?.let {
            childUpdates.put(it, postValues)
            // Writes postValues under rewards/<new key>, adding a record without touching earlier
            // rewards.
            mDatabaseReference.updateChildren(childUpdates)
        }

    }

    private fun updateDBUserReadingCount(context: Context, num: Int) {

        val mClearFirebaseDatabase = FirebaseDatabase.getInstance()
        val userUid = UserPreference.getInstance(context).userUid
        val childUniqueKey = UserPreference.getInstance(context).childUniqueKey

        val mDatabaseReference: DatabaseReference =
            mClearFirebaseDatabase.reference.child("users")
                .child(userUid)
                .child("children")
                .child(childUniqueKey)
                .child("number_of_books_read")

        // setValue replaces the stored count with num rather than adding to it; the caller passes
        // 1.
        mDatabaseReference.setValue(num)

    }

    fun getBook(bookId: String): Book? {
        // use closes the Realm instance when the block exits; the result is the value from
        // bookFrom, or null when no book has a matching book_id.
        return Realm.getDefaultInstance().use { realm ->
            val cachedBook = realm.where(
                Book::class.java
            ).equalTo("book_id", bookId).findFirst()
            if (cachedBook != null) MyListBookLoaderAsyncTask.bookFrom(cachedBook) else null
        }
    }

    fun onBookSelected(book: Book) {
        // Without a network the user only sees a snackbar and stays on this screen.
        if (CheckAll.isNetWorkStatusAvailable(this)) {
            startPlayBookActivity(book, null)
        } else {
            CommonUtil.showSnackbar(
                this,
                getString(com.meltalio.core.R.string.no_internet_connection)
            )
        }
    }

    private fun startPlayBookActivity(book: Book, playType: String?) {
        val playBookIntent = Assembler.appAssembler.playBookActivity
        // The !! throws if the assembler has no play-book intent; isFromSignUp is always true
        // here, and playType is null from onBookSelected.
        playBookIntent!!.putExtra("book_id", book.book_id)
        playBookIntent.putExtra("bookActivities", book.bookActivities)
        playBookIntent.putExtra("book", book as Parcelable)
        playBookIntent.putExtra("playType", playType)
        playBookIntent.putExtra("isFromSignUp", true)
        playBookIntent.putExtra("isQuizEnabledForBook", book.isQuizEnabledForBook)
        playBookIntent.putExtra("has_quiz", book.has_quiz)
        playBookIntent.putExtra("book_id_type", book.book_id_type)
        playBookIntent.putExtra("book_price", book.book_price)
        playBookIntent.putExtra("book_engine_type", book.book_engine_type)
        // The outcome arrives in the callback registered in onCreate.
        playActivityLauncher.launch(playBookIntent)
    }

}
