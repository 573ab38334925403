/*
 * Hosts a Compose navigation graph for a home area and feeds it the signed-in child's saved books
 * from Firebase. Creating the view attaches a value listener on the child's "my-resources" list,
 * and destroying the view removes it. Each snapshot's ids are saved to preferences. On the first
 * snapshot, or when the ids differ from the loaded books, a background loader starts, and its
 * callback replaces booksState, which recomposes the home and book-detail routes. Each route sets
 * top bar, bottom bar and toolbar visibility when it enters, and the detail and goal routes
 * restore them when they leave.
 */
package EvneDex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import fragments.ForYouScreen.DailyReadingGoalSetScreen
import fragments.JetPackCompose.FireBaseBookInfoScreen
import Assemblers.Assembler
import fragments.JetPackCompose.HomeScreen
import fragments.JetPackCompose.NavigationEventBus
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import model.MenuSection
import pref.UserPreference
import realm.MyListBookLoaderAsyncTask
import realm.MyListBookLoaderCallBack
import gardevan.skc.com.backend.model.Book
import unnamed.JetPackComposeScreens

class ComposeHomeFragment : Fragment(), MyListBookLoaderCallBack {

    /**
     * Read from the "menu_sections" argument in onCreate; stays null without arguments, and
     * HomeScreen then gets an empty list.
     */
    private var mMenus: ArrayList<MenuSection>? = null
    /**
     * Compose state read by the home and detail routes; it holds an empty list until the first
     * successful load, and each assignment in didCompletedLoadingMyList recomposes those readers.
     */
    private var booksState = mutableStateOf(ArrayList<Book>())

    /**
     * Set by the host; receives true when the home route enters and false while the detail or goal
     * screens are shown. When it is null, every call is skipped.
     */
    var toolbarVisibilityCallback: ((Boolean) -> Unit)? = null

    /**
     * The child's list and its listener, added with the view and removed with it, so a view made
     * again listens once and a destroyed one is no longer called.
     */
    private var myResourcesRef: DatabaseReference? = null
    private var myResourcesListener: ValueEventListener? = null

