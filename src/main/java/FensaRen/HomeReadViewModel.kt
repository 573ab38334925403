/*
 * Gathers the data for a home reading screen and exposes it as StateFlows. load starts three
 * fetches once: a request for new book ids through Util_2, a live listener on featured_monthly,
 * and a banner read whose source depends on login and subscription state. The featured listener
 * publishes the title and raw entries and passes them to RealmBooksAsyncTask. Both book requests
 * report to the shared childApiCallback, which routes results by title. The live listeners are
 * kept in fields so onCleared can detach them.
 */
package FensaRen

import Assemblers.Assembler

import android.app.Activity
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import callbacks.ChildApiCallback

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import model.FeaturedMonthlyModel
import model.HomePagerModel
import model.MonthlyBook

import pref.UserPreference

import realm.RealmBooksAsyncTask

import gardevan.skc.com.backend.model.Book

import utils.Util_2

class HomeReadViewModel : ViewModel() {

    private val _monthlyTitle = MutableStateFlow<String?>(null)
    val monthlyTitle: StateFlow<String?> = _monthlyTitle

    private val _newBooks = MutableStateFlow<List<Book>>(emptyList())
    val newBooks: StateFlow<List<Book>> = _newBooks

    private val _monthlyBooks = MutableStateFlow<List<Book>>(emptyList())
    val monthlyBooks: StateFlow<List<Book>> = _monthlyBooks

    private val _monthlyRaw = MutableStateFlow<ArrayList<MonthlyBook>>(arrayListOf())
    val monthlyRaw: StateFlow<ArrayList<MonthlyBook>> = _monthlyRaw

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * Latest featured_monthly snapshot; childApiCallback compares its title with each result to
     * decide whether the books belong in monthlyBooks.
     */
    private var featuredMonthlyModel: FeaturedMonthlyModel? = null

    /**
     * Never reset, so a second load on the same instance neither re-attaches listeners nor
     * refreshes data.
     */
    private var isLoaded = false

    private val firebaseDatabase = FirebaseDatabase.getInstance()
    private val databaseReferenceFeatureMonthly =
        firebaseDatabase.reference.child("featured_monthly")
    private val databaseReferenceNonSignIn =
        firebaseDatabase.reference.child("home_screen_non_singin_carausal")
    private val databaseReferenceNonSub =
        firebaseDatabase.reference.child("home_screen_non_subscribed_carausal")

    private val _banners = MutableStateFlow<List<HomePagerModel>>(emptyList())
    val banners: StateFlow<List<HomePagerModel>> = _banners

    // Stored so the listeners can be detached later
    private var featureMonthlyListener: ValueEventListener? = null
    private var bannersListener: ValueEventListener? = null

    /**
     * Reads positional args: index 0 is the title, 1 the error, 2 the book list; a missing or
     * wrong-typed entry becomes null through getOrNull and the safe casts.
     */
    private val childApiCallback = object : ChildApiCallback {
        override fun dataCallBack(vararg args: Any?) {
            val title = args.getOrNull(0) as? String
            val error = args.getOrNull(1) as? String
            @Suppress("UNCHECKED_CAST")
            val books = args.getOrNull(2) as? ArrayList<Book>

            when {
                // A "New Books" result fills newBooks, a result matching the current featured
                // title fills monthlyBooks, and any other title only clears isLoading. For
                // example, title "New Books" with null books leaves newBooks as is but still sets
                // isLoading false.
                error == null && title != null -> viewModelScope.launch {
                    when {
                        title == "New Books" && books != null -> _newBooks.value = books
                        featuredMonthlyModel?.title == title && books != null -> _monthlyBooks.value = books
                    }
                    _isLoading.value = false
                }
                // An error is published whatever the title; if both title and error are null,
                // nothing changes and isLoading stays true.
                error != null -> viewModelScope.launch {
                    _error.value = error
                    _isLoading.value = false
                }
            }
        }
    }

