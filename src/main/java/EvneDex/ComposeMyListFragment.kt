/*
 * Shows a book list and a book details screen in a Compose navigation host inside a fragment. Book
 * ids come from the sign-up preferences and, for a logged-in user, from a live Realtime Database
 * path. These ids go to MyListBookLoaderAsyncTask, whose callback writes booksState, and the
 * screens recompose when it changes. Arguments are read in onCreate, before the view is built. The
 * database listener is added in onViewCreated and removed in onDestroyView.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.signup.SingUpUtil
import fragments.JetPackCompose.FireBaseBookInfoScreen
import fragments.JetPackCompose.MyListScreen
import fragments.JetPackCompose.NavigationEventBus
import java.util.concurrent.atomic.AtomicBoolean
import model.MenuSection
import pref.UserPreference
import realm.MyListBookLoaderAsyncTask
import realm.MyListBookLoaderCallBack
import gardevan.skc.com.backend.model.Book
import unnamed.JetPackComposeScreens

class ComposeMyListFragment : Fragment(), MyListBookLoaderCallBack {

    /**
     * Read from the "menu_section" argument in onCreate; it stays null when there is no bundle or
     * no such entry, and is passed as-is to MyListScreen.
     */
    private var fbLeftMenu: MenuSection? = null
    /**
     * Only assigning a new list notifies readers of this state; adding to the current ArrayList in
     * place would not recompose the screens.
     */
    private val booksState = mutableStateOf<ArrayList<Book>>(arrayListOf())

    /**
     * The child's list and its listener, added with the view and removed with it, so a view made
     * again listens once and a destroyed one is no longer called.
     */
    private var myResourcesRef: Query? = null
    private var myResourcesListener: ValueEventListener? = null

    /**
     * Companion object to provide a static method for creating ComposeMyListFragment instances
     */
    companion object {
        @JvmStatic
        fun getInstance(bundle: Bundle?): ComposeMyListFragment {
            // A null bundle leaves arguments unset, so onCreate takes its no-bundle branch and
            // fbLeftMenu stays null.
            return ComposeMyListFragment().apply {
                bundle?.let { arguments = it }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val navController = rememberNavController()
                val colorPrimary = colorResource(id = com.meltalio.core.R.color.colorPrimary)
                CompositionLocalProvider(LocalNavController provides navController) {
                    // The graph builder is remembered with colorPrimary, the fragment and
                    // navController as keys, so the destinations are rebuilt only when one of
                    // these changes.
                    NavHost(
                        navController = navController,
                        startDestination = JetPackComposeScreens.MyListScreen.route,
                        modifier = Modifier.fillMaxSize(),
                        builder = remember<NavGraphBuilder.() -> Unit>(colorPrimary, this@ComposeMyListFragment, navController) {
                            {
                                composable(JetPackComposeScreens.MyListScreen.route) {
                                    // Turns both bars on when the list screen enters; its dispose
                                    // does nothing because the details screen turns them back on
                                    // when it leaves.
                                    DisposableEffect(Unit) {
                                        NavigationEventBus.setTopBarVisible(true)
                                        NavigationEventBus.setBottomBarVisible(true)
                                        onDispose { }
                                    }
                                    // Reading booksState.value here makes this destination
                                    // recompose whenever didCompletedLoadingMyList assigns a new
                                    // list.
                                    MyListScreen(
                                        colorPrimary = colorPrimary,
                                        books = booksState.value,
                                        fbLeftMenu = fbLeftMenu,
                                    )
                                }
                                // Book details screen; bars are hidden while it is shown
                                composable(JetPackComposeScreens.FireBaseBookDetailsScreen.route) { backStackEntry ->
                                    DisposableEffect(Unit) {
                                        NavigationEventBus.setTopBarVisible(false)
                                        NavigationEventBus.setBottomBarVisible(false)
                                        onDispose { NavigationEventBus.setTopBarVisible(true); NavigationEventBus.setBottomBarVisible(true) }
                                    }
                                    // Missing route arguments become empty strings rather than
                                    // null.
                                    val bookId = backStackEntry.arguments?.getString("bookId") ?: ""
                                    val books = booksState.value
                                    val bookTitle = backStackEntry.arguments?.getString("bookTitle") ?: ""
                                    // Navigation has already decoded the route's %XX escapes; only
                                    // the "+" that URLEncoder writes for a space is left to undo.
                                    val decodedTitle = bookTitle.replace('+', ' ')
                                    FireBaseBookInfoScreen(
                                        bookId = bookId,
                                        books = books,
                                        bookTitle = decodedTitle,
                                        navController = navController,
                                        colorPrimary = colorPrimary
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            fbLeftMenu = bundle.getParcelable("menu_section")
            fbLeftMenu?.values?.forEachIndexed { index, item ->
                println("DEBUG: ComposeMyListFragment - Menu item $index: ${item.title} (type: ${item.type})")
            }
        } else {
            println("DEBUG: ComposeMyListFragment - No bundle received!")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts here, not in onCreate, so that each view registers one listener and
        // onDestroyView removes it.
        fetchBookIdsAndLoadBooks()
    }

    override fun onDestroyView() {
        // The listener is removed before the view goes away, so onDataChange no longer runs
        // against a destroyed view.
        myResourcesListener?.let { myResourcesRef?.removeEventListener(it) }
        super.onDestroyView()
    }

    private fun getBooksFromPreference(): ArrayList<String> {
        val bookIds = ArrayList<String>()
        // Age-book ids come first and category ids after, and distinct keeps the first occurrence.
        // For example, [a, b] plus [b, c] gives [a, b, c].
        SingUpUtil.getSelectedAgeBookFromPref(requireContext())?.books?.let {
            bookIds.addAll(it)
        }
        bookIds.addAll(SingUpUtil.getSelectedCategoryBooksFromPref(requireContext()))
        return ArrayList<String>(bookIds.distinct())
    }

    private fun fetchBookIdsAndLoadBooks() {
        val selectedBookIds = getBooksFromPreference()
        // With no preference ids nothing loads here; a logged-in user still gets a load from the
        // first snapshot.
        if (selectedBookIds.isNotEmpty()) {
            MyListBookLoaderAsyncTask(this, selectedBookIds).execute()
        }
        // A user who is not logged in sees only the preference books.
        if (!UserPreference.getInstance(context).isLoggedIn()) {
            return
        }
        // The path is users/<uid>/children/<child key>/my-resources; the key of each child under
        // it is taken as a book id.
        val queryRef: Query = FirebaseDatabase.getInstance().reference
            .child("users")
            .child(UserPreference.getInstance(context).getUserUid())
            .child("children")
            .child(UserPreference.getInstance(context).getChildUniqueKey())
            .child("my-resources")
        // Forces the first snapshot to start a load even when its ids equal the current list, for
        // example when both are empty.
        val isFirstLoad = AtomicBoolean(true)
        // Fires once with current data and again on every change under this path, until the view
        // is destroyed.
        myResourcesRef = queryRef
        myResourcesListener = queryRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val bookIds = ArrayList<String>()
                for (snapshot in dataSnapshot.children) {
                    // Only the keys are used; the values under each key are ignored.
                    snapshot.key?.let { bookIds.add(it) }
                }
                val allBookIds = ArrayList<String>()
                allBookIds.addAll(selectedBookIds)
                allBookIds.addAll(bookIds)
                // Preference ids stay in front of database ids. For example, preferences [a, b]
                // and database [b, c] give [a, b, c].
                val uniqueBookIds = ArrayList<String>(allBookIds.distinct())
                UserPreference.getInstance(context).clearMyBooks()
                // Stores only the database ids, as the list's toString text, for example "[b, c]",
                // not the merged list.
                UserPreference.getInstance(context).setMyBooks(bookIds.toString())
                // Reload the books only on the first load or when the ids differ from those loaded
                if (isFirstLoad.get() || uniqueBookIds != booksState.value.map { it.book_id }) {
                    isFirstLoad.set(false)
                    UserPreference.getInstance(context).clearMyBooks()
                    UserPreference.getInstance(context).setMyBooks(bookIds.toString())
                    // The comparison depends on order, so ids [a, b] against loaded books with ids
                    // [b, a] count as different and start another load.
                    MyListBookLoaderAsyncTask(this@ComposeMyListFragment, uniqueBookIds).execute()
                }
            }
            // A cancelled or failed read is ignored, and the current list stays as it is.
            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    override fun didCompletedLoadingMyList(completed: Boolean, books: ArrayList<Book>?) {
        // A failed or null result leaves the shown list unchanged.
        if (completed && books != null) {
            booksState.value = books
        }
    }

}