    /**
     * Arguments are optional; without them mMenus is left null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mMenus = it.getParcelableArrayList("menu_sections")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, pairing with the listener removal in onDestroyView.
        fetchBookIdsAndLoadBooks()
    }

    override fun onDestroyView() {
        // When the user was not logged in, both fields are null and nothing is removed.
        myResourcesListener?.let { myResourcesRef?.removeEventListener(it) }
        super.onDestroyView()
    }

    /**
     * Does nothing unless logged in, leaving booksState empty. The path is
     * users/uid/children/childUniqueKey/my-resources, taken from preferences.
     */
    private fun fetchBookIdsAndLoadBooks() {
        if (UserPreference.getInstance(context).isLoggedIn) {
            val mDatabase = FirebaseDatabase.getInstance()
            val ref = mDatabase.reference.child("users")
                .child(UserPreference.getInstance(context).userUid)
                .child("children")
                .child(UserPreference.getInstance(context).childUniqueKey)
                .child("my-resources")

            // Captured by the listener so the first snapshot always loads, even an empty one whose
            // ids equal those of the empty list held before it.
            val isFirstLoad = AtomicBoolean(true)

            myResourcesRef = ref
            // addValueEventListener returns the listener it was given, which is kept so
            // onDestroyView can remove it.
            myResourcesListener = ref.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val bookIds = ArrayList<String>()
                    // Children are taken in snapshot order, and each value becomes its string
                    // form. A child with a null value makes requireNonNull throw.
                    for (bookIdSnapshot in dataSnapshot.children) {
                        val bookId =
                            Objects.requireNonNull(bookIdSnapshot.value).toString()
                        bookIds.add(bookId)
                    }

                    // Update the stored books
                    UserPreference.getInstance(context).clearMyBooks()
                    // The stored form is the list's toString, so ids a and b are saved as "[a,
                    // b]".
                    UserPreference.getInstance(context).myBooks = (bookIds.toString())

                    // Load books if it's the first load or if the IDs differ from the loaded books'
                    if (isFirstLoad.get() || bookIds != booksState.value.map { it.book_id }) {
                        // Cleared before the loader starts, so every later snapshot goes through
                        // the id comparison.
                        isFirstLoad.set(false)
                        UserPreference.getInstance(context).clearMyBooks()
                        UserPreference.getInstance(context).myBooks = (bookIds.toString())

                        // Load the books in the background
                       MyListBookLoaderAsyncTask(
                            this@ComposeHomeFragment,
                            bookIds
                        ).execute()
                    }
                }

                // A cancelled listen is ignored, and the last loaded books stay shown.
                override fun onCancelled(databaseError: DatabaseError) {
                }
            })
        }
    }

    /**
     * Loader callback. Only a completed, non-null result replaces the state; on failure the
     * previous list is kept.
     */
    override fun didCompletedLoadingMyList(completed: Boolean, mBooks: ArrayList<Book>?) {
        if (completed && mBooks != null) {
            booksState.value = mBooks
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composition is disposed when the view tree's lifecycle is destroyed, which also runs
        // every route's onDispose.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {


                val background = colorResource(com.meltalio.core.R.color.colorPrimary)

                // Remembered for the composition's life and provided through LocalNavController,
                // so nested composables can navigate without it being passed down.
                val navController = rememberNavController()

                CompositionLocalProvider(LocalNavController provides navController) {

                    NavHost(
                        navController = navController,
                        startDestination = "HomeRoot",
                        modifier = Modifier.fillMaxSize()
                    ) {
                        composable("HomeRoot") {
                            // DisposableEffect(Unit) runs once when the route enters composition.
                            // The home route's onDispose is empty because the routes that hide the
                            // bars restore them in their own onDispose.
                            DisposableEffect(Unit) {
                                // Called once on entry
                                toolbarVisibilityCallback?.invoke(true)
                                NavigationEventBus.setTopBarVisible(true)
                                NavigationEventBus.setBottomBarVisible(true)
                                onDispose {
                                }
                            }

                            // Show your dashboard or home screen
                            HomeScreen(
                                navController = navController,
                                mDefaultColor = background,
                                mMenus ?: ArrayList(),
                                booksState.value,
                                onToolbarVisibilityChanged = { visible ->
                                    toolbarVisibilityCallback?.invoke(visible)
                                }
                            )
                        }

                        // Reads bookId and bookTitle from the back-stack arguments, with a missing
                        // value becoming an empty string.
                        composable(JetPackComposeScreens.FireBaseBookDetailsScreen.route) { backStackEntry ->

                            DisposableEffect(Unit) {
                                // Called once on entry
                                NavigationEventBus.setTopBarVisible(false)
                                NavigationEventBus.setBottomBarVisible(false)
                                toolbarVisibilityCallback?.invoke(false)
                                onDispose {
                                    NavigationEventBus.setTopBarVisible(true)
                                    NavigationEventBus.setBottomBarVisible(true)
                                    toolbarVisibilityCallback?.invoke(true)
                                }
                            }


                            val bookId = backStackEntry.arguments?.getString("bookId") ?: ""
                            val encodedBookTitle =
                                backStackEntry.arguments?.getString("bookTitle") ?: ""
                            // Navigation has already decoded the %XX escapes; only the "+" that
                            // URLEncoder writes for a space is left, so "My+Book" gives "My Book".
                            val bookTitle = encodedBookTitle.replace('+', ' ')

                            // The current loaded list is passed in, so a later load recomposes
                            // this screen with the new books.
                            val booksList = booksState.value

                            FireBaseBookInfoScreen(
                                bookId = bookId,
                                books = booksList,
                                bookTitle = bookTitle,
                                navController = navController,
                                colorPrimary = background
                            )
                        }

                        composable(JetPackComposeScreens.BadgesScreen.route) {
                            // Opens the intent from the assembler with the primary color added as
                            // an ARGB int under "defaultColor".
                            RouteActivity(navController, Assembler.appAssembler.badgesActivity.putExtra("defaultColor", background.toArgb()))
                        }

                        composable(JetPackComposeScreens.LeaderBoardScreen.route) {
                            RouteActivity(navController, Assembler.appAssembler.leaderBoardActivity.putExtra("defaultColor", background.toArgb()))
                        }

                        // Hides and restores the bars the same way the detail route does.
                        composable(JetPackComposeScreens.DailyReadingGoalSetScreen.route) {
                            DisposableEffect(Unit) {
                                // Called once on entry
                                NavigationEventBus.setTopBarVisible(false)
                                NavigationEventBus.setBottomBarVisible(false)
                                toolbarVisibilityCallback?.invoke(false)
                                onDispose {
                                    NavigationEventBus.setTopBarVisible(true)
                                    NavigationEventBus.setBottomBarVisible(true)
                                    toolbarVisibilityCallback?.invoke(true)
                                }
                            }
                            DailyReadingGoalSetScreen()
                        }
                    }
                }
            }

        }

    }


    companion object {
        @JvmStatic
        fun getInstance(arguments: Bundle?): ComposeHomeFragment {
            val fragment = ComposeHomeFragment()
            if (arguments != null) {
                fragment.arguments = arguments
            }
            return fragment
        }
    }
}