    /** Starts loading once; later calls do nothing. */
    fun load(context: Context) {
        if (isLoaded) return
        // Set before any fetch starts, so a load call made while these are still running returns
        // at once.
        isLoaded = true
        _isLoading.value = true

        // The cast means calling load with a non-Activity context throws ClassCastException.
        Util_2.getNewBookIds(context as Activity, "1", childApiCallback)
        observeMonthly(context)
        observeBanners(context)
    }

    private fun observeBanners(context: Context) {
        val isUserSubscribe = UserPreference.getInstance(context).isSubscribed
        val isLoggedIn = UserPreference.getInstance(context).isLoggedIn()

        // The listener is removed from both references because either could hold it.
        bannersListener?.let {
            // remove previous listener before attaching again
            databaseReferenceNonSignIn.removeEventListener(it)
            databaseReferenceNonSub.removeEventListener(it)
        }

        // Logged-out users read the non-sign-in carousel; logged-in, unsubscribed users read the
        // non-subscribed one only when appAssembler enables subscriptions; subscribed users get
        // none. For example, logged in, unsubscribed and isSubscriptionEnable false gives null and
        // an empty banner list.
        val ref: DatabaseReference? = when {
            !isLoggedIn             -> databaseReferenceNonSignIn
            !isUserSubscribe        ->
                if (Assembler.appAssembler?.isSubscriptionEnable == true) databaseReferenceNonSub else null
            else                    -> null
        }

        if (ref == null) {
            _banners.value = emptyList()
            return
        }

        // not logged in → one-time fetch
        if (!isLoggedIn) {
            // This listener is not stored, so onCleared has nothing to detach for it.
            ref.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        // Children that deserialize to null are dropped instead of failing the
                        // list.
                        val list = snapshot.children.mapNotNull {
                            it.getValue(HomePagerModel::class.java)
                        }
                        _banners.value = list
                    } else {
                        _banners.value = emptyList()
                    }
                }
                // A cancelled read leaves banners unchanged.
                override fun onCancelled(error: DatabaseError) {
                }
            })
            return
        }

        // logged in → live listener
        bannersListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    val list = snapshot.children.mapNotNull {
                        it.getValue(HomePagerModel::class.java)
                    }
                    _banners.value = list
                } else {
                    _banners.value = emptyList()
                }
            }
            override fun onCancelled(error: DatabaseError) { }
        }
        ref.addValueEventListener(bannersListener!!)
    }


    private fun observeMonthly(context: Context) {
        val appContext = context.applicationContext
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A missing node keeps the previous title and lists.
                if (!snapshot.exists()) return
                try {
                    // Replaced before the title check, so a snapshot with a null title still swaps
                    // the model, and later results for the old title no longer reach monthlyBooks.
                    featuredMonthlyModel = snapshot.getValue(FeaturedMonthlyModel::class.java)
                    if (featuredMonthlyModel?.title != null) {
                        _monthlyTitle.value = featuredMonthlyModel!!.title
                        // Each data change starts a new task; its books return through
                        // childApiCallback under this title.
                        RealmBooksAsyncTask(
                            appContext, childApiCallback,
                            featuredMonthlyModel!!.title, "", "", "",
                            false, Assembler.appAssembler.isEngineTypeEnable, true,
                            featuredMonthlyModel!!.values
                        ).execute()
                        // Only a non-null values list replaces monthlyRaw; otherwise the previous
                        // list stays.
                        featuredMonthlyModel!!.values?.let { _monthlyRaw.value = it }
                    }
                } catch (e: Exception) {
                    // Errors from deserialization or starting the task set error without touching
                    // isLoading.
                    viewModelScope.launch { _error.value = e.message }
                }
            }

            override fun onCancelled(error: DatabaseError) {
                viewModelScope.launch { _error.value = error.message }
            }
        }
        featureMonthlyListener = listener
        databaseReferenceFeatureMonthly.addValueEventListener(listener)
    }

    override fun onCleared() {
        super.onCleared()
        // detach when the ViewModel is destroyed
        featureMonthlyListener?.let { databaseReferenceFeatureMonthly.removeEventListener(it) }
        bannersListener?.let {
            databaseReferenceNonSignIn.removeEventListener(it)
            databaseReferenceNonSub.removeEventListener(it)
        }
    }
}
